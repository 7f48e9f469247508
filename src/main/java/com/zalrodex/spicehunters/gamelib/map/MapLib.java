/*
 * Three built-in map layouts in the text form that MapBuilder parses: eleven lines of eleven
 * characters, each with the '#' middle at row 5, column 5.
 */
package com.zalrodex.spicehunters.gamelib.map;

import java.util.Arrays;
import java.util.List;

public final class MapLib {

    /**
     * The last line has no trailing newline, so the parser's row count ends at 10.
     */
    public static final String MAP1 = "........O..\n"
            + "...........\n"
            + ".O2O..O.O..\n"
            + ".O..OO..1..\n"
            + "..O....O...\n"
            + "...2.#..O..\n"
            + "O.O....O...\n"
            + ".1O..O.1.O.\n"
            + ".....O..O..\n"
            + "...O.3O....\n"
            + "....O......";
    public static final String MAP2 = "......2O...\n"
            + ".O..O.O3...\n"
            + ".O......O..\n"
            + ".....O.O...\n"
            + "O1O.....1O.\n"
            + ".....#.....\n"
            + ".OO1.O.O...\n"
            + ".....O.....\n"
            + ".......1...\n"
            + ".O.O..O..O.\n"
            + "...O.......";

    public static final String MAP3 = "..O...O....\n"
            + "..2O..1.O3.\n"
            + ".O....O.OO.\n"
            + ".O..O..O...\n"
            + ".......O...\n"
            + ".....#.....\n"
            + "O.O1.O.1O..\n"
            + "..OO...O...\n"
            + "...2.....O.\n"
            + "...O..O....\n"
            + ".......O...";

    private MapLib() {
    }

    /**
     * Fixed-size list in the order MAP1, MAP2, MAP3, backed by an array, so add and remove are
     * unsupported.
     */
    public static List<String> getPublicMaps() {
        return Arrays.asList(MAP1, MAP2, MAP3);
    }

}
