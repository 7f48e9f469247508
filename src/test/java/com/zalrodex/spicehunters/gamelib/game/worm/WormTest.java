/*
 * Checks both worms on MAP1. RandomWorm is stepped 300 times to confirm it stays inside the map
 * and moves at most one cell per step. ManualWorm is checked to repeat its last move and to go
 * wherever it is placed.
 */
package com.zalrodex.spicehunters.gamelib.game.worm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.gamelib.map.GameMap;
import com.zalrodex.spicehunters.gamelib.map.MapBuilder;
import com.zalrodex.spicehunters.gamelib.map.MapLib;

import org.junit.jupiter.api.Test;

class WormTest {

    private final GameMap map = MapBuilder.parseMap(MapLib.MAP1);

    @Test
    void randomWormStepsOneCellAtATimeInsideTheMap() {
        RandomWorm worm = new RandomWorm(map);
        // (5,5) is the centre of the 11 by 11 MAP1.
        assertEquals(new Position(5, 5), worm.getPosition());
        for (int i = 0; i < 300; i++) {
            Position before = worm.getPosition();
            worm.moveWorm();
            Position after = worm.getPosition();
            assertTrue(map.isInsideMap(after));
            // A Manhattan distance of at most 1 allows either one orthogonal step or no step at
            // all.
            assertTrue(Math.abs(after.getRow() - before.getRow()) + Math.abs(after.getColumn() - before.getColumn()) <= 1);
        }
    }

    @Test
    void manualWormRepeatsItsMoveUntilToldOtherwise() {
        ManualWorm worm = new ManualWorm(map);
        // With no move set, the first step goes north from (5,5) to (4,5).
        worm.moveWorm();
        assertEquals(new Position(4, 5), worm.getPosition());
        worm.setNextMove(Movement.EAST);
        worm.moveWorm();
        worm.moveWorm();
        // The move set once is repeated: two east steps take the worm from column 5 to column 7.
        assertEquals(new Position(4, 7), worm.getPosition());
        worm.setPosition(new Position(0, 0));
        worm.setNextMove(Movement.WEST);
        worm.moveWorm();
        // ManualWorm does not keep itself inside the map: west from (0,0) gives column -1.
        assertEquals(new Position(0, -1), worm.getPosition());
    }
}
