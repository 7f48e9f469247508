/*
 * Immutable snapshot handed to a frame handler after each game step: the per-player states, the
 * worm's position and the current round number.
 */
package com.zalrodex.spicehunters.gamelib.dto;

import com.zalrodex.spicehunters.gamelib.api.Position;

import java.util.List;

public class GameEngineFrameDTO
{
	// Instance variables
	private final List<GameEnginePlayerStateDTO> playersStates;
	private final Position wormPosition;
	private final Integer roundNumber;
	// Constructors
	public GameEngineFrameDTO(List<GameEnginePlayerStateDTO> playersState, Position wormPosition, Integer roundNumber)
	{
		// Stores the caller's list reference as given, so later changes to that list show through
		// the getter.
		this.playersStates = playersState;
		this.wormPosition = wormPosition;
		this.roundNumber = roundNumber;
	}

	public Integer getRoundNumber()
	{
		return roundNumber;
	}

	public Position getWormPosition()
	{
		return wormPosition;
	}

	public List<GameEnginePlayerStateDTO> getPlayersStates()
	{
		return playersStates;
	}
}
