/*
 * Checks the bots against a real GameEngine. Players are plain anonymous PlayerInterface objects.
 * Games are built either with newGame or with an injected ManualWorm held on STAY, so the worm
 * cannot disturb the scene. Tests drive the engine with Play lists through playRound to set up a
 * position, then ask a bot for its Movement and check it or apply it.
 */
package com.zalrodex.spicehunters.gamelib.bots;

import static com.zalrodex.spicehunters.gamelib.game.Movement.EAST;
import static com.zalrodex.spicehunters.gamelib.game.Movement.NORTH;
import static com.zalrodex.spicehunters.gamelib.game.Movement.SOUTH;
import static com.zalrodex.spicehunters.gamelib.game.Movement.STAY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrodex.spicehunters.gamelib.api.Play;
import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.game.GameEngine;
import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.gamelib.game.worm.ManualWorm;
import com.zalrodex.spicehunters.gamelib.map.GameMap;
import com.zalrodex.spicehunters.gamelib.map.MapBuilder;
import com.zalrodex.spicehunters.gamelib.map.MapLib;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BotTest {

    // Two objectives side by side next to the first corner, the middle two cells south of it, and
    // a hole two cells south of the second corner.
    private static final String MAP = ".33........\n"
            + "...........\n"
            + "#.........O\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........";

    /**
     * Each anonymous instance is a distinct object with identity equality, so the engine tells
     * players apart by reference alone.
     */
    private static List<PlayerInterface> players(int count) {
        List<PlayerInterface> players = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            players.add(new PlayerInterface() { });
        }
        return players;
    }

    /**
     * Setting STAY before the engine is built makes the worm repeat a no-op step every round, so
     * it stays on its start cell.
     */
    private static GameEngine gameWithAStillWorm(List<PlayerInterface> players) throws Exception {
        GameMap map = MapBuilder.parseMap(MAP);
        ManualWorm worm = new ManualWorm(map);
        worm.setNextMove(STAY);
        return new GameEngine(map, players, worm);
    }

    @Test
    void everyBotPlaysAWholeGameWithLegalMoves() throws Exception {
        // Three bots are fixed and the fourth comes from BotService. The test accepts any of the
        // three bot types, so it passes whichever one is drawn.
        List<PlayerInterface> players = players(4);
        Bot chosen = BotService.getRandomBot(players.get(3));
        assertSame(players.get(3), chosen.getPlayerInterface());
        assertTrue(chosen instanceof RandomBot || chosen instanceof EasyBot || chosen instanceof BestPathBot);
        List<Bot> bots = List.of(new RandomBot(players.get(0)), new EasyBot(players.get(1)),
                new BestPathBot(players.get(2)), chosen);

        // The whole game is played with the engine's own worm. The loop ends only when isGameOver
        // is true, and the game must then report a winner.
        GameEngine game = GameEngine.newGame(MapBuilder.parseMap(MapLib.MAP1), players);
        while (!game.isGameOver()) {
            List<Play> plays = new ArrayList<>();
            for (Bot bot : bots) {
                PlayerInterface player = bot.getPlayerInterface();
                // Dead players get no Play and are never asked for a move.
                if (game.playerIsAlive(player)) {
                    Movement move = bot.play(game, players);
                    // The target is computed from the position at the start of the round, before
                    // any play is applied. Plays are gathered and sent together, so earlier bots
                    // in the list have not moved yet when the next bot is checked.
                    Position target = game.getPlayerPosition(player).newPosition(move);
                    assertTrue(game.getMap().isInsideMap(target) && !game.getMap().isHole(target));
                    plays.add(new Play(player, move));
                }
            }
            game.playRound(plays);
        }
        assertTrue(game.findWinner().isPresent());
    }

    @Test
    void bestPathBotPushesAnAdjacentOpponentIntoAHole() throws Exception {
        List<PlayerInterface> players = players(3);
        GameEngine game = gameWithAStillWorm(players);
        // Player 0 steps east to (0,1) while player 1 steps south from (0,10) to (1,10). Nine more
        // east steps bring player 0 to (0,10), directly north of player 1. Player 2 sends no play
        // and stays in its corner.
        game.playRound(List.of(new Play(players.get(0), EAST), new Play(players.get(1), SOUTH)));
        for (int i = 0; i < 9; i++) {
            game.playRound(List.of(new Play(players.get(0), EAST), new Play(players.get(1), STAY)));
        }
        assertEquals(new Position(0, 10), game.getPlayerPosition(players.get(0)));
        assertEquals(new Position(1, 10), game.getPlayerPosition(players.get(1)));

        // South is the only move that pushes: player 1 goes from (1,10) to (2,10), the hole in
        // MAP, and dies.
        Movement move = new BestPathBot(players.get(0)).play(game, players);
        assertEquals(SOUTH, move);
        game.playRound(List.of(new Play(players.get(0), move)));
        assertFalse(game.playerIsAlive(players.get(1)));
    }

    @Test
    void bestPathBotHeadsBackToNeighbouringObjectivesAfterTheMiddle() throws Exception {
        List<PlayerInterface> players = players(3);
        GameEngine game = gameWithAStillWorm(players);
        // Two south steps take player 0 from (0,0) to (2,0), the middle, so objectives now count
        // for it.
        game.playRound(List.of(new Play(players.get(0), SOUTH)));
        game.playRound(List.of(new Play(players.get(0), SOUTH)));
        assertTrue(game.playerPassedInCenter(players.get(0)));
        BestPathBot bot = new BestPathBot(players.get(0));
        // The objectives are at (0,1) and (0,2), so the bot must turn back north. The preemptive
        // timeout runs the search in another thread and aborts it after 10 seconds instead of
        // hanging the build.
        assertEquals(NORTH, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> bot.play(game, players)));
    }

    @Test
    void easyBotHeadsForTheMiddleBeforeAnObjective() throws Exception {
        List<PlayerInterface> players = players(3);
        // Player 0 starts at (0,0) with an objective right beside it, but it has not visited the
        // middle yet, so the bot goes south towards (2,0).
        GameEngine game = GameEngine.newGame(MapBuilder.parseMap(MAP), players);
        assertEquals(SOUTH, new EasyBot(players.get(0)).play(game, players));
    }
}
