/*
 * Exercises the game rules through GameEngine's public calls. setUp builds four anonymous players
 * and an engine with an injected ManualWorm held on STAY. Each test feeds rounds through the round
 * helper, which pairs moves with players by index, and reads back positions, life, scores,
 * priorities and winners. One test instead uses newGame with a frame consumer and compares
 * successive frames to learn who moved when.
 */
package com.zalrodex.spicehunters.gamelib.game;

import static com.zalrodex.spicehunters.gamelib.game.Movement.EAST;
import static com.zalrodex.spicehunters.gamelib.game.Movement.NORTH;
import static com.zalrodex.spicehunters.gamelib.game.Movement.SOUTH;
import static com.zalrodex.spicehunters.gamelib.game.Movement.STAY;
import static com.zalrodex.spicehunters.gamelib.game.Movement.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalrodex.spicehunters.gamelib.api.Play;
import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.dto.GameEngineFrameDTO;
import com.zalrodex.spicehunters.gamelib.dto.GameEnginePlayerStateDTO;
import com.zalrodex.spicehunters.gamelib.exceptions.GameIsOverException;
import com.zalrodex.spicehunters.gamelib.exceptions.InvalidNumberOfPlayersLibException;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.worm.ManualWorm;
import com.zalrodex.spicehunters.gamelib.map.GameMap;
import com.zalrodex.spicehunters.gamelib.map.MapBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameEngineTest {

    // Players start at (0,0), (0,10), (10,0) and (10,10); each corner has a middle and an
    // objective worth 3 beside it, and a hole is north of the last corner.
    private static final String MAP = ".3.......3.\n"
            + "#.........#\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "...........\n"
            + "#.........O\n"
            + ".3.........";

    /**
     * JUnit makes a new test instance for each test by default, so the map and the player list are
     * fresh every time and setUp always starts from an empty list.
     */
    private final GameMap map = MapBuilder.parseMap(MAP);
    private final List<PlayerInterface> players = new ArrayList<>();
    private ManualWorm worm;
    private GameEngine game;

    @BeforeEach
    void setUp() throws Exception {
        for (int i = 0; i < 4; i++) {
            players.add(new PlayerInterface() { });
        }
        worm = new ManualWorm(map);
        worm.setNextMove(STAY);
        game = new GameEngine(map, players, worm);
    }

    /**
     * A shorter argument list sends no Play for the later players, which then stay put that round.
     */
    private void round(Movement... moves) throws Exception {
        List<Play> plays = new ArrayList<>();
        for (int i = 0; i < moves.length; i++) {
            plays.add(new Play(players.get(i), moves[i]));
        }
        game.playRound(plays);
    }

    private Position position(int player) throws Exception {
        return game.getPlayerPosition(players.get(player));
    }

    /**
     * Returns the first player whose row or column differs between two frames, matched by
     * identity. It returns null when nobody moved, which is how the test proves a frame was sent
     * before any move.
     */
    private static PlayerInterface moved(GameEngineFrameDTO before, GameEngineFrameDTO after) {
        for (GameEnginePlayerStateDTO state : after.getPlayersStates()) {
            for (GameEnginePlayerStateDTO old : before.getPlayersStates()) {
                if (old.getPlayerI() == state.getPlayerI()
                        && (old.getRow() != state.getRow() || old.getColumn() != state.getColumn())) {
                    return state.getPlayerI();
                }
            }
        }
        return null;
    }

    @Test
    void newGameSendsFramesAndMovesPlayersInRotatingPriorityOrder() throws Exception {
        List<GameEngineFrameDTO> frames = new ArrayList<>();
        // Replaces the engine from setUp. newGame sends a frame for round 0 at once, before any
        // round is played.
        game = GameEngine.newGame(map, players, frames::add);
        assertEquals(1, frames.size());
        assertEquals(0, frames.get(0).getRoundNumber());

        // A round adds five frames: one at the start with nobody moved yet, then one after each of
        // the four moves, so the count goes from 1 to 6.
        round(EAST, WEST, EAST, WEST);
        assertEquals(6, frames.size());
        assertEquals(1, frames.get(1).getRoundNumber());
        assertEquals(null, moved(frames.get(0), frames.get(1)));
        // In round 1, player i moves between frames i+1 and i+2, so players move in order 0, 1, 2,
        // 3.
        for (int i = 0; i < 4; i++) {
            assertEquals(players.get(i), moved(frames.get(i + 1), frames.get(i + 2)));
        }
        assertEquals(new Position(0, 1), position(0));
        assertEquals(new Position(10, 9), position(3));
        // After a round the order rotates: player 1 now moves first and player 0 drops to last,
        // priority 4.
        assertEquals(1, game.getPlayerPriority(players.get(1)));
        assertEquals(4, game.getPlayerPriority(players.get(0)));

        round(EAST, WEST, EAST, WEST);
        assertEquals(11, frames.size());
        for (int i = 0; i < 4; i++) {
            // Round 2 adds frames 6 to 10 and the movers are 1, 2, 3, 0, so (i + 1) % 4 gives the
            // expected player.
            assertEquals(players.get((i + 1) % 4), moved(frames.get(i + 6), frames.get(i + 7)));
        }
    }

    @Test
    void pushesChainAndPushOffTheMapKillsOnlyTheLivingPlayer() throws Exception {
        // Player 2 climbs column 1 to (0,1) while player 1 walks west to (0,2).
        round(STAY, WEST, EAST, STAY);
        for (int i = 0; i < 7; i++) {
            round(STAY, WEST, NORTH, STAY);
        }
        for (int i = 0; i < 3; i++) {
            round(STAY, STAY, NORTH, STAY);
        }
        assertEquals(new Position(0, 2), position(1));
        assertEquals(new Position(0, 1), position(2));

        // Player 1 pushes player 2, who pushes player 0 off the map.
        round(STAY, WEST, STAY, STAY);
        assertFalse(game.playerIsAlive(players.get(0)));
        assertEquals(new Position(0, 0), position(0));
        assertEquals(new Position(0, 0), position(2));
        assertEquals(new Position(0, 1), position(1));

        // The push goes to the living player 2, not the dead player 0 on the same cell.
        round(STAY, WEST, STAY, STAY);
        assertFalse(game.playerIsAlive(players.get(2)));
        assertEquals(new Position(0, 0), position(1));
        assertEquals(2, game.getNumberOfAlivePlayers());
    }

    @Test
    void holesTheMapEdgeAndTheWormKillAndTheLastSurvivorWins() throws Exception {
        // In one round, player 0 walks onto the worm at (1,0), player 1 leaves the map at row -1
        // and keeps its old position, and player 3 steps into the hole at (9,10), where its
        // position is recorded. Only player 2 is left, so the game ends at once.
        worm.setPosition(new Position(1, 0));
        round(SOUTH, NORTH, STAY, NORTH);
        assertFalse(game.playerIsAlive(players.get(0)));
        assertFalse(game.playerIsAlive(players.get(1)));
        assertEquals(new Position(0, 10), position(1));
        assertFalse(game.playerIsAlive(players.get(3)));
        assertEquals(new Position(9, 10), position(3));
        // Once a player is dead, a priority lookup throws as if the player did not exist.
        assertThrows(PlayerDoesNotExistException.class, () -> game.getPlayerPriority(players.get(0)));
        assertTrue(game.isGameOver());
        assertEquals(players.get(2), game.findWinner().get());
        assertThrows(GameIsOverException.class, () -> round(STAY, STAY, STAY, STAY));

        // A worm that moves onto a player kills before the player moves.
        ManualWorm killer = new ManualWorm(map);
        killer.setPosition(new Position(1, 0));
        game = new GameEngine(map, players, killer);
        round(EAST, STAY, STAY, STAY);
        assertFalse(game.playerIsAlive(players.get(0)));
        assertEquals(new Position(0, 0), position(0));
    }

    @Test
    void objectivesPayOnceAndOnlyAfterTheMiddle() throws Exception {
        // (0,1) is worth 3, but player 0 has not been to the middle yet, so stepping onto it pays
        // nothing.
        round(EAST, STAY, STAY, STAY);
        assertEquals(0, game.playerScore(players.get(0)));
        round(WEST, STAY, STAY, STAY);
        // (1,0) is a middle cell, which sets the passed-in-centre flag.
        round(SOUTH, STAY, STAY, STAY);
        assertTrue(game.playerPassedInCenter(players.get(0)));
        round(NORTH, STAY, STAY, STAY);
        round(EAST, STAY, STAY, STAY);
        assertEquals(3, game.playerScore(players.get(0)));
        round(WEST, STAY, STAY, STAY);
        // Leaving the objective and coming back leaves the score at 3, so each objective pays a
        // player only once.
        round(EAST, STAY, STAY, STAY);
        assertEquals(3, game.playerScore(players.get(0)));
    }

    @Test
    void afterFortyFiveRoundsTheBestScoreWinsAndTiesGoToTheEarlierPriority() throws Exception {
        // Player 1 touches the middle at (1,10) and player 2 the middle at (9,0). Both come back
        // and then step onto the 3-point cells at (0,9) and (10,1).
        round(STAY, SOUTH, NORTH, STAY);
        round(STAY, NORTH, SOUTH, STAY);
        round(STAY, WEST, EAST, STAY);
        assertEquals(3, game.playerScore(players.get(1)));
        assertEquals(3, game.playerScore(players.get(2)));
        // Rounds 3 to 43 bring the total to 44 rounds, one short of the limit, so neither a game
        // end nor a winner exists yet.
        for (int r = 3; r < 44; r++) {
            round(STAY, STAY, STAY, STAY);
        }
        assertFalse(game.isGameOver());
        assertTrue(game.findWinner().isEmpty());
        // The last round is still played: player 3 steps into the hole north of it.
        round(STAY, STAY, STAY, NORTH);
        assertFalse(game.playerIsAlive(players.get(3)));
        assertTrue(game.isGameOver());
        // Player 0 moves first in the last round but has no points; player 1 comes before player 2.
        assertEquals(1, game.getPlayerPriority(players.get(0)));
        assertEquals(players.get(1), game.findWinner().get());
    }

    @Test
    void rejectsWrongPlayerCountsAndUnknownPlayers() {
        // Two players and five players are both rejected, so only three or four players make a
        // game.
        assertThrows(InvalidNumberOfPlayersLibException.class, () -> GameEngine.newGame(map, players.subList(0, 2)));
        List<PlayerInterface> five = new ArrayList<>(players);
        five.add(new PlayerInterface() { });
        assertThrows(InvalidNumberOfPlayersLibException.class, () -> GameEngine.newGame(map, five));

        PlayerInterface stranger = new PlayerInterface() { };
        assertThrows(PlayerDoesNotExistException.class, () -> game.getPlayerPosition(stranger));
        // An unknown player fails both on lookup and when sent a Play.
        assertThrows(PlayerDoesNotExistException.class, () -> game.playRound(List.of(new Play(stranger, STAY))));
    }
}
