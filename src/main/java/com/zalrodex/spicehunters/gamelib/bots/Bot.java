package com.zalrodex.spicehunters.gamelib.bots;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.GameEngine;
import com.zalrodex.spicehunters.gamelib.game.Movement;

import java.util.List;

public abstract class Bot {

    private PlayerInterface playerIdentifier;

    /**
     * The setter is final, so calling it from the constructor cannot run subclass code before that
     * subclass is initialised.
     */
    public Bot(PlayerInterface playerIdentifier) {
        this.setPlayerInterface(playerIdentifier);
    }

    public final PlayerInterface getPlayerInterface() {
        return playerIdentifier;
    }

    public final void setPlayerInterface(PlayerInterface playerIdentifier) {
        this.playerIdentifier = playerIdentifier;
    }

    /**
     * To implement in children classes
     * @param game Represents the currently game matrix
     * @param players Represents the players in the current match
     * @return A move to one of the adjacent positions of the current matrix
     */
    public abstract Movement play(GameEngine game, List<PlayerInterface> players) throws PlayerDoesNotExistException;

    /**
     * Gets if the position is valid to move in the current game
     * @param game current game
     * @param position position to check
     * @return true if the position is inside the map and is not a hole
     */
    protected boolean isValidPosition(GameEngine game, Position position) {
        return game.getMap().isInsideMap(position) && !game.getMap().isHole(position);
    }

    /**
     * Delegates to the engine, checking this bot's own player.
     */
    protected boolean passedInMiddle(GameEngine game) {
        return game.playerPassedInCenter(this.getPlayerInterface());
    }

    /**
     * Method that gets the Movement from the two positions. User has to be sure that the positions are in one of the eigth valid adjacent squares
     * of the game map.
     * @param current Represents the current map position
     * @param goal The position that bot wants to achieve
     * @return the movement leading from current to goal, or STAY if no movement does
     */
    protected Movement getMovement(BotPosition current, BotPosition goal) {
        // Tries every movement, including STAY. If goal is not current or one of its 8 surrounding
        // squares, no movement matches and the result is STAY.
        for(Movement m : Movement.values()) {
            if(current.newPosition(m).equals(goal)) {
                return m;
            }
        }

        return Movement.STAY;
    }
}
