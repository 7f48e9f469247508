/*
 * Runs a turn-based grid game that holds one Player per PlayerInterface, a priority list of the
 * living players, a worm and an optional frame handler. Each playRound call advances the round,
 * moves the worm and kills anyone on its cell, then applies each living player's move in priority
 * order, pushing occupants and resolving map edges, holes, the middle and objectives. A killed
 * player is removed from the priority list, so that list is also the alive set that drives the
 * game-over and winner checks. After every step a snapshot frame goes to the handler, if one was
 * given.
 */
package com.zalrodex.spicehunters.gamelib.game;

import com.zalrodex.spicehunters.gamelib.api.GameFrameHandler;
import com.zalrodex.spicehunters.gamelib.api.Play;
import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.api.Position;
import com.zalrodex.spicehunters.gamelib.dto.GameEngineFrameDTO;
import com.zalrodex.spicehunters.gamelib.dto.GameEnginePlayerStateDTO;
import com.zalrodex.spicehunters.gamelib.exceptions.GameIsOverException;
import com.zalrodex.spicehunters.gamelib.exceptions.InvalidNumberOfPlayersLibException;
import com.zalrodex.spicehunters.gamelib.exceptions.PlayerDoesNotExistException;
import com.zalrodex.spicehunters.gamelib.game.worm.RandomWorm;
import com.zalrodex.spicehunters.gamelib.game.worm.Worm;
import com.zalrodex.spicehunters.gamelib.map.GameMap;
import com.zalrodex.spicehunters.gamelib.player.Player;
import com.zalrodex.spicehunters.gamelib.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class GameEngine
{
	// Instance variables
	private final GameMap map;
	/**
	 * Keeps every player, dead or alive, so lookups and frames still cover the dead.
	 */
	private final Map<PlayerInterface, Player> players;
	private final int numPlayers;
	/**
	 * Living players in move order, with index 0 moving first; killThePlayer removes entries, so
	 * its size is the alive count.
	 */
	private final List<PlayerInterface> playersPriorities;
	private final Worm worm;
	private Optional<GameFrameHandler> gameHandler;
	private int round;
	// Constructors
	public GameEngine(GameMap map, List<PlayerInterface> p, Worm worm) throws InvalidNumberOfPlayersLibException
	{
		// The count is checked before any player is placed.
		if(p.size() < Constants.MIN_PLAYERS || p.size() > Constants.MAX_PLAYERS)
			throw new InvalidNumberOfPlayersLibException();
		this.players = new HashMap<PlayerInterface, Player>();
		this.map = map;
		this.numPlayers = p.size();
		this.worm = worm;
		this.playersPriorities = new ArrayList<PlayerInterface>();
		// Must run after numPlayers, players and playersPriorities are set, since
		// setPlayersPosition reads and fills them.
		setPlayersPosition(p);
		this.gameHandler = Optional.empty();
		this.round = 0;
	}

	public GameEngine(GameMap map, List<PlayerInterface> p, Worm worm, GameFrameHandler gameHandler) throws InvalidNumberOfPlayersLibException
	{
		this(map, p, worm);
		this.gameHandler = Optional.of(gameHandler);
		// Sends a round-0 frame showing the starting layout before any round is played.
		this.gameHandler.ifPresent(handler -> handleGameFrame());
	}
	
	// Public Methods

	public void playRound(List<Play> movesAllPlayers) throws PlayerDoesNotExistException, GameIsOverException
	{
		// round is only incremented past this check, so it never goes beyond MAX_ROUNDS.
		if(isGameOver()) throw new GameIsOverException("Game is over");
		round++;
		// The worm moves and kills before anyone moves, so a player can die this round without
		// acting.
		worm.moveWorm();
		killPlayersInsideWorm();
		gameHandler.ifPresent(handler -> handleGameFrame());
		// Looping over a copy lets killThePlayer remove entries mid-loop without a
		// ConcurrentModificationException and keeps this round's order fixed.
		var prioritiesCopy = new ArrayList<>(playersPriorities);
		for(Play play : movesAllPlayers)
			if(!players.containsKey(play.getPlayer())) throw new PlayerDoesNotExistException("The player doesn't exist or is already dead");
		for(PlayerInterface playerI : prioritiesCopy)
		{
			// Skips players killed earlier this round, by the worm or by being pushed.
			if(players.get(playerI).isDead()) continue;
			// Only the first Play given for a player is used; a player without one does not move.
			Play play = movesAllPlayers.stream().filter(p -> p.getPlayer().equals(playerI)).findFirst().orElse(null);
			if(play == null) continue;
			playMove(players.get(play.getPlayer()), play.getMove());
			gameHandler.ifPresent(handler -> handleGameFrame());
		}
		// Priority rotates only while the game continues.
		if(!isGameOver())
			priorityGenerator();
	}
	
	public boolean isGameOver()
	{
		return round == Constants.MAX_ROUNDS || playersPriorities.size() == 1;
	}

	public Optional<PlayerInterface> findWinner()
	{
		if(isGameOver())
		{
			// At the round limit the best score wins; otherwise the one player still alive is
			// returned.
			if(round == Constants.MAX_ROUNDS)
				return Optional.of(maxRoundWinner());
			else
				for(Map.Entry<PlayerInterface, Player> entry : players.entrySet())
					if(!entry.getValue().isDead())
						return Optional.of(entry.getKey());
		}
		return Optional.empty();
	}

	private PlayerInterface maxRoundWinner()
	{
		// Only living players compete, and the winner changes only on a strictly higher score, so
		// ties go to the earlier in priority: scores A=3, B=5, C=5 in that order give B.
		PlayerInterface winner = playersPriorities.get(0);
		for(PlayerInterface player : playersPriorities)
			if(players.get(player).getScore() > players.get(winner).getScore())
				winner = player;
		return winner;
	}
	

	private void handleGameFrame()
	{
		List<GameEnginePlayerStateDTO> playersState = new ArrayList<GameEnginePlayerStateDTO>();
		
		// Includes dead players, in HashMap order rather than priority order.
		for(PlayerInterface player : players.keySet())
			playersState.add(new GameEnginePlayerStateDTO(players.get(player), player));
		
		gameHandler.ifPresent(handler -> handler.handle(new GameEngineFrameDTO(playersState, getWormPosition(), getRound())));
	}
	
	private void playMove(Player player, Movement move)
	{
		// Once a death ends the game, remaining moves are ignored; the 45th round is still played.
		if (playersPriorities.size() == 1) return;
		// STAY changes nothing, not even a worm check.
		if(move == Movement.STAY) return;
		Position testPosition = newPosition(move, player.getPosition());
		// Stepping off the map kills the mover, who keeps the old position.
		if(!map.isInsideMap(testPosition))
		{
			killThePlayer(player);
			return;
		}
		// Built from playersPriorities, so only living players can be pushed and cells of dead
		// players are passable.
		ArrayList<Player> alives = new ArrayList<>();
		for(PlayerInterface pi : playersPriorities)
			alives.add(players.get(pi));
		// An occupant of the target cell is first pushed the same way by a recursive playMove, so
		// chains shift from the far end: A at (2,3) moving EAST with B at (2,4) and C at (2,5)
		// sends C to (2,6), then B to (2,5), then A to (2,4); a pushed player can die at an edge,
		// a hole or the worm.
		boolean collision = alives.stream()
				.anyMatch(p -> p.getPosition().equals(testPosition) && p != player); 
		if(collision)
			alives.stream()
					.filter(p -> p.getPosition().equals(testPosition) && p != player)
					.findFirst()
					.ifPresent(pushed -> playMove(pushed, move));
		
		// A hole kills the mover, yet the position is still updated below.
		if(map.isHole(testPosition))
			killThePlayer(player);
		else
		{
			// Reaching the middle sets the center flag, and objective points are scored only once
			// that flag is set.
			if(map.isMiddle(testPosition))
			{
				treatCenter(player);
			}
			else
				if(map.isObjective(testPosition) && player.getCenter())
					treatObjective(player, map.getObjectivePoints(testPosition), testPosition);
		}
		player.setPosition(testPosition);
		// Checks every player again, since the mover or a pushed player may now stand on the
		// worm's cell.
		killPlayersInsideWorm();
	}


	private void treatObjective(Player player, int objectivePoints, Position testPosition)
	{
		player.addScore(objectivePoints, testPosition);
	}

	private void treatCenter(Player player)
	{
		player.reachCenter();
	}

	private void killThePlayer(Player player)
	{
		// No deaths once one player is left, so the last survivor is never removed.
		if(playersPriorities.size() != 1)
		{
			player.die();
			for(PlayerInterface playerI : players.keySet())
			{
				// The map is keyed by PlayerInterface, so the key is found by matching the Player
				// value.
				if(players.get(playerI).equals(player))
				{
					playersPriorities.remove(playerI);
					break;
				}
			}
		}
	}

	private Position newPosition(Movement move, Position currentPosition)
	{
		int row = currentPosition.getRow();
		int column = currentPosition.getColumn();
		// Rows grow southward and columns eastward, so NORTH from (5,5) gives (4,5); STAY falls to
		// default and keeps the same coordinates.
		switch(move)
		{
			case EAST:
				column++;
				break;
			case NORTH:
				row--;
				break;
			case SOUTH:
				row++;
				break;
			case WEST:
				column--;
				break;
			default:
				break;
		}
		return new Position(row, column);
	}

	private void setPlayersPosition(List<PlayerInterface> newPlayers)
	{
		int maxX = 10;
		int maxY = 10;
		// Places players on corners 10 cells apart in list order, the first four at (0,0), (0,10),
		// (10,0) and (10,10); list order is also the starting priority.
		for(int i = 0, r = 0; r < 11; r+=maxY)
			for(int c = 0; c < 11 && i<numPlayers; c+=maxX, i++)
			{
				Player player = new Player(new Position(r, c));
				players.put(newPlayers.get(i), player);
				playersPriorities.add(newPlayers.get(i));
			}
	}

	public Position getPlayerPosition(PlayerInterface player) throws PlayerDoesNotExistException
	{
		if(players.containsKey(player))
			return players.get(player).getPosition();
		else
			throw new PlayerDoesNotExistException("The requested player does not exist.");
	}

	public Integer getPlayerPriority(PlayerInterface player) throws PlayerDoesNotExistException
	{
		if(players.containsKey(player))
			for(int i = 0; i < playersPriorities.size(); i++)
			{
				// Priority is 1-based, so the first mover gets 1.
				if(playersPriorities.get(i).equals(player))
					return i+1;
			}
		else 
			throw new PlayerDoesNotExistException("The requested player does not exist.");
		// Reached for a known player who is no longer in playersPriorities, that is, a dead one.
		throw new PlayerDoesNotExistException("The player is already dead");
	}

	private void priorityGenerator()
	{
		if(playersPriorities.isEmpty())
			return;
		// Rotates left so the first mover goes last: [A, B, C] becomes [B, C, A].
		var last = playersPriorities.get(0);
		playersPriorities.remove(0);
		playersPriorities.add(last);
	}
	
	public GameMap getMap()
	{
		return this.map;
	}

	private void killPlayersInsideWorm()
	{
		for(Player p : players.values())
			if(p.getPosition().equals(worm.getPosition()))
				killThePlayer(p);
	}

	public Position getWormPosition()
	{
		return worm.getPosition();
	}

	public boolean playerIsAlive(PlayerInterface player)
	{
		return !players.get(player).isDead();
	}

	public boolean playerPassedInCenter(PlayerInterface player)
	{
		return players.get(player).getCenter();
	}

	public int playerScore(PlayerInterface player)
	{
		return players.get(player).getScore();
	}

	public int getRound()
	{
		return round;
	}

	public static GameEngine newGame(GameMap map, List<PlayerInterface> p) throws InvalidNumberOfPlayersLibException
	{
		// Both factories build a RandomWorm on the same map.
		Worm worm = new RandomWorm(map);
		return new GameEngine(map, p, worm);
	}
	
	public static GameEngine newGame(GameMap map, List<PlayerInterface> p, GameFrameHandler gameHandler) throws InvalidNumberOfPlayersLibException
	{
		Worm worm = new RandomWorm(map);
		return new GameEngine(map, p, worm, gameHandler);
	}

	public int getNumberOfAlivePlayers()
	{
		// Counts living players, since every death removes the player from playersPriorities.
		return playersPriorities.size();
	}

	public void killIt(PlayerInterface player)
	{
		// Goes through the same path as other deaths, so the last survivor cannot be killed this
		// way either.
		killThePlayer(players.get(player));
	}
}
