/*
 * Tests IdeaEngine by encrypting one 8-byte block under a fixed 16-byte key to the expected bytes
 * and decrypting those back. It also checks the errors for parameters that are not a KeyParameter,
 * for use before init, and for buffers too short for a block.
 */
package org.selvarel.idea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.selvarel.cipher.CipherParameters;
import org.selvarel.cipher.DataLengthException;
import org.selvarel.cipher.params.KeyParameter;

public class IdeaEngineTest
{
	private static final byte[] KEY = {89, 16, 46, 94, 71, 118, 54, 45, 15, 29, 70, 83, 113, 19, 82, 62};

	@Test
	public void encryptsTheKnownVectorAndDecryptsItBack()
	{
		byte[] plain = {0, 0, 0, 1, 0, 2, 0, 3};
		byte[] cipher = {0x11, (byte)0xFB, (byte)0xED, 0x2B, 0x01, (byte)0x98, 0x6D, (byte)0xE5};
		IdeaEngine engine = new IdeaEngine();
		byte[] out = new byte[10];

		engine.init(true, new KeyParameter(KEY));
		// The output goes to offset 2 of a 10-byte array, so the check copies bytes 2 to 9 and
		// shows that outOff is honoured.
		engine.processBlock(plain, 0, out, 2);
		assertArrayEquals(cipher, java.util.Arrays.copyOfRange(out, 2, 10));

		engine.init(false, new KeyParameter(KEY));
		engine.processBlock(cipher, 0, out, 0);
		assertArrayEquals(plain, java.util.Arrays.copyOf(out, 8));
	}

	@Test
	public void refusesOtherParametersNoKeyAndShortBuffers()
	{
		IdeaEngine engine = new IdeaEngine();
		assertThrows(IllegalArgumentException.class, () -> engine.init(true, new CipherParameters() { }));
		// processBlock before any init throws IllegalStateException.
		assertThrows(IllegalStateException.class, () -> engine.processBlock(new byte[8], 0, new byte[8], 0));

		engine.init(true, new KeyParameter(KEY));
		// Input offset 1 leaves 7 bytes, one short of a block. The next call's output offset 2 in
		// 9 bytes likewise leaves only 7.
		assertThrows(DataLengthException.class, () -> engine.processBlock(new byte[8], 1, new byte[8], 0));
		assertThrows(DataLengthException.class, () -> engine.processBlock(new byte[8], 0, new byte[9], 2));
	}
}
