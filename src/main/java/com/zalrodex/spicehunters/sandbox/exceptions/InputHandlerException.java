package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Exception relative to Input Handling like being unable to handle a get of the current thread.
 */
public class InputHandlerException extends Exception {

    private final ErrorMessage errorMessage;

    public InputHandlerException(ErrorMessage errorMessage) {
        // The label is used verbatim, so a label with placeholders would show them unfilled.
        super(errorMessage.getLabel());
        this.errorMessage = errorMessage;
    }

    public final ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }
}
