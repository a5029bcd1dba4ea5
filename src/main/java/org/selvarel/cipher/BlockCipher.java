package org.selvarel.cipher;

/**
 * A cipher that encrypts and decrypts fixed-size blocks.
 */
public interface BlockCipher
{
	/**
	 * Returns the size in bytes of the blocks this cipher processes.
	 */
	public int getBlockSize();

	/**
	 * Initializes the cipher.
	 * @param isEncrypting true to encrypt, false to decrypt
	 * @param parameters the key and other parameters of the cipher
	 * @throws IllegalArgumentException if the parameters do not suit this cipher
	 */
	public void init(boolean isEncrypting, CipherParameters parameters);

	/**
	 * Processes one block from the input buffer into the output buffer.
	 * @param inBuf the input buffer
	 * @param inOff the offset of the block in the input buffer
	 * @param outBuf the output buffer
	 * @param outOff the offset where the processed block is written
	 * @return the number of bytes processed
	 * @throws DataLengthException if either buffer is too short
	 * @throws IllegalStateException if the cipher is not initialized
	 */
	public int processBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff);
}
