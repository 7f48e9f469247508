package com.zalrodex.spicehunters.sandbox.handler;

import static com.zalrodex.spicehunters.sandbox.conf.Constants.ERROR_FILE;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.OUTPUT_FILE;

import com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

/**
 * This class implements the OutputHandler interface, such that it is able to print/log
 * its message into files.
 */
public class FileHandler implements OutputHandler {

    /**
     * Constructor. Deletes any previous OUTPUT_FILE.
     */
    public FileHandler() {
        // Only OUTPUT_FILE is cleared, so ERROR_FILE keeps growing across runs. delete() returns
        // false without throwing when the file is absent.
        File f = new File(OUTPUT_FILE);
        f.delete();
    }

    /**
     * Appends the buffer given to the constant OUTPUT_FILE.
     * @param buffer buffer already with message to print
     */
    @Override
    public void print(final String buffer) {
        // Write failures are reported on stderr and swallowed, so callers never see them.
        try {
            // Opened in append mode and closed on each call, so every print reaches the file at
            // once and earlier output from this run is kept.
            Writer wr = new BufferedWriter(new FileWriter(OUTPUT_FILE, true));
            wr.append(buffer);
            wr.close();
        } catch (Exception e) { System.err.println(e.getMessage()); }
    }

    /**
     * Appends the buffer given to the constant ERROR_FILE.
     * @param buffer buffer already with message to print as error
     */
    @Override
    public final void printErr(final String buffer) {
        try {
            Writer wr = new BufferedWriter(new FileWriter(ERROR_FILE, true));
            wr.append(buffer);
            wr.close();
        } catch (Exception e) { System.err.println(e.getMessage()); }

    }

    /**
     * This function does not have specifications in the context of this
     * implementation, thus an UnsupportedOperationException will be thrown when invoked.
     */
    @Override
    public void clearConsoleErr() {
        throw new UnsupportedOperationException(ErrorMessage.NOT_IMPLEMENTED.getLabel());
    }

    /**
     * This function does not have specifications in the context of this
     * implementation, thus an UnsupportedOperationException will be thrown when invoked.
     */
    @Override
    public void clearConsoleOut() {
        throw new UnsupportedOperationException(ErrorMessage.NOT_IMPLEMENTED.getLabel());
    }

}
