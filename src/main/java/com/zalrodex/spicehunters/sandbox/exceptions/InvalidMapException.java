package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Exception thrown if the selected map is invalid for the current game.
 */
public class InvalidMapException extends Exception {

    private final ErrorMessage errorMessage;

    public InvalidMapException(ErrorMessage errorMessage, int value1, int value2) {
        // value1 and value2 fill the two %d slots in order; 0 and 2 give "between 0 and 2
        // inclusively".
        super(String.format(errorMessage.getLabel(), value1, value2));
        this.errorMessage = errorMessage;
    }

    public final ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }
}
