/*
 * Game-wide limits: three to four players and at most 45 rounds.
 */
package com.zalrodex.spicehunters.gamelib.utils;

public final class Constants {

    public static final int MIN_PLAYERS = 3;
    public static final int MAX_PLAYERS = 4;
    public static final int MAX_ROUNDS = 45;

    private Constants() {
    }
}
