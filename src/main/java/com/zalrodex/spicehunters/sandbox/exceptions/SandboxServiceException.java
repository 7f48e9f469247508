/*
 * Exception that keeps its ErrorMessage and whose message is that label as-is, or the label
 * formatted with two ints or with one string.
 */
package com.zalrodex.spicehunters.sandbox.exceptions;

/**
 * Exception thrown during parsing of the input
 */
public class SandboxServiceException extends Exception {

    private final ErrorMessage errorMessage;

    public SandboxServiceException(ErrorMessage errorMessage) {
        super(errorMessage.getLabel());
        this.errorMessage = errorMessage;
    }

    /**
     * For example, INVALID_MAP with 0 and 2 gives "Invalid Map (Game map must be between 0 and 2
     * inclusively)".
     */
    public SandboxServiceException(ErrorMessage errorMessage, int value1, int value2) {
        super(String.format(errorMessage.getLabel(), value1, value2));
        this.errorMessage = errorMessage;
    }

    public SandboxServiceException(ErrorMessage errorMessage, String string) {
        super(String.format(errorMessage.getLabel(), string));
        this.errorMessage = errorMessage;
    }

    public final ErrorMessage getErrorMessage() {
        return this.errorMessage;
    }
}
