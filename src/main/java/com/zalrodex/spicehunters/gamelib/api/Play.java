package com.zalrodex.spicehunters.gamelib.api;

import com.zalrodex.spicehunters.gamelib.game.Movement;

/**
 * Represents a Play of a player.
 * By default, we have the movement direction
 */
public class Play {

    private PlayerInterface player;
    private Movement move;

    /**
     * Keeps both references exactly as passed. Neither is checked, so a null player or movement is
     * stored as null.
     */
    public Play(PlayerInterface player, Movement movement) {
        this.player = player;
        this.move = movement;
    }


    public PlayerInterface getPlayer() {
        return player;
    }

    public Movement getMove() {
        return move;
    }
}
