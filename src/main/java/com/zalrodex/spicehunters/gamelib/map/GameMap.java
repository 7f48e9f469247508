/*
 * Fixed 11 by 11 grid of map cells, each an EmptyPos, Hole, Objective or Middle. MapBuilder fills
 * it through the protected setters. Readers query cells by Position through the is... methods,
 * which go through one bounds-checked lookup, so positions off the grid read as no cell.
 */
package com.zalrodex.spicehunters.gamelib.map;

import com.zalrodex.spicehunters.gamelib.api.Position;

public class GameMap {

    private int width;
    private int height;
    /**
     * Indexed map[row][column]; the constructor fills every cell, so toString never meets a null.
     */
    private MapEntity[][] map;

    public GameMap() {
        this.width = 11;
        this.height = 11;
        this.map = new MapEntity[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                this.map[i][j] = new EmptyPos();
            }
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Each axis is checked with an exclusive upper limit: column 11 or row -1 is outside.
     */
    public boolean isInsideMap(Position position) {
        int x = position.getColumn();
        int y = position.getRow();
        return (x < this.width && x >= 0) && (y < this.height && y >= 0);
    }

    private MapEntity getEntityAt(Position position) {
        int x = position.getColumn();
        int y = position.getRow();
        if (this.isInsideMap(position)) {
            return map[y][x];
        }
        // Off-grid lookups give null, which makes every instanceof test below false.
        return null;
    }

    private void setEntityAt(int x, int y, MapEntity entity) {
        // Setters take the column first, but Position is built row first; writes off the grid are
        // ignored.
        if (this.isInsideMap(new Position(y, x))) {
            this.map[y][x] = entity;
        }
    }

    protected final void setHoleAt(int x, int y) {
        this.setEntityAt(x, y, new Hole());
    }

    public boolean isHole(Position position) {
        return (this.getEntityAt(position) instanceof Hole);
    }

    protected void setEmptyAt(int x, int y) {
        this.setEntityAt(x, y, new EmptyPos());
    }

    public boolean isEmpty(Position position) {
        return (this.getEntityAt(position) instanceof EmptyPos);

    }

    protected void setObjectiveAt(int x, int y, int points) {
        this.setEntityAt(x, y, new Objective(points));
    }

    public boolean isObjective(Position position) {
        return (this.getEntityAt(position) instanceof Objective);
    }

    public int getObjectivePoints(Position position) {
        if ((this.getEntityAt(position) instanceof Objective)) {
            return ((Objective) this.getEntityAt(position)).getPoints();
        }
        // Cells that hold no Objective, including off-grid ones, score 0.
        return 0;
    }

    protected void setMiddleAt(int x, int y) {
        this.setEntityAt(x, y, new Middle());
    }

    public boolean isMiddle(Position position) {
        return (this.getEntityAt(position) instanceof Middle);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.height; i++) {
            for (int j = 0; j < this.width; j++) {
                sb.append(map[i][j].toString());
            }
            sb.append("\n");
        }
        // Drops the newline after the last row; the grid always has rows, so the buffer is never
        // empty here.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }
}
