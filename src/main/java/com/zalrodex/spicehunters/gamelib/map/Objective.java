/*
 * Map cell with a fixed point value that toString writes back as plain decimal text, so a value of
 * 3 prints as "3".
 */
package com.zalrodex.spicehunters.gamelib.map;

/**
 * Objective cell worth its points, printed as that digit, the character MapBuilder parses.
 */
class Objective extends MapEntity {

    private final int points;

    public Objective(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    @Override
    public String toString() {
        return String.valueOf(points);
    }
}
