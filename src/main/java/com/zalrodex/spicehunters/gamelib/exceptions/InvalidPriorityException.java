/*
 * Checked exception carrying a message that describes an invalid priority.
 */
package com.zalrodex.spicehunters.gamelib.exceptions;

public class InvalidPriorityException extends Exception
{
	public InvalidPriorityException(String msg)
	{
		super( msg );
	}
}
