package com.zalrodex.spicehunters.gamelib.bots;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.GameEngine;
import com.zalrodex.spicehunters.gamelib.game.Movement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Extends the bot class, but this bot is developped to play randomly
 */
public class RandomBot extends Bot {

    public RandomBot(PlayerInterface playerIdentifier) {
        super(playerIdentifier);
    }

    /**
     * Chooses a random move to the next position in the current matrix
     * @param game Represents the currently game matrix
     * @param players Represents the players in the current match
     * @return The selected movement chosen by the bot
     */
    @Override
    public final Movement play(GameEngine game, List<PlayerInterface> players) throws PlayerDoesNotExistException {
        Random random = new Random();

        ArrayList<Movement> availableMoves = new ArrayList<>();
        Collections.addAll(availableMoves, Movement.values());

        Movement finalMove;
        Position newPos;

        int randomInt;

        // Moves are drawn without replacement, and the first one that lands inside the map and not
        // on a hole is returned. If every move is blocked, the list empties and nextInt(0) throws
        // IllegalArgumentException.
        do {
            randomInt = random.nextInt(availableMoves.size());
            finalMove = availableMoves.get(randomInt);

            newPos = game.getPlayerPosition(this.getPlayerInterface()).newPosition(finalMove);

            availableMoves.remove(randomInt);

        } while(!(game.getMap().isInsideMap(newPos) && !game.getMap().isHole(newPos)));

        return finalMove;
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
