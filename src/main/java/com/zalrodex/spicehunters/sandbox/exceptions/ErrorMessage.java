/*
 * Lists the user-facing error texts, one label per constant, which the exception classes pass on
 * as their message, some of them formatted first with String.format.
 */
package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Represents all possible error messages that may return from processes in the application to the user.
 */
public enum ErrorMessage {

    PLAYER_TIMEOUT("Player Input TimeOut"),
    UNKNOWN_MOVE_KEY("Unknown Movement Key"),
    INPUT_THREAD_INTERRUPTED("Input thread was interrupted"),
    /**
     * The two %d placeholders take the lower and then the upper bound, so formatting needs two
     * ints.
     */
    INVALID_DIFFICULTY("Invalid Difficulty (Game must be between %d and %d)"),
    INVALID_NUMBER_PLAYERS("Invalid Number of players (Game must have between %d and %d players inclusively)"),
    INVALID_MAP("Invalid Map (Game map must be between %d and %d inclusively)"),
    /**
     * The single %s takes one string, matching SandboxServiceException's string constructor.
     */
    SUBMIT_MOVES("Error while submitting moves to game. Exception caught: %s"),
    NOT_IMPLEMENTED("This section is not implemented yet"),
    UNKNOWN("Unknown Error Message");

    private String label;

    ErrorMessage(String newLabel) {
        this.setLabel(newLabel);
    }

    public String getLabel() {
        return this.label;
    }

    private void setLabel(String newLabel) {
        this.label = newLabel;
    }
}
