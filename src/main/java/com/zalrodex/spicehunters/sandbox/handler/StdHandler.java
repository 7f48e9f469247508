package com.zalrodex.spicehunters.sandbox.handler;

/**
 * This class implements the OutputHandler interface, such that it is able to print
 * its message into the correct system's stdout and stderr console.
 */
public class StdHandler implements OutputHandler {

    /**
     * This function prints a buffer to the console output.
     * @param buffer buffer already with message to print
     */
    @Override
    public void print(final String buffer) {
        // Adds no newline; the buffer must carry its own line breaks.
        System.out.print(buffer);
    }

    /**
     * This function prints a buffer to the console error.
     * @param buffer buffer already with message to print as error
     */
    @Override
    public void printErr(final String buffer) {
        System.err.print(buffer);
    }

    /**
     * This function clears the console error.
     */
    @Override
    public void clearConsoleErr() {
        // ANSI cursor-home followed by erase-display; it works only on terminals that interpret
        // ANSI. The flush is needed because print adds no newline.
        System.err.print("\033[H\033[2J");
        System.err.flush();
    }

    /**
     * This function clears the console output.
     */
    @Override
    public void clearConsoleOut() {
        System.out.print("\033[H\033[2J");
        System.out.flush();
    }
}
