/*
 * Runs a sandbox game of the spice hunters engine in which an optional human user plays against
 * bots, and renders its state as text. The constructor validates the player count and map index,
 * creates the user and bots with sequential letter ids, and builds a GameEngine from a parsed
 * public map. Each call to submit prunes dead bots, collects the user's move plus one computed
 * move per live bot, plays one round and reports a winner's id once the game ends. getFullResponse
 * emits a machine-readable state dump, while getPrettyMap draws players and the worm onto a
 * coloured map.
 */
package com.zalrodex.spicehunters.sandbox;

import com.zalrodex.spicehunters.gamelib.api.Play;
import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.bots.BestPathBot;
import com.zalrodex.spicehunters.gamelib.bots.Bot;
import com.zalrodex.spicehunters.gamelib.bots.EasyBot;
import com.zalrodex.spicehunters.gamelib.bots.RandomBot;
import com.zalrodex.spicehunters.gamelib.exceptions.GameIsOverException;
import com.zalrodex.spicehunters.gamelib.exceptions.InvalidNumberOfPlayersLibException;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.GameEngine;
import com.zalrodex.spicehunters.gamelib.game.Movement;
import com.zalrodex.spicehunters.gamelib.map.MapBuilder;
import com.zalrodex.spicehunters.gamelib.map.MapLib;
import com.zalrodex.spicehunters.sandbox.exceptions.InvalidDifficultyException;
import com.zalrodex.spicehunters.sandbox.exceptions.InvalidMapException;
import com.zalrodex.spicehunters.sandbox.exceptions.SandboxServiceException;
import com.zalrodex.spicehunters.sandbox.front.PlayerIdentifier;
import com.zalrodex.spicehunters.sandbox.wrapper.Colour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zalrodex.spicehunters.sandbox.conf.Constants.DEFAULT_DIFFICULTY;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MAX_DIFFICULTY;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MAX_MAP;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MAX_PLAYERS;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MEDIUM_DIFFICULTY;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MIN_DIFFICULTY;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MIN_MAP;
import static com.zalrodex.spicehunters.sandbox.conf.Constants.MIN_PLAYERS;
import static com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage.INVALID_DIFFICULTY;
import static com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage.INVALID_MAP;
import static com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage.INVALID_NUMBER_PLAYERS;
import static com.zalrodex.spicehunters.sandbox.exceptions.ErrorMessage.SUBMIT_MOVES;

/**
 * The user field stays null in bot-only games (botPlay true), so every method that touches it
 * checks for null first, except the private position dump, which is only reached after
 * getFullResponse has checked it.
 */
public class SandboxService {
    private final GameEngine game;
    private final List<Bot> bots = new ArrayList<>();
    private User user;

    /**
     * Both range checks run before any player is created, so an invalid count or map throws
     * without creating players or touching the engine; map is an index into MapLib's public map
     * list.
     */
    public SandboxService(int nrPlayers, int[] difficulties, int map, boolean botPlay)
            throws SandboxServiceException, InvalidDifficultyException, InvalidMapException {
        if (MIN_PLAYERS > nrPlayers || nrPlayers > MAX_PLAYERS) {
            throw new SandboxServiceException(INVALID_NUMBER_PLAYERS, MIN_PLAYERS, MAX_PLAYERS);
        }

        if (MIN_MAP > map || map > MAX_MAP) {
            throw new InvalidMapException(INVALID_MAP, MIN_MAP, MAX_MAP);
        }

        List<PlayerInterface> players = initializePlayers(nrPlayers, difficulties, botPlay);
        try {
            game = GameEngine.newGame(
                    MapBuilder.parseMap(MapLib.getPublicMaps().get(map)),
                    players);
        } catch (InvalidNumberOfPlayersLibException e) {
            // The engine can still reject the player count, so its library exception is rethrown
            // with the same sandbox message as the early check.
            throw new SandboxServiceException(INVALID_NUMBER_PLAYERS, MIN_PLAYERS, MAX_PLAYERS);
        }
    }

    /**
     * Ids are handed out as consecutive letters from 'A', and the human, when present, always
     * takes 'A'. For example, nrPlayers 3, botPlay false and difficulties {MIN_DIFFICULTY} give
     * nrBots 2 and a padded array {MIN_DIFFICULTY, DEFAULT_DIFFICULTY}, so the user is 'A', a
     * RandomBot is 'B' and the default-difficulty bot is 'C'.
     */
    private List<PlayerInterface> initializePlayers(int nrPlayers, int[] difficulties, boolean botPlay) throws InvalidDifficultyException {
        List<PlayerInterface> players = new ArrayList<>();
        char id = 'A';
        int nrBots = nrPlayers;
        if (!botPlay) {
            user = new User(new PlayerIdentifier(id++));
            players.add(user.getPlayerIdentifier());
            nrBots -= 1;
        }

        // bots without a given difficulty default to the hardest one
        int[] auxArray = new int[nrBots];
        for (int i = 0; i < nrBots; i++) {
            auxArray[i] = DEFAULT_DIFFICULTY;
        }

        // Copies only as many given difficulties as there are bot slots, so extra entries are
        // ignored and a shorter array keeps the default for the remaining slots.
        for (int i = 0; i < nrBots && i < difficulties.length; i++) auxArray[i] = difficulties[i];
        difficulties = auxArray;

        for (int i = 0; i < difficulties.length && i < nrPlayers; i++) {
            // Validation happens per bot inside the loop, so bots built before an out-of-range
            // entry are already in the bots field when the exception is thrown.
            if (difficulties[i] < MIN_DIFFICULTY || difficulties[i] > MAX_DIFFICULTY) {
                throw new InvalidDifficultyException(INVALID_DIFFICULTY, MIN_DIFFICULTY, MAX_DIFFICULTY);
            }

            switch (difficulties[i]) {
                case MIN_DIFFICULTY:
                    bots.add(new RandomBot(new PlayerIdentifier(id++)));
                    break;
                case MEDIUM_DIFFICULTY:
                    bots.add(new EasyBot(new PlayerIdentifier(id++)));
                    break;
                case MAX_DIFFICULTY:
                    bots.add(new BestPathBot(new PlayerIdentifier(id++)));
                    break;
                default:
                    break;
            }
            // Reads back the bot created in this iteration by index, so the player list is user
            // first, then bots in creation order.
            players.add(bots.get(i).getPlayerInterface());
        }

        return players;
    }

    public User getUser() {
        return user;
    }

    public final GameEngine getGame() {
        return game;
    }

    public final List<Bot> getBots() {
        return bots;
    }

    public int getPriority(PlayerIdentifier player) throws PlayerDoesNotExistException {
        return game.getPlayerPriority(player);
    }

    /**
     * Emits, one item per line, the map width, height and rows, the worm's column and row, the
     * user's priority and then the live player count followed by their positions. It returns an
     * empty string when there is no user or the user is dead.
     */
    public String getFullResponse() throws PlayerDoesNotExistException {
        if (user == null || !game.playerIsAlive(user.getPlayerIdentifier())) {
            return "";
        }

        StringBuilder response = new StringBuilder();
        response.append(getGameMapToString());
        response.append(getWormPositionToString());
        try {
            response.append(getPriority(user.getPlayerIdentifier()) + "\n");
        } catch (PlayerDoesNotExistException e) {
            // If the engine no longer knows the user, the priority line falls back to 0 instead of
            // failing the whole response.
            response.append("0\n");
        }
        response.append(buildPlayerPositionsStandardOutput());
        return response.toString();
    }

    private String getWormPositionToString() {
        return game.getWormPosition().getColumn() + " " + game.getWormPosition().getRow() + "\n";
    }

    private String getGameMapToString() {
        StringBuilder response = new StringBuilder();
        response.append(game.getMap().getWidth() + "\n");
        response.append(game.getMap().getHeight() + "\n");
        response.append(game.getMap().toString() + "\n");
        return response.toString();
    }

    /**
     * The user's position line carries no id prefix, while each bot line is prefixed with its
     * letter id. The count is prepended only after the loop because the number of live players is
     * not known until then.
     */
    private String buildPlayerPositionsStandardOutput() throws PlayerDoesNotExistException {
        StringBuilder playerPositionsOutput = new StringBuilder();
        int nbrOfPlayers = 0;

        if (game.playerIsAlive(user.getPlayerIdentifier())) {
            nbrOfPlayers++;
            Position position = game.getPlayerPosition(user.getPlayerIdentifier());
            playerPositionsOutput.append(position.toString() + "\n");
        }

        for (Bot bot : bots) {
            if (game.playerIsAlive(bot.getPlayerInterface())) {
                nbrOfPlayers++;
                Position position = game.getPlayerPosition(bot.getPlayerInterface());
                playerPositionsOutput.append(((PlayerIdentifier) bot.getPlayerInterface()).getId() + " " + position.toString() + "\n");
            }
        }
        playerPositionsOutput.insert(0, nbrOfPlayers + "\n");

        return playerPositionsOutput.toString();
    }

    /**
     * Players are drawn over the map characters first and the worm '@' last, so the worm covers
     * anything sharing its cell. The user's priority and score are appended below the map only
     * while the user is alive.
     */
    public final String getPrettyMap() throws PlayerDoesNotExistException {
        StringBuilder response = new StringBuilder(game.getMap().toString());

        if (user != null && game.playerIsAlive(user.getPlayerIdentifier())) {
            int playerLinearPosition = getPlayerLinearPosition(game.getPlayerPosition(user.getPlayerIdentifier()));
            response.setCharAt(playerLinearPosition, user.getPlayerIdentifier().getId());
        }
        for (Bot bot : bots) {
            if (game.playerIsAlive(bot.getPlayerInterface())) {
                int playerLinearPosition = getPlayerLinearPosition(game.getPlayerPosition(bot.getPlayerInterface()));
                response.setCharAt(playerLinearPosition, ((PlayerIdentifier) bot.getPlayerInterface()).getId());
            }

        }
        response.setCharAt(getPlayerLinearPosition(game.getWormPosition()), '@');

        if (user != null && game.playerIsAlive(user.getPlayerIdentifier())) {
            try {
                response.append("\nPlayer Priority: " + getPriority(user.getPlayerIdentifier()) + "\n");
                response.append("Player Score: " + game.playerScore(user.getPlayerIdentifier()) + "\n");
            } catch (PlayerDoesNotExistException e) {
                e.getStackTrace();
            }

        }

        // The anonymous HashMap subclass fills itself in an instance initializer, reading user and
        // bots from this service.
        return infuseMapWithColour(response.toString(), new HashMap<String, Colour[]>() {
            {
                if (user != null) {
                    put(String.valueOf(user.getPlayerIdentifier().getId()), new Colour[]{Colour.RED, Colour.BOLD});
                }
                put("@", new Colour[]{Colour.PURPLE, Colour.UNDERLINE});
                for (Bot bot : bots) {
                    put(String.valueOf(((PlayerIdentifier) bot.getPlayerInterface()).getId()), new Colour[]{Colour.BLUE, Colour.BOLD});
                }
                put("#", new Colour[]{Colour.GREEN});
            }
        });
    }

    /**
     * Each key is used as a regular expression in replaceAll, and its colours are applied one
     * after another, so each wrap encloses the text produced by the previous one.
     */
    private String infuseMapWithColour(String map, Map<String, Colour[]> toBeColoured) {
        String mapWithColour = map;
        for (String identifier : toBeColoured.keySet()) {
            for (Colour colour : toBeColoured.get(identifier)) {
                mapWithColour = mapWithColour.replaceAll(identifier, colour.wrap(identifier));
            }
        }
        return mapWithColour;
    }

    // each map row is followed by a line break, hence width + 1
    private int getPlayerLinearPosition(Position position) {
        // For example, on a map 10 wide, column 3 and row 2 give 3 + 2 * 11 = 25.
        return position.getColumn() + position.getRow() * (game.getMap().getWidth() + 1);
    }

    /**
     * Returns the winner's letter id once a round ends the game, and an empty string otherwise.
     * When the user is dead it returns at once without playing a round. Engine errors are rethrown
     * as SandboxServiceException.
     */
    final public String submit(Movement move)
            throws SandboxServiceException {
        try {
            if (user != null && !game.playerIsAlive(user.getPlayerIdentifier())) {
                return "";
            }

            // Dead bots are dropped before the plays are built, so they no longer appear in
            // getPlayerInterfaces or the winner search.
            for (int i = 0; i < bots.size(); i++) {
                if (!game.playerIsAlive(bots.get(i).getPlayerInterface())) {
                    bots.remove(bots.get(i));
                }
            }

            game.playRound(createPlays(move));

            if (game.isGameOver()) {
                PlayerInterface winner = game.findWinner()
                        .orElseThrow(() -> new IllegalStateException("problem with game engine, no winner found"));
                if (user != null && user.getPlayerIdentifier().equals(winner)) {
                    return user.getPlayerIdentifier().getId() + "";
                }
                for (Bot bot : bots) {
                    if (bot.getPlayerInterface().equals(winner)) {
                        return ((PlayerIdentifier) bot.getPlayerInterface()).getId() + "";
                    }
                }
            }
        } catch (PlayerDoesNotExistException | GameIsOverException e) {
            throw new SandboxServiceException(SUBMIT_MOVES, e.getMessage());
        }
        return "";
    }

    /**
     * The user's play comes first. Each live bot then picks its move from the current, not yet
     * updated game state and the full player list.
     */
    final public List<Play> createPlays(Movement move) throws PlayerDoesNotExistException {
        ArrayList<Play> plays = new ArrayList<>();
        if (user != null && game.playerIsAlive(user.getPlayerIdentifier())) {
            plays.add(new Play(user.getPlayerIdentifier(), move));
        }
        for (Bot bot : bots) {
            if (game.playerIsAlive(bot.getPlayerInterface())) {
                Movement botPlay = bot.play(game, getPlayerInterfaces());
                plays.add(new Play(bot.getPlayerInterface(), botPlay));
            }
        }
        return plays;
    }

    public static String listMapsString() {
        return buildListMapString(MapLib.getPublicMaps());
    }

    /**
     * Includes the user and every bot still held without checking whether they are alive, so bots
     * that died in the latest round stay listed until the next submit prunes them.
     */
    public List<PlayerInterface> getPlayerInterfaces() {
        ArrayList<PlayerInterface> players = new ArrayList<>();
        if (user != null) {
            players.add(user.getPlayerIdentifier());
        }
        for (Bot b : bots) {
            players.add(b.getPlayerInterface());
        }
        return players;
    }

    private static String buildListMapString(List<String> allMaps) {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < allMaps.size(); i++) {
            // The printed index is the value to pass as the constructor's map argument.
            res.append(Colour.HEADER.wrap(Colour.BOLD.wrap("MAP: " + i + "\n")));
            res.append(allMaps.get(i));
            res.append("\n\n" + Colour.RED.wrap(Colour.BOLD.wrap("----:----\n\n")));
        }
        return res.toString();
    }

    /**
     * A dead user ends the sandbox session even while the engine's game goes on among the bots.
     */
    public final boolean isGameOver() {
        if (user != null && !game.playerIsAlive(user.getPlayerIdentifier())) {
            return true;
        }
        return game.isGameOver();
    }

}
