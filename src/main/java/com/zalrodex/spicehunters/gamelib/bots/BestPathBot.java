/*
 * Bot that picks its next step by scoring shortest paths to targets on the game map. Each turn
 * play first tries killOrSurvive, then on its first call scores every objective through
 * getObjectives and estimateValues, caching the results in estimateValue. It then runs a
 * breadth-first search from its own square to find targets, which are middle squares until the
 * player has passed the center and unvisited objectives afterwards. It walks each target's back
 * links to weigh distance against nearby players and the worm, and the first step of the best path
 * becomes the move; visitedObjectives carries reached objectives across turns.
 */
package com.zalrodex.spicehunters.gamelib.bots;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.GameEngine;
import com.zalrodex.spicehunters.gamelib.game.Movement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class BestPathBot extends Bot {

    /**
     * Objectives this bot has stood on after passing the center; getAllPathsToAllObjectives stops
     * offering them as goals.
     */
    private final HashSet<BotPosition> visitedObjectives = new HashSet<>();

    /**
     * Value per objective from estimateValues: its own points plus the points of every other
     * objective met during its search, divided by search distance.
     */
    private final HashMap<BotPosition, Double> estimateValue = new HashMap<>();

    /**
     * Guards the one-time estimateValues run in play, so later turns reuse the cached values.
     */
    private boolean evaluated = false;

    public BestPathBot(PlayerInterface playerIdentifier) {
        super(playerIdentifier);
    }

    /**
     * Scans rows 0..height-1 and columns 0..width-1 and returns each objective square as a root
     * BotPosition with no previous link.
     */
    private Set<BotPosition> getObjectives(GameEngine game) {
        HashSet<BotPosition> objectives = new HashSet<>();

        for(int i = 0; i < game.getMap().getHeight(); i++) {
            for(int j = 0; j < game.getMap().getWidth(); j++) {
                if(game.getMap().isObjective(new Position(i, j))) {
                    objectives.add(new BotPosition(i, j, null));
                }
            }
        }

        return objectives;
    }

    /**
     * For each objective, a breadth-first search over valid squares adds every other objective it
     * meets, weighted by distance; for example, an objective worth 5 that finds one worth 4 at
     * depth 2 gets 5 + 4/2 = 7.
     */
    private void estimateValues(GameEngine game, Set<BotPosition> objectives) {
        // Queue for BFS
        LinkedList<BotPosition> queue;
        LinkedList<BotPosition> visitedObjectives;

        BotPosition currentPos, newPos;
        int auxValue;
        double toDivide;
        double value;

        // Positions visited for BFS
        HashSet<BotPosition> visited;

        for(BotPosition objective : objectives) {
            // Local list, separate from the field of the same name, so each other objective is
            // counted at most once per search.
            visitedObjectives = new LinkedList<>();

            value = 0;

            value += game.getMap().getObjectivePoints(objective);

            // Initialize the positions visited
            visited = new HashSet<>();
            queue = new LinkedList<>();

            visitedObjectives.add(objective);

            // Add the current position to the queue and add as visited
            queue.add(objective);
            visited.add(objective);

            while (!queue.isEmpty()) {
                currentPos = queue.remove();

                // Check neighbours of that position
                for (Movement m : Movement.values()) {
                    newPos = currentPos.newPosition(m);

                    if (isValidPosition(game, newPos) && !visited.contains(newPos)) {
                        visited.add(newPos);
                        queue.add(newPos);
                    }

                    if(game.getMap().isObjective(newPos) && !visitedObjectives.contains(newPos)) {
                        toDivide = 0;

                        auxValue = game.getMap().getObjectivePoints(newPos);

                        visitedObjectives.add(newPos);

                        BotPosition objPos = newPos;

                        // Counting back links gives the search depth of the found objective; it is
                        // at least 1 because newPos always links back to currentPos, so the
                        // division below never divides by zero.
                        while(objPos.getPreviousPosition() != null) {
                            toDivide++;
                            objPos = objPos.getPreviousPosition();
                        }

                        value += auxValue/toDivide;
                    }
                }
            }

            estimateValue.put(objective, value);
        }
        estimateValue.put(new BotPosition(5, 5, null), 3d);


    }

    @Override
    public Movement play(GameEngine game, List<PlayerInterface> players) throws PlayerDoesNotExistException {
        // A move found here is returned before any path search or scoring runs.
        Optional<Movement> move = killOrSurvive(game, players);

        if(move.isPresent()) {
            return move.get();
        }

        // Checking if is the first time of our bot
        if(!evaluated) {
            Set<BotPosition> objectives = getObjectives(game);
            estimateValues(game, objectives);
            evaluated = true;
        }

        Position currentPosition = game.getPlayerPosition(this.getPlayerInterface());
        BotPosition currentBotPosition = new BotPosition(currentPosition.getRow(), currentPosition.getColumn(), null);

        // Standing on an objective marks it as done only after the center is passed, matching the
        // goal rule in getAllPathsToAllObjectives.
        if (!visitedObjectives.contains(currentBotPosition) && passedInMiddle(game) && game.getMap().isObjective(currentBotPosition)) {
            visitedObjectives.add(currentBotPosition);
        }

        List<BotPosition> goals = getAllPathsToAllObjectives(game);

        // With no reachable goal, a fresh RandomBot picks a random valid move instead.
        if(goals.isEmpty()) {
            RandomBot bot = new RandomBot(getPlayerInterface());
            return bot.play(game, players);
        }

        BotPosition bestPosition = currentBotPosition, nextMove;
        double bestValue = -1000;
        double points, distanceFromWorm;
        boolean wormInPath;

        int pathLength;

        ArrayList<Integer> playersInPath;

        // Each goal's back links are walked from the goal toward the bot; pathLength ends as the
        // number of steps from the bot to the goal, and nextMove ends on the first step of that
        // path.
        for(BotPosition pos : goals) {
            nextMove = pos;
            pathLength = 1;
            wormInPath = false;
            distanceFromWorm = 0;

            playersInPath = new ArrayList<>();
            points = estimateValue.get(nextMove);

            while(!nextMove.getPreviousPosition().equals(currentBotPosition)) {
                for(BotPosition p : getNeighbors(nextMove)) {
                    // The last match wins, so distanceFromWorm keeps the highest pathLength seen,
                    // which is the touching path square nearest the bot.
                    if(game.getWormPosition().equals(p)) {
                        wormInPath = true;
                        distanceFromWorm = pathLength;
                    }

                    for(PlayerInterface player : players) {
                        if(game.getPlayerPosition(player).equals(p)) {
                            playersInPath.add(pathLength);
                        }
                    }
                }

                nextMove = nextMove.getPreviousPosition();
                pathLength++;
            }

            // Square-root distance discount: 6 points at 4 steps score 6 / 2 = 3.
            double score = points / Math.pow(pathLength, 0.5);

            for(int i = 0; i < playersInPath.size(); i++) {
                // Converts the goal-side count into steps from the bot, always at least 1; a
                // player seen at count 1 on a 4-step path is 3 steps away and costs 100/3, about
                // 33.3.
                playersInPath.set(i, pathLength - playersInPath.get(i));

                score -= 100 / Math.pow(playersInPath.get(i), 1);
            }

            // Penalize paths that pass near the worm
            if(wormInPath) {
                // Same conversion as for players; a worm 2 steps away costs 200/4 = 50.
                distanceFromWorm = pathLength - distanceFromWorm;

                score -= 200 / Math.pow(distanceFromWorm, 2);
            }

            if(bestValue < score) {
                bestValue = score;
                bestPosition = nextMove;
            }
        }

        // When even the best path scores -3 or lower, the bot stays put; this also covers the case
        // where no score beat the starting -1000.
        if(bestValue <= -3) {
            return Movement.STAY;
        }

        // bestPosition is the first step of the best path, adjacent to the bot, so getMovement
        // finds the matching direction.
        return getMovement(currentBotPosition, bestPosition);
    }

    /**
     * Breadth-first search from the bot's square, skipping STAY, that returns goals in order of
     * distance, each linked back to the start along a shortest path.
     */
    private List<BotPosition> getAllPathsToAllObjectives(GameEngine game) throws PlayerDoesNotExistException {
        LinkedList<BotPosition> queue = new LinkedList<>();
        HashSet<BotPosition> visited = new HashSet<>();

        Position initPos = game.getPlayerPosition(this.getPlayerInterface());

        List<BotPosition> goals = new ArrayList<>();

        queue.add(new BotPosition(initPos.getRow(), initPos.getColumn(), null));
        visited.addAll(queue);

        BotPosition current, next;

        while (!queue.isEmpty()) {
            current = queue.poll();

            // Squares go into visited when queued, so each goal appears once, with its shortest
            // back-linked path, and the search continues through it.
            if(game.getMap().isObjective(current) && game.playerPassedInCenter(this.getPlayerInterface()) && !visitedObjectives.contains(current)) {
                goals.add(current);
            } else if(game.getMap().isMiddle(current)&& !game.playerPassedInCenter(this.getPlayerInterface())) {
                goals.add(current);
            }

            for (Movement movement : Movement.values()) {
                if (movement == Movement.STAY) {
                    continue;
                }

                next = current.newPosition(movement);

                if (isValidPosition(game, next) && visited.add(next)) {
                    queue.add(next);
                }
            }
        }

        return goals;
    }

    /**
     * For each other player adjacent in a valid direction, returns that direction when the square
     * beyond the player in the same direction is a hole; otherwise returns empty.
     */
    private Optional<Movement> killOrSurvive(GameEngine game, List<PlayerInterface> players) throws PlayerDoesNotExistException {
        for(PlayerInterface player : players) {
            if(player.equals(this.getPlayerInterface())) {
                continue;
            }

            Position playerPos = game.getPlayerPosition(player);
            Position myPos = game.getPlayerPosition(this.getPlayerInterface());

            for (Movement movement : Movement.values()) {
                if (movement == Movement.STAY) {
                    continue;
                }

                BotPosition next = new BotPosition(myPos.getRow(), myPos.getColumn(), null);
                next = next.newPosition(movement);

                if(isValidPosition(game, next) && next.equals(playerPos)) {
                    next = next.newPosition(movement);

                    if(game.getMap().isHole(next)) {
                        return Optional.of(movement);
                    }
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Returns the squares reached by each Movement value, including STAY, with no bounds or hole
     * checks.
     */
    private List<BotPosition> getNeighbors(BotPosition botPosition) {
        ArrayList<BotPosition> neighbors = new ArrayList<>();

        for(Movement m : Movement.values()) {
            neighbors.add(botPosition.newPosition(m));
        }

        return neighbors;
    }
}
