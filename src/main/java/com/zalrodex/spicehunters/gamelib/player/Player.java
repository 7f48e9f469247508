/*
 * Tracks one player's position, whether it has reached the centre, whether it is dead, and its
 * score. Points only accrue after reachCenter and before die, and each objective position counts
 * once.
 */
package com.zalrodex.spicehunters.gamelib.player;

import com.zalrodex.spicehunters.gamelib.api.Position;

import java.util.ArrayList;

public class Player {

    private Position position;
    private boolean center;
    private int score;
    private boolean isDead;
    /**
     * Positions already scored, compared with equals, so a repeated objective adds nothing.
     */
    private final ArrayList<Position> collectedObjectives;

    public Player(Position position) {
        this.position = position;
        this.center = false;
        this.score = 0;
        this.isDead = false;
        this.collectedObjectives = new ArrayList<>();
    }

    public Position getPosition() {
        return this.position;
    }

    public boolean getCenter() {
        return this.center;
    }

    public int getScore() {
        return this.score;
    }

    public boolean isDead() {
        return this.isDead;
    }

    public void setPosition(Position newPosition) {
        this.position = newPosition;
    }

    public void die() {
        this.isDead = true;
    }

    public void reachCenter() {
        this.center = true;
    }

    public void addScore(int objectivePoints, Position testPosition) {
        // Example: after reachCenter, addScore(3, p) called twice leaves the score at 3; before
        // reachCenter or after die the score does not change.
        if (!this.center || this.isDead || collectedObjectives.stream()
                .anyMatch(objective -> objective.equals(testPosition))) {
            return;
        }
        collectedObjectives.add(testPosition);
        this.score += objectivePoints;
    }
}
