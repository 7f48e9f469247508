/*
 * Map coordinate carrying a link to the square it was reached from, so search code can rebuild a
 * path by following getPreviousPosition back to a root whose link is null.
 */
package com.zalrodex.spicehunters.gamelib.bots;

import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.game.Movement;

/**
 * The same as Position, but with a link to previous position
 */
public class BotPosition extends Position {

    private final BotPosition previousPosition;

    public BotPosition(int row, int column, BotPosition previousPosition) {
        super(row, column);
        this.previousPosition = previousPosition;
    }

    public BotPosition getPreviousPosition() {
        return previousPosition;
    }

    @Override
    public int hashCode() {
       // Depends only on row and column, never on the link; for example (1,2) hashes to 8 + 81 =
       // 89.
       return (int) (Math.pow(getRow()+1, 3) + Math.pow(getColumn()+1, 4));
    }

    @Override
    public BotPosition newPosition(Movement move) {
        Position p = super.newPosition(move);
        return new BotPosition(p.getRow(), p.getColumn(), this);
    }
}
