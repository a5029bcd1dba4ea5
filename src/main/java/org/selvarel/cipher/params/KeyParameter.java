package org.selvarel.cipher.params;

import org.selvarel.cipher.CipherParameters;

/**
 * The parameters that hold a cipher's key.
 */
public class KeyParameter implements CipherParameters
{
	/** The key. */
	private byte[] key;

	/**
	 * Holds the key.
	 * @param key the key
	 */
	public KeyParameter(byte[] key)
	{
		// Keeps the caller's array, not a copy; getKey returns that same array.
		this.key = key;
	}

	/**
	 * Returns the key.
	 */
	public byte[] getKey()
	{
		return key;
	}
}
