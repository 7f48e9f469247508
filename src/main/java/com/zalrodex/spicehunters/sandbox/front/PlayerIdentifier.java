package com.zalrodex.spicehunters.sandbox.front;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;

/**
 * This is a simple class to generate a dummy/fill-in player implementation to be used in the backend game,
 * identifying a player by a single character.
 */
public class PlayerIdentifier implements PlayerInterface{
    
    /**
     * This is the only state; two instances with the same id are still unequal, since equals is
     * not overridden.
     */
    private final char id;

    public PlayerIdentifier(char id){
        this.id = id;
    }

    public char getId(){
        return id;
    }
    
}
