package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Exception interrupt Input thread due to timeout and sets the message to the specified ErrorMessage.
 */
public class InputTimeOutException extends Exception {

    private final ErrorMessage errorMessage;

    public InputTimeOutException(ErrorMessage errorMessage) {
        // Uses the label verbatim, so pass only messages without placeholders, such as
        // PLAYER_TIMEOUT.
        super(errorMessage.getLabel());
        this.errorMessage = errorMessage;
    }

    public final ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }
}
