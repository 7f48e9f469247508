/*
 * Checked exception for a player that is unknown or already dead.
 */
package com.zalrodex.spicehunters.gamelib.exceptions;

public class PlayerDoesNotExistException extends Exception
{
	public PlayerDoesNotExistException( String msg )
	{
		super( msg );
	}
}
