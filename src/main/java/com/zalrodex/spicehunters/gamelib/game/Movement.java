/*
 * Directions a player can move each round, plus STAY to remain in place.
 */
package com.zalrodex.spicehunters.gamelib.game;

public enum Movement
{
	NORTH,
	WEST,
	SOUTH,
	EAST,
	STAY;
}
