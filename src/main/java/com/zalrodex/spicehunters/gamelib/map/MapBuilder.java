/*
 * Turns a map text of 11-character lines separated by newlines into a GameMap: 'O' becomes a hole,
 * '#' the middle, '1' to '3' objectives worth that many points, and any other character an empty
 * cell.
 */
package com.zalrodex.spicehunters.gamelib.map;

public final class MapBuilder {

    private MapBuilder() {
    }

    public static GameMap parseMap(String mapString) {
        GameMap gameMap = new GameMap();
        int nlCounter = 0;
        // Each line plus its newline spans 12 characters, so the column is the index modulo 12;
        // for example, index 14 falls in the second line at column 2.
        int lineWithNL = 12;

        for (int i = 0; i < mapString.length(); i++) {
            int x = i % lineWithNL;
            char p = mapString.charAt(i);
            switch (p) {
                /*
                 * Worm Entrance
                 */
                case 'O':
                    gameMap.setHoleAt(x, nlCounter);
                    break;
                /*
                 * New Line
                 */
                case '\n':
                    // Only the row counter moves here; the newline's own column, 11, is never
                    // written.
                    nlCounter++;
                    break;
                /*
                 * Middle Spot
                 */
                case '#':
                    gameMap.setMiddleAt(x, nlCounter);
                    break;
                /*
                 * Objectives
                 */
                case '1':
                    gameMap.setObjectiveAt(x, nlCounter, 1);
                    break;
                case '2':
                    gameMap.setObjectiveAt(x, nlCounter, 2);
                    break;
                case '3':
                    gameMap.setObjectiveAt(x, nlCounter, 3);
                    break;
                /*
                 * Fill with EmptyPos
                 */
                default:
                    gameMap.setEmptyAt(x, nlCounter);
                    break;
            }
        }

        return gameMap;
    }
}
