/*
 * Command-line entry point that parses options with picocli, builds a SandboxService and runs
 * rounds until the service reports the game over. Each round renders the state, reads a move from
 * the input unless bots play alone, submits it and sleeps for the chosen interval. The output mode
 * comes from the flags, and the pretty map takes precedence over manual and bot play. Setup errors
 * end the run with the error exit code, while a rejected submit is printed and the loop goes on.
 */
package com.zalrodex.spicehunters.sandbox;

import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.sandbox.exceptions.InputHandlerException;
import com.zalrodex.spicehunters.sandbox.exceptions.InputTimeOutException;
import com.zalrodex.spicehunters.sandbox.exceptions.InvalidDifficultyException;
import com.zalrodex.spicehunters.sandbox.exceptions.InvalidMapException;
import com.zalrodex.spicehunters.sandbox.exceptions.MovementException;
import com.zalrodex.spicehunters.sandbox.exceptions.SandboxServiceException;
import com.zalrodex.spicehunters.sandbox.handler.InputHandler;
import com.zalrodex.spicehunters.sandbox.handler.MovementHandler;
import com.zalrodex.spicehunters.sandbox.handler.OutputHandler;
import com.zalrodex.spicehunters.sandbox.handler.StdHandler;

import java.util.concurrent.Callable;

import picocli.CommandLine;
import picocli.CommandLine.Command;
import picocli.CommandLine.Option;

import static com.zalrodex.spicehunters.sandbox.conf.Constants.BOT_PLAY_TIMEOUT_MS;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.DEFAULT_DIFFICULTY;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.DEFAULT_INTERVAL_MS_STRING;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.DEFAULT_MAP_STRING;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.DEFAULT_PLAYERS_STRING;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.EXIT_CODE_ERROR;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.EXIT_CODE_SUCCESS;

@Command(name = "sandbox", mixinStandardHelpOptions = true, version = "sandbox 1.0", description = "Spice Hunters tool to test and debug algorithms")
public final class Sandbox implements Callable<Integer> {

    @Option(names = {"-l", "--list"}, description = "List all available maps")
    private boolean list;

    @Option(names = {"-n", "--number-bots"}, description = "Choose number of total players (Default: ${DEFAULT-VALUE})", defaultValue = DEFAULT_PLAYERS_STRING)
    private int numberPlayers;

    /**
     * Left null when the flag is absent, which call uses as the signal to fill in the default
     * difficulty for each player.
     */
    @Option(names = {"-d", "--difficulty"}, description = "Choose bots difficulty Example: -d 0 -d 0 -d 0")
    private int[] difficulties = null;

    @Option(names = {"-p", "--pretty-map"}, description = "Output a more readable version of the game map to stderr")
    private boolean prettyMap;

    @Option(names = {"-m", "--manual-play"}, description = "Only output a more readable version of the game map to stdout")
    private boolean manualPlay;

    @Option(names = {"-c", "--choose-map"}, description = "Choose map (Default: ${DEFAULT-VALUE})", defaultValue = DEFAULT_MAP_STRING)
    private int map;

    @Option(names = {"-b", "--bot-play"}, description = "Make only bots play amongst themselves")
    private boolean botPlay;

    @Option(names = {"-i", "--interval"}, description = "Choose sleep interval between rounds (Default: ${DEFAULT-VALUE})", defaultValue = DEFAULT_INTERVAL_MS_STRING)
    private int intervalMs;

    private Sandbox() {
    }

    public static void main(String[] args) {
        // picocli runs call and turns its returned Integer, or a code for its own parse errors,
        // into the process exit code.
        int exitCode = new CommandLine(new Sandbox()).execute(args);
        System.exit(exitCode);
    }

    private static void gameLoop(SandboxService service, OutputHandler outputHandler, boolean prettyMap, boolean manualPlay, boolean botPlay, int intervalMs)
            throws PlayerDoesNotExistException {
        String winnerIdentifier = null;

        // Rendering order per round: pretty mode draws the map to stderr and the full response to
        // stdout; manual or bot play only redraws the map on stdout; otherwise just the full
        // response is printed.
        while (!service.isGameOver()) {
            if (prettyMap) {
                outputHandler.clearConsoleErr();
                outputHandler.printErr(service.getPrettyMap());
                outputHandler.print(service.getFullResponse());
            } else if (manualPlay || botPlay) {
                outputHandler.clearConsoleOut();
                outputHandler.print(service.getPrettyMap());
            } else {
                outputHandler.print(service.getFullResponse());
            }
            // In bot play no input is read and null is submitted.
            Movement nextMove = null;
            if (!botPlay) {
                try {
                    nextMove = MovementHandler.stringToMove(InputHandler.getPlayerInput());
                } catch (MovementException | InputTimeOutException me) {
                    outputHandler.printErr('\n' + me.getMessage() + '\n');
                    // A bad or late move becomes STAY so the round still advances.
                    nextMove = Movement.STAY;
                } catch (InputHandlerException ie) {
                    outputHandler.printErr('\n' + ie.getMessage() + '\n');
                    // A broken input stream ends the game loop at once, skipping the final render
                    // and the result message.
                    return;
                }
            } else {
                try {
                    Thread.sleep(BOT_PLAY_TIMEOUT_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The returned identifier is kept across rounds; only the value from the last
                // submit decides the result message.
                winnerIdentifier = service.submit(nextMove);
            } catch (SandboxServiceException e) {
                // A rejected submit is reported and the loop continues.
                outputHandler.printErr('\n' + e.getMessage() + '\n');
            }
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Draws the final state once more, since the loop exits before rendering the last round.
        if (prettyMap) {
            outputHandler.clearConsoleErr();
            outputHandler.printErr(service.getPrettyMap());
            outputHandler.print(service.getFullResponse());
        } else if (manualPlay || botPlay) {
            outputHandler.clearConsoleOut();
            outputHandler.print(service.getPrettyMap());
        }
        if (prettyMap || manualPlay || botPlay) {
            // An empty identifier prints the loss message instead of a winner.
            if (!"".equals(winnerIdentifier)) {
                outputHandler.printErr('\n' + winnerIdentifier + " Wins!\n");
            } else {
                outputHandler.printErr("\nYou Lose!\n");
            }
        }
    }

    @Override
    public Integer call() {
        OutputHandler outputHandler = new StdHandler();
        // Listing maps short-circuits, so no game is built.
        if (list) {
            outputHandler.print(SandboxService.listMapsString());
            return EXIT_CODE_SUCCESS;
        }
        if (difficulties == null) {
            // Math.max keeps a negative player count from throwing when sizing the array; the
            // count itself is still passed on to SandboxService.
            difficulties = new int[Math.max(numberPlayers, 0)];
            for (int i = 0; i < numberPlayers; i++) {
                difficulties[i] = DEFAULT_DIFFICULTY;
            }
        }
        // The key mapping is set before the service is built, so every input read in gameLoop uses
        // it.
        if (manualPlay) {
            MovementHandler.manualPlayInputKeys();
        } else {
            MovementHandler.standardInputKeys();
        }
        try {
            SandboxService service = new SandboxService(numberPlayers, difficulties, map, botPlay);
            gameLoop(service, outputHandler, prettyMap, manualPlay, botPlay, intervalMs);
        } catch (SandboxServiceException | InvalidDifficultyException | InvalidMapException | PlayerDoesNotExistException e) {
            outputHandler.printErr(e.getMessage());
            return EXIT_CODE_ERROR;
        }
        return EXIT_CODE_SUCCESS;
    }
}
