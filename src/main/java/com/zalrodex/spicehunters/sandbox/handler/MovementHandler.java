package com.zalrodex.spicehunters.sandbox.handler;

import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage;
import com.zalrodex.spicehunters.sandbox.exceptions.MovementException;

import java.util.HashMap;
import java.util.Map;

/**
 * This class maps the input keys to be received from the user to the specific
 * game movements of the backend.
 */
public final class MovementHandler {

    /**
     * This stays null until a loader runs, so calling stringToMove first throws
     * NullPointerException. Each loader replaces the whole map, so the two layouts never mix.
     */
    private static Map<String, Movement> inputKeys;

    private MovementHandler() {
        /*utility class*/
    }

    /**
     * This method is invoked to load the standard movement keys (n, s, e, w).
     */
    public static void standardInputKeys() {
        inputKeys = new HashMap<>();
        inputKeys.put("n", Movement.NORTH);
        inputKeys.put("s", Movement.SOUTH);
        inputKeys.put("e", Movement.EAST);
        inputKeys.put("w", Movement.WEST);
    }

    /**
     * This method is invoked to load the manual play movement keys (w, a, s, d).
     */
    public static void manualPlayInputKeys() {
        inputKeys = new HashMap<>();
        // "w" means NORTH here but WEST in the standard layout; "s" is SOUTH in both.
        inputKeys.put("w", Movement.NORTH);
        inputKeys.put("s", Movement.SOUTH);
        inputKeys.put("d", Movement.EAST);
        inputKeys.put("a", Movement.WEST);
    }

    /**
     * This method handles the transformation from a string to an internal game movement.
     * @param moveString the movement provided during input.
     * @return the corresponding internal game movement
     * @throws MovementException if the movement is not known (UNKNOWN_MOVE_KEY).
     */
    public static Movement stringToMove(String moveString) throws MovementException {
        // Keys are case-sensitive and not trimmed, so "N" or "n " is rejected as unknown.
        if (!inputKeys.containsKey(moveString)) {
            throw new MovementException(ErrorMessage.UNKNOWN_MOVE_KEY);
        }
        return inputKeys.get(moveString);
    }

}
