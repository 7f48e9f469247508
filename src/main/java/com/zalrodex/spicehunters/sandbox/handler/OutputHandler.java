package com.zalrodex.spicehunters.sandbox.handler;

/**
 * This interface provides the necessary methods to handle the different types of output provided by the
 * Sandbox (for example {@link StdHandler} or {@link FileHandler}).
 * <br>
 * <i>Note to developers:</i> When considering the implementation of the required functions,
 * note that the strings sent to functions that print are already formatted to be oriented towards
 * the user and are meant to be printed as-is.
 */
public interface OutputHandler {

    /**
     * This method defines how to print a textual representation of messages to the output/log of the
     * given sandbox/player.
     * This method is mostly used directly to print a simple String to the output/log.
     * @param buffer textual representation to print
     */
    void print(String buffer);

    /**
     * This method defines how to print a textual representation of messages to the error output/log of the
     * given sandbox/player.
     * This method is mostly used directly to print a simple String to the error output/log.
     * @param buffer textual representation to print
     */
    void printErr(String buffer);

    /**
     * This method defines how to clear the Std Output console.
     */
    void clearConsoleOut();

    /**
     * This method defines how to clear the Std Error console.
     */
    void clearConsoleErr();

}
