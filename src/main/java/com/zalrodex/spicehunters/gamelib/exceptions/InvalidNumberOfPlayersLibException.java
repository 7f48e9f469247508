/*
 * Checked exception, with no message, for a player count outside the allowed limits.
 */
package com.zalrodex.spicehunters.gamelib.exceptions;

public class InvalidNumberOfPlayersLibException extends Exception
{
	public InvalidNumberOfPlayersLibException( )
	{
		super( );
	}
}
