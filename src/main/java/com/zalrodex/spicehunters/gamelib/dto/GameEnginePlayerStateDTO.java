/*
 * Snapshot of one player's grid cell, center flag, score and death flag, paired with the
 * PlayerInterface it belongs to, built either from raw values or by reading a Player.
 */
package com.zalrodex.spicehunters.gamelib.dto;

import com.zalrodex.spicehunters.gamelib.api.PlayerInterface;
import com.zalrodex.spicehunters.gamelib.player.Player;

public class GameEnginePlayerStateDTO
{
	// Instance variables
	private final boolean center;
	private final int score;
	private final boolean isDead;
	private final int row;
	private final int column;
	private final PlayerInterface playerI;
	// Constructors
	public GameEnginePlayerStateDTO(int row, int column, boolean center, int score, boolean isDead, PlayerInterface playerI)
	{
		this.row = row;
		this.column = column;
		// center turns true once the player has reached the map's middle, which objective scoring
		// requires.
		this.center = center;
		this.score = score;
		this.isDead = isDead;
		this.playerI = playerI;
	}

	/**
	 * Reads the Player's values at construction time, so later moves or scoring by that Player do
	 * not change this snapshot.
	 */
	public GameEnginePlayerStateDTO(Player player, PlayerInterface playerI)
	{
		this.row = player.getPosition().getRow();
		this.column = player.getPosition().getColumn();
		this.center = player.getCenter();
		this.score = player.getScore();
		this.isDead = player.isDead();
		this.playerI = playerI;
	}

	public boolean isCenter()
	{
		return center;
	}

	public int getScore()
	{
		return score;
	}

	public boolean isDead()
	{
		return isDead;
	}

	public int getRow()
	{
		return row;
	}

	public int getColumn()
	{
		return column;
	}

	public PlayerInterface getPlayerI()
	{
		return playerI;
	}
}
