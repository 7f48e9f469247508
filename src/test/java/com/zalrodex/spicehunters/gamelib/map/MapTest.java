/*
 * Checks MapBuilder and GameMap on the public maps. Each map's text must survive a parse and print
 * round trip unchanged, and the cell queries are checked on known MAP1 cells and on cells outside
 * the map.
 */
package com.zalrodex.spicehunters.gamelib.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrodex.spicehunters.gamelib.api.Position;

import java.util.List;

import org.junit.jupiter.api.Test;

class MapTest {

    @Test
    void parsesPublicMapsThatPrintBackAsTheSameText() {
        List<String> maps = MapLib.getPublicMaps();
        assertEquals(3, maps.size());
        for (String text : maps) {
            // Printing a parsed map must give back exactly the text it came from, so the string
            // form of every entity has to match what the parser reads.
            assertEquals(text, MapBuilder.parseMap(text).toString());
        }

        GameMap map = MapBuilder.parseMap(MapLib.MAP1);
        assertTrue(map.isHole(new Position(0, 8)));
        assertTrue(map.isMiddle(new Position(5, 5)));
        assertTrue(map.isObjective(new Position(2, 2)));
        assertEquals(2, map.getObjectivePoints(new Position(2, 2)));
        assertEquals(3, map.getObjectivePoints(new Position(9, 5)));
        // A cell with no objective is worth 0 points rather than causing an error.
        assertEquals(0, map.getObjectivePoints(new Position(0, 0)));
        assertTrue(map.isEmpty(new Position(0, 0)));
    }

    @Test
    void cellsOutsideTheMapAreNothing() {
        GameMap map = MapBuilder.parseMap(MapLib.MAP1);
        // MAP1 is 11 by 11, so rows and columns run from 0 to 10 inclusive.
        assertTrue(map.isInsideMap(new Position(10, 10)));
        assertFalse(map.isInsideMap(new Position(-1, 0)));
        assertFalse(map.isInsideMap(new Position(0, 11)));
        assertFalse(map.isInsideMap(new Position(11, 0)));
        // Cells off the map answer false and 0 instead of throwing an exception.
        assertFalse(map.isHole(new Position(0, -1)));
        assertFalse(map.isObjective(new Position(11, 2)));
        assertEquals(0, map.getObjectivePoints(new Position(-1, 2)));
    }
}
