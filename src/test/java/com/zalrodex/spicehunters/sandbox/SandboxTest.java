/*
 * Runs the sandbox command through picocli, with System.in, out and err swapped for in-memory
 * streams. It checks exit codes and the exact text printed for map listing, plain and pretty state
 * output, manual keys, bot-only games and bad options. It also builds SandboxService directly to
 * see which bot each difficulty gives.
 */
package com.zalrodex.spicehunters.sandbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrodex.spicehunters.gamelib.bots.BestPathBot;
import com.zalrodex.spicehunters.gamelib.bots.Bot;
import com.zalrodex.spicehunters.gamelib.bots.EasyBot;
import com.zalrodex.spicehunters.gamelib.bots.RandomBot;
import com.zalrodex.spicehunters.gamelib.map.MapLib;
import com.zalrodex.spicehunters.sandbox.exceptions.InvalidDifficultyException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import picocli.CommandLine;

class SandboxTest {

    private String out;
    private String err;

    /**
     * The streams are swapped before the command is built and run, so everything it reads and
     * prints goes through the buffers. The finally block restores the real streams and keeps the
     * captured text even if execute throws. The return value is picocli's exit code.
     */
    private int run(InputStream in, String... args) {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        System.setIn(in);
        System.setOut(new PrintStream(outBytes, true));
        System.setErr(new PrintStream(errBytes, true));
        try {
            return new CommandLine(Sandbox.class).execute(args);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
            System.setErr(oldErr);
            out = outBytes.toString();
            err = errBytes.toString();
        }
    }

    /**
     * Sends all the lines at once, as a program or a fast typist may.
     */
    private static InputStream lines(String... lines) {
        // Every line gets a trailing newline, and no arguments give an empty stream.
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append('\n');
        }
        return new ByteArrayInputStream(text.toString().getBytes());
    }

    private static String plain(String text) {
        // Strips ANSI escape sequences that end in m, H or J, that is, colours, cursor moves and
        // screen clears, so the assertions can compare plain text.
        return text.replaceAll("\033\\[[0-9;]*[mHJ]", "");
    }

    @Test
    void listsThePublicMaps() {
        assertEquals(0, run(lines(), "-l"));
        // Each map is listed under a "MAP: n" header, and the numbers run from 0 to 2.
        assertTrue(out.contains("MAP: 0") && out.contains("MAP: 2"));
        assertTrue(out.contains(MapLib.MAP3));
    }

    @Test
    void algorithmPlayPrintsTheStateAndEndsWhenTheUserLeavesTheMap() {
        assertEquals(0, run(lines("n")));
        // The state is printed as the map size, the map, the worm as "column row", the user's
        // priority 1, the player count 4, the user's position, and then each other player's letter
        // and position. "n" moves the user north off the map from (0,0), so only this opening
        // state is printed.
        assertEquals("11\n11\n" + MapLib.MAP1 + "\n5 5\n1\n4\n0 0\nB 10 0\nC 0 10\nD 10 10\n", out);
        assertEquals("", err);
    }

    @Test
    @Timeout(15)
    void prettyMapReportsAnUnknownKeyPlaysItAsStayAndEndsWithYouLose() {
        assertEquals(0, run(lines("x", "n"), "-p", "-c", "1"));
        // The text starts with the size line, so splitting on it gives an empty piece followed by
        // the two states.
        String[] states = out.split("11\n11\n");
        assertEquals(3, states.length);
        assertTrue(states[1].startsWith(MapLib.MAP2 + "\n5 5\n1\n4\n0 0\n"));
        // After one round played as STAY, the user is still at 0 0 but its priority has rotated
        // from 1 to 4.
        assertTrue(states[2].contains("\n4\n4\n0 0\n"));
        assertTrue(err.contains("Unknown Movement Key"));
        assertTrue(plain(err).contains("Player Priority: 1\nPlayer Score: 0"));
        assertTrue(err.endsWith("\nYou Lose!\n"));
    }

    @Test
    @Timeout(15)
    void manualPlayTakesWasdKeys() {
        assertEquals(0, run(lines("d", "w"), "-m"));
        // After "d" the user's letter A is drawn one cell east of its corner on the board printed
        // under the score line. "w" then takes it north off the map.
        assertTrue(plain(out).contains("Player Score: 0\n.A."));
        assertFalse(err.contains("Unknown Movement Key"));
        assertTrue(err.endsWith("\nYou Lose!\n"));
    }

    @Test
    void botPlayRunsToAWinner() {
        assertEquals(0, run(lines(), "-b", "-n", "3"));
        // A bot-only game with three players ends with one of A, B or C winning. Without -p the
        // board goes to standard output.
        assertTrue(err.matches("(?s).*\n[ABC] Wins!\n"));
        assertTrue(plain(out).contains("#"));
        assertEquals(0, run(lines(), "-b", "-p", "-n", "3"));
        assertTrue(plain(err).matches("(?s).*#.*\n[ABC] Wins!\n"));
        // With -p the board goes to standard error instead, and standard output holds nothing but
        // escape codes.
        assertEquals("", plain(out));
    }

    @Test
    void outOfRangeSetupPrintsItsErrorAndExitsOne() {
        // Each out-of-range option exits with 1 and prints its exact message with no trailing
        // newline.
        assertEquals(1, run(lines(), "-n", "5"));
        assertEquals("Invalid Number of players (Game must have between 3 and 4 players inclusively)", err);
        assertEquals(1, run(lines(), "-d", "3"));
        assertEquals("Invalid Difficulty (Game must be between 0 and 2)", err);
        assertEquals(1, run(lines(), "-c", "3"));
        assertEquals("Invalid Map (Game map must be between 0 and 2 inclusively)", err);
    }

    @Test
    void missingDifficultiesAreBestPathBots() throws Exception {
        // The user takes letter A. The two difficulties give RandomBot for 0 and EasyBot for 1,
        // and the third bot, which has no difficulty, is a BestPathBot.
        SandboxService service = new SandboxService(4, new int[]{0, 1}, 0, false);
        List<Bot> bots = service.getBots();
        assertEquals('A', service.getUser().getPlayerIdentifier().getId());
        assertTrue(bots.get(0) instanceof RandomBot);
        assertTrue(bots.get(1) instanceof EasyBot);
        assertTrue(bots.get(2) instanceof BestPathBot);

        // In bots-only mode there is no user, and all three players are bots.
        SandboxService botsOnly = new SandboxService(3, new int[]{1}, 0, true);
        assertNull(botsOnly.getUser());
        assertEquals(3, botsOnly.getBots().size());
        assertTrue(botsOnly.getBots().get(2) instanceof BestPathBot);
        assertThrows(InvalidDifficultyException.class, () -> new SandboxService(3, new int[]{0, -1}, 0, false));
    }

    @Test
    void printsHelpAndVersion() {
        assertEquals(0, run(lines(), "--help"));
        assertTrue(out.startsWith("Usage: sandbox"));
        assertEquals(0, run(lines(), "-V"));
        assertEquals("sandbox 1.0", out.trim());
    }
}
