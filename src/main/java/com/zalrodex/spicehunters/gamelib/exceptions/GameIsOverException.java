/*
 * Checked exception raised when a round is requested after the game ended.
 */
package com.zalrodex.spicehunters.gamelib.exceptions;

public class GameIsOverException extends Exception
{
	public GameIsOverException( String msg )
	{
		super( msg );
	}
}
