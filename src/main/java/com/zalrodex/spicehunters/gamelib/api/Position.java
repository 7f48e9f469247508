/*
 * Immutable map cell coordinate that the game passes around to find neighbouring cells and to
 * compare cells. newPosition never changes the receiver and always returns a fresh instance, even
 * for STAY. Equality and hashing depend only on row and column, so instances work as keys in
 * hash-based collections.
 */
package com.zalrodex.spicehunters.gamelib.api;

import com.zalrodex.spicehunters.gamelib.game.Movement;

/**
 * A cell of the map by row and column; rows grow southward and columns eastward.
 */
public class Position {

    private final int row;
    private final int column;

    public Position(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /**
     * A new Position one step away in the given direction; STAY gives the same cell.
     */
    public Position newPosition(Movement move) {
        // A null move throws NullPointerException here, because a switch on an enum does. The
        // default branch covers STAY. No bounds are checked, so NORTH from row 0 gives row -1;
        // callers must test the result against the map themselves.
        switch (move) {
            case NORTH:
                return new Position(row - 1, column);
            case SOUTH:
                return new Position(row + 1, column);
            case EAST:
                return new Position(row, column + 1);
            case WEST:
                return new Position(row, column - 1);
            default:
                return new Position(row, column);
        }
    }

    /**
     * Equal by cell alone, so a Position and a BotPosition of the same cell are equal either way.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Position)) {
            return false;
        }
        Position other = (Position) obj;
        return row == other.row && column == other.column;
    }

    /**
     * The same hash as BotPosition, so equal positions of either class hash alike.
     */
    @Override
    public int hashCode() {
        // Example: row 0, column 10 gives 1 + 11^4 = 14642. Adding 1 first keeps row 0 and column
        // 0 from contributing zero.
        return (int) (Math.pow(row + 1, 3) + Math.pow(column + 1, 4));
    }

    /**
     * Printed as "column row", the order of the sandbox's state lines.
     */
    @Override
    public String toString() {
        return column + " " + row;
    }
}
