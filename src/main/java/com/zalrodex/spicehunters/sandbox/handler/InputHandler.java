package com.zalrodex.spicehunters.sandbox.handler;

import static com.zalrodex.spicehunters.sandbox.conf.Constants.INPUT_TIMEOUT_SECONDS;

import com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage;
import com.zalrodex.spicehunters.sandbox.exceptions.InputHandlerException;
import com.zalrodex.spicehunters.sandbox.exceptions.InputTimeOutException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * This class defines static implementations that manages the input ({@link System#in}) got from a
 * bot/player. See also {@link #getPlayerInput() here}.
 */
public final class InputHandler {

    // One reader per input stream, so lines it has read ahead are kept for the next calls.
    private static InputStream readerSource;
    private static BufferedReader reader;

    private InputHandler() {
        /*utility class*/
    }

    /**
     * This implementation will wait for a specific time period for the next non-empty line from the
     * input stream of the current player/bot contestant.<br>
     * <i>Note:</i> The caller blocks until the contestant has provided some input or the time is up. How it works:<br>
     * <li> This method will launch a new thread (the input thread) apart from the main thread.
     * This is the thread that will actually listen to the system input stream.</li>
     * <li> This method will block on the {@link Future} of the submitted {@link Callable} for at most
     * INPUT_TIMEOUT_SECONDS seconds.</li>
     * <li> The input thread polls the input stream until something is ready, skipping empty lines,
     * and returns the line read.</li>
     * <li> In case nothing arrived within the given amount of time, the input thread from {@link ExecutorService}
     * will be cancelled and a timeout exception will be thrown.</li>
     * @return The line given by the bot/player
     * @throws InputTimeOutException timeout exception
     * @throws InputHandlerException Exception thrown because of the current thread
     */
    public static String getPlayerInput() throws InputTimeOutException, InputHandlerException {
        Callable<String> callable = () -> {
            BufferedReader br = reader();
            // Poll interval in milliseconds; it adds up to 200 ms delay after input arrives.
            int sleepThreadTimer = 200;
            while (true) {
                // An interrupt during sleep ends the task with null. An IOException from ready or
                // readLine surfaces to the caller as ExecutionException.
                try {
                    // Polls ready() instead of blocking in readLine, so cancel(true) can wake the
                    // sleep. A read blocked on System.in would not react to the interrupt.
                    while (!br.ready()) {
                        Thread.sleep(sleepThreadTimer);
                    }
                    String input = br.readLine();
                    // Empty lines are skipped. At end of stream readLine returns null, which
                    // differs from "", so null is returned to the caller.
                    if (!"".equals(input)) {
                        return input;
                    }
                }
                catch (InterruptedException e) { return null; }
            }
        };
        // A fresh one-thread pool is created per call, and the shutdown in finally lets its thread
        // end once the task stops.
        ExecutorService service = Executors.newFixedThreadPool(1);
        Future<String> inputFuture = service.submit(callable);
        try {
            // Blocks for at most INPUT_TIMEOUT_SECONDS (20 s).
            return inputFuture.get(INPUT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Interrupting the task wakes the polling loop, so the worker thread exits.
            inputFuture.cancel(true);
            throw new InputHandlerException(ErrorMessage.INPUT_THREAD_INTERRUPTED);
        } catch (ExecutionException e) {
            inputFuture.cancel(true);
            // The cause of the failure is dropped here and reported only as UNKNOWN.
            throw new InputHandlerException(ErrorMessage.UNKNOWN);
        } catch (TimeoutException e) {
            inputFuture.cancel(true);
            throw new InputTimeOutException(ErrorMessage.PLAYER_TIMEOUT);
        } finally { service.shutdown(); }
    }

    private static synchronized BufferedReader reader() {
        if (readerSource != System.in) {
            readerSource = System.in;
            reader = new BufferedReader(new InputStreamReader(readerSource));
        }
        return reader;
    }
}
