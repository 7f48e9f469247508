/*
 * Worm that steps in a random direction each turn, drawing again until the resulting position lies
 * inside its map.
 */
package com.zalrodex.spicehunters.gamelib.game.worm;

import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.gamelib.map.GameMap;

import java.util.ArrayList;
import java.util.Random;

public class RandomWorm extends Worm {

    public RandomWorm(GameMap map) {
        super(map);
    }

    @Override
    public void moveWorm() {
        Random random = new Random();
        ArrayList<Movement> availableMoves = new ArrayList<>();

        for (Movement m : Movement.values()) {
            availableMoves.add(m);
        }

        // Overwritten on every pass of the loop before the bounds check reads it.
        Position newPos = null;
        do {
            // Each drawn move is then removed from the candidates, so no direction is tried twice
            // within one call.
            int randint = random.nextInt(availableMoves.size());
            newPos = this.getPosition().newPosition(availableMoves.get(randint));
            availableMoves.remove(randint);
        } while (!this.getMap().isInsideMap(newPos));

        this.position = newPos;
    }

}
