package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Exception thrown if there is a problem with the provided movement (like unknown key).
 */
public class MovementException extends Exception {

    private final ErrorMessage errorMessage;

    public MovementException(ErrorMessage errorMessage) {
        // The message is the plain label, so the offending key is not part of it.
        super(errorMessage.getLabel());
        this.errorMessage = errorMessage;
    }

    public final ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }
}
