/*
 * Holds the fixed settings for game setup (player count, per-player difficulty and map), the input
 * and bot timers, exit codes, the output file names and some defaults kept in text form.
 */
package com.zalrodex.spicehunters.sandbox.conf;

/**
 * This class holds all constant values regarding the application.
 */
public final class Constants {

    private Constants() {}

    // Game Setup
    public static final int DEFAULT_PLAYERS = 4;
    /**
     * DEFAULT_PLAYERS in text form; the two values are separate, so change both together.
     */
    public static final String DEFAULT_PLAYERS_STRING = "4";
    public static final int MIN_PLAYERS = 3;
    public static final int MAX_PLAYERS = 4;

    /**
     * Difficulty runs from MIN_DIFFICULTY 0 to MAX_DIFFICULTY 2 inclusive, and the default is the
     * hardest.
     */
    public static final int DEFAULT_DIFFICULTY = 2;
    public static final int MIN_DIFFICULTY = 0;
    public static final int MEDIUM_DIFFICULTY = 1;
    public static final int MAX_DIFFICULTY = 2;
    /**
     * Four entries, one per seat up to MAX_PLAYERS, each set to DEFAULT_DIFFICULTY.
     */
    public static final int[] DEFAULT_DIFFICULTIES = {
        DEFAULT_DIFFICULTY,
        DEFAULT_DIFFICULTY,
        DEFAULT_DIFFICULTY,
        DEFAULT_DIFFICULTY
    };

    public static final int DEFAULT_MAP = 0;
    /**
     * DEFAULT_MAP in text form; keep both values equal.
     */
    public static final String DEFAULT_MAP_STRING = "0";
    public static final int MIN_MAP = 0;
    public static final int MAX_MAP = 2;

    // Timers
    public static final int INPUT_TIMEOUT_SECONDS = 20;
    /**
     * Unlike INPUT_TIMEOUT_SECONDS, this value is in milliseconds.
     */
    public static final int BOT_PLAY_TIMEOUT_MS = 500;

    // Exit Codes
    public static final int EXIT_CODE_ERROR = 1;
    public static final int EXIT_CODE_SUCCESS = 0;

    // File destinations
    public static final String OUTPUT_FILE = "output.txt";
    public static final String ERROR_FILE = "error.txt";

    // Wait times
    public static final String DEFAULT_INTERVAL_MS_STRING = "0";

    // Manual play
    public static final boolean DEFAULT_BOTPLAY = false;

}
