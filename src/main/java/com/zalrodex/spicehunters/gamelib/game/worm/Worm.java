/*
 * Base for worms: holds the map and the current position, which starts at the map centre, and
 * leaves the per-turn step to subclasses through moveWorm.
 */
package com.zalrodex.spicehunters.gamelib.game.worm;

import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.map.GameMap;

public abstract class Worm {

    protected Position position;
    private GameMap map;

    public Worm(GameMap map) {
        this.map = map;
        // Integer halves: on the default 11 by 11 map this gives (5, 5), the centre cell.
        this.position = new Position(map.getHeight() / 2, map.getWidth() / 2);
    }

    public Position getPosition() {
        return this.position;
    }

    /**
     * Moves the worm one position according to implementation specific rules
     */
    public abstract void moveWorm();

    public GameMap getMap() {
        return this.map;
    }

}
