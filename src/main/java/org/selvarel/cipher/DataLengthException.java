package org.selvarel.cipher;

/**
 * Thrown when a buffer is too short for the data to process.
 */
public class DataLengthException extends RuntimeException
{
	/**
	 * Unchecked, so processBlock callers need not declare it.
	 */
	public DataLengthException(String message)
	{
		super(message);
	}
}
