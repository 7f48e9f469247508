/*
 * Holds the human player's identifier, which SandboxService uses to build the user's plays and to
 * look up their position, priority, score and win.
 */
package com.zalrodex.spicehunters.sandbox;

import com.zalrodex.spicehunters.sandbox.front.PlayerIdentifier;

public class User {
    private PlayerIdentifier playerIdentifier;

    public User(PlayerIdentifier playerIdentifier) {
        setPlayerIdentifier(playerIdentifier);
    }

    public final PlayerIdentifier getPlayerIdentifier() {
        return playerIdentifier;
    }

    public final void setPlayerIdentifier(PlayerIdentifier playerIdentifier) {
        this.playerIdentifier = playerIdentifier;
    }
}
