/*
 * Bot that each turn walks toward the nearest target found by breadth-first search: middle squares
 * until the player has passed the center, then objectives it has not yet stood on. play records
 * the current square in visitedObjectives, calls bfs, and follows the found square's back links to
 * the first step; with no reachable target it defers to a RandomBot.
 */
package com.zalrodex.spicehunters.gamelib.bots;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.GameEngine;
import com.zalrodex.spicehunters.gamelib.game.Movement;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class EasyBot extends Bot {

    /**
     * Objectives stood on after passing the center; bfs skips them as targets.
     */
    private final HashSet<BotPosition> visitedObjectives = new HashSet<>();

    public EasyBot(PlayerInterface playerIdentifier) {
        super(playerIdentifier);
    }

    @Override
    public Movement play(GameEngine game, List<PlayerInterface> players) throws PlayerDoesNotExistException {
        Position currentPosition = game.getPlayerPosition(this.getPlayerInterface());
        BotPosition currentBotPosition = new BotPosition(currentPosition.getRow(), currentPosition.getColumn(), null);

        addObjectiveToVisited(game, currentBotPosition);

        BotPosition goal = bfs(game);

        if(goal == null) {
            RandomBot bot = new RandomBot(getPlayerInterface());
            return bot.play(game, players);
        }


        // Stops on the square whose previous link is the start, which is the first step of the
        // shortest path.
        while(goal.getPreviousPosition().getPreviousPosition() != null) {
            goal = goal.getPreviousPosition();
        }

        return getMovement(currentBotPosition, goal);
    }

    private BotPosition bfs(GameEngine game) throws PlayerDoesNotExistException {
        boolean toMiddle = !passedInMiddle(game);

        // Queue for BFS
        LinkedList<BotPosition> queue = new LinkedList<>();
        // Positions visited for BFS
        HashSet<BotPosition> visited = new HashSet<>();

        Position initPos = game.getPlayerPosition(this.getPlayerInterface());
        queue.add(new BotPosition(initPos.getRow(), initPos.getColumn(), null));

        BotPosition current, next;

        while (!queue.isEmpty()) {
            current = queue.poll();

            // Always add as visited
            visited.add(current);

            // Squares are marked visited only when polled, so one square may be queued twice; its
            // first poll still comes at its smallest distance, so the returned target is the
            // nearest one.
            if(game.getMap().isObjective(current) && !toMiddle && !visitedObjectives.contains(current)) {
                return current;
            } else if(game.getMap().isMiddle(current) && toMiddle) {
                return current;
            }

            for (Movement movement : Movement.values()) {
                next = current.newPosition(movement);

                if (isValidPosition(game, next) && !visited.contains(next)) {
                    queue.add(next);
                }
            }
        }

        // Null when no target is reachable, which makes play fall back to RandomBot.
        return null;
    }

    private void addObjectiveToVisited(GameEngine game, BotPosition objective) {
        // Objectives reached before the center is passed are not recorded.
        if(passedInMiddle(game) && game.getMap().isObjective(objective)) {
            visitedObjectives.add(objective);
        }
    }
}
