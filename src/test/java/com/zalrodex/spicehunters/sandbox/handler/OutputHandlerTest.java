/*
 * Checks both output handlers. StdHandler is checked against swapped System.out and System.err,
 * and FileHandler against files in the working directory, which are removed afterwards. print and
 * printErr write only to their own stream, and clearing is possible only for the console handler.
 */
package com.zalrodex.spicehunters.sandbox.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class OutputHandlerTest {

    @Test
    void stdHandlerPrintsAndClearsTheConsoles() {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
        try {
            // Text is written without an added newline. Each clear writes the cursor-home and
            // clear-screen escapes to the matching stream only.
            StdHandler handler = new StdHandler();
            handler.print("state");
            handler.clearConsoleOut();
            handler.printErr("map");
            handler.clearConsoleErr();
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
        }
        assertEquals("state\033[H\033[2J", out.toString());
        assertEquals("map\033[H\033[2J", err.toString());
    }

    @Test
    void fileHandlerAppendsToItsFilesAndCannotClear() throws Exception {
        Path output = Path.of("output.txt");
        Path error = Path.of("error.txt");
        // The stale content of output.txt must be gone once the handler has been built, while the
        // two prints afterwards are kept in order. error.txt is deleted first so that the handler
        // has to create it.
        Files.writeString(output, "old run\n");
        Files.deleteIfExists(error);
        try {
            FileHandler handler = new FileHandler();
            handler.print("first\n");
            handler.print("second\n");
            handler.printErr("oops\n");
            assertEquals("first\nsecond\n", Files.readString(output));
            assertEquals("oops\n", Files.readString(error));
            // A file cannot be cleared like a screen, so both clear calls throw.
            assertThrows(UnsupportedOperationException.class, handler::clearConsoleOut);
            assertThrows(UnsupportedOperationException.class, handler::clearConsoleErr);
        } finally {
            // The files are deleted even when an assertion fails, so that the next run starts
            // clean.
            new File("output.txt").delete();
            new File("error.txt").delete();
        }
    }
}
