/*
 * Worm steered from outside: setNextMove stores a Movement that every later moveWorm call applies
 * to the current position, with no check against the map bounds.
 */
package com.zalrodex.spicehunters.gamelib.game.worm;

import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.gamelib.map.GameMap;

public class ManualWorm extends Worm {


    public ManualWorm(GameMap map) {
        super(map);
    }

    /**
     * Starts as NORTH and is kept after each move, so the same direction repeats until it is
     * replaced.
     */
    private Movement nextMove = Movement.NORTH;

    @Override
    public void moveWorm() {
        Position newPos = this.getPosition().newPosition(nextMove);
        this.setPosition(newPos);
    }

    public void setNextMove(Movement movement) {
        this.nextMove = movement;
    }

    public void setPosition(Position newPosition) {
        this.position = newPosition;
    }
}
