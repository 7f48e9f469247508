package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Exception thrown if the selected difficulty is invalid for the current game.
 */
public class InvalidDifficultyException extends Exception {

    private final ErrorMessage errorMessage;

    public InvalidDifficultyException(ErrorMessage errorMessage, int value1, int value2) {
        // Fills the label's two %d slots in order; for example, 0 and 2 give "between 0 and 2".
        super(String.format(errorMessage.getLabel(), value1, value2));
        this.errorMessage = errorMessage;
    }

    public final ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }
}
