package org.selvarel.idea;

import org.selvarel.cipher.BlockCipher;
import org.selvarel.cipher.CipherParameters;
import org.selvarel.cipher.DataLengthException;
import org.selvarel.cipher.params.KeyParameter;

/**
 * IdeaEngine encrypts and decrypts individual blocks using the International Data Encryption
 * Algorithm.
 */
public class IdeaEngine implements BlockCipher
{
	/**
	 * The IDEA block size in bytes.
	 */
	private static final int BLOCK_SIZE = 8;
	
	/**
	 * The key schedule of 52 16-bit subkeys.
	 */
	private int[] subkeys = null;
	
	/** Create an uninitialized ciphering engine. */
	public IdeaEngine()
	{		
	}
	
	/* Inheriting Javadoc. */
	public int getBlockSize()
	{
		return BLOCK_SIZE;
	}

	/* Inheriting Javadoc. */
	public void init(boolean isEncrypting, CipherParameters parameters)
	{
		if (parameters instanceof KeyParameter)
			subkeys = makeKey(isEncrypting, ((KeyParameter)parameters).getKey());
		else
			throw new IllegalArgumentException(strings[0] + parameters.getClass().getName());
	}

	/* Inheriting Javadoc. */
	public int processBlock(byte[] inBuf, int inOff, byte[] outBuf, int outOff)
	{
		if (subkeys == null)
			throw new IllegalStateException(strings[3]);
		if (inOff + BLOCK_SIZE > inBuf.length)
			throw new DataLengthException(strings[2]);
		if (outOff + BLOCK_SIZE > outBuf.length)
			throw new DataLengthException(strings[1]);
		crypt(subkeys, inBuf, inOff, outBuf, outOff);
		return BLOCK_SIZE;
	}

	/**
	 * Get the unsigned 16-bit word stored in the two bytes of the data array starting at the given index.
	 * @param data the data to process
	 * @param off the offset from where to get the byte
	 */
	private int readWord(final byte[] data, int off)
	{
		return ((data[off] << 8) & 0xff00) + (data[off + 1] & 0xff);
	}
	
	/**
	 * Store the 16-bit word &quot;value&quot; as two bytes in the data array.
	 * @param value the word buffered
	 * @param data the data to process
	 * @param off the offset to where to put the bytes obtained from this integer
	 */
	private void writeWord(int value, byte[] data, int off)
	{
		data[off] = (byte)(value >>> 8);
		data[off + 1] = (byte)value;
	}

	/**
	 * Multiply two 16-bit numbers, in which the number 2^16 is equivalent to 0 (mod 2^16 + 1) and
	 * to represent it in (mod 65537) we must store it in a 17-bit field.
	 * @param a the first member of the product
	 * @param b the second member of the product
	 */
	private int mulMod(int a, int b)
	{
		int result;

		if (a == 0)
			result = 0x10001 - b;
		else if (b == 0)
			result = 0x10001 - a;
		else
		{
			int product = a * b;
			int low = product & 0xffff;
			int high = product >>> 16;
			result = low - high + (low < high ? 1 : 0);
		}		
		return result & 0xffff;
	}

	/**
	 * Encrypts or decrypts a block depending on the key schedule.
	 * @param expansion the key extended
	 * @param input the raw input
	 * @param inOff the data offset from where to get the bytes
	 * @param output the cipher buffer where to store the processed bytes		
	 * @param outOff the data offset where the bytes will be transferred
	 */
	private void crypt(int[] expansion, byte[] input, int inOff, byte[] output, int outOff)
	{
		int key = 0;
		int t0;
		int t1;
		int x1 = readWord(input, inOff);
		int x2 = readWord(input, inOff + 2);
		int x3 = readWord(input, inOff + 4);
		int x4 = readWord(input, inOff + 6);

		for (int i = 0; i < 8; i++) 
		{
			x1 = mulMod(x1, expansion[key++]);
			x2 += expansion[key++];
			x2 &= 0xffff;
			x3 += expansion[key++];
			x3 &= 0xffff;
			x4 = mulMod(x4, expansion[key++]);
			
			t0 = x3;
			t1 = x2;
		
			x3 ^= x1;
			x2 ^= x4;

			x3 = mulMod(x3, expansion[key++]);
			x2 += x3;
			x2 &= 0xffff;
			x2 = mulMod(x2, expansion[key++]);
			
			x3 += x2;
			x3 &= 0xffff;
			x1 ^= x2;
			x4 ^= x3;
			x2 ^= t0;
			x3 ^= t1;
		}
		writeWord(mulMod(x1, expansion[key++]), output, outOff);
		writeWord(x3 + expansion[key++], output, outOff + 2);
		writeWord(x2 + expansion[key++], output, outOff + 4);
		writeWord(mulMod(x4, expansion[key]), output, outOff + 6);
	}

	/**
	 * Expand a user key from block of bytes to an array of 16-bit words (sub keys).
	 * @param key the user key
	 */
	private int[] expandKey(byte[] key)
	{
		int[] expansion = new int[52];
		
		if (key.length < 16)
		{
			byte[] temp = new byte[16];
			System.arraycopy(key, 0, temp, temp.length - key.length, key.length);
			key = temp;
		}
		for (int i = 0; i < 8; i++)
			expansion[i] = readWord(key, i * 2);
		for (int i = 8; i < 52; i++)
		{
			if ((i & 0x07) < 6)
				expansion[i] = ((expansion[i - 7] & 0x007F) << 9 | expansion[i - 6] >> 7) & 0xFFFF;
			else if ((i & 0x07) == 6)
				expansion[i] = ((expansion[i - 7] & 0x007F) << 9 | expansion[i - 14] >> 7) & 0xFFFF;
			else
				expansion[i] = ((expansion[i - 15] & 0x007F) << 9 | expansion[i - 14] >> 7) & 0xFFFF;
		}
		return expansion;
	}

	/**
	 * Compute the multiplicative inverse mod (65537). We find x^-1 (in (mod p)) where p = 65537
	 * is prime, using the extended euclidean algorithm, keeping track of t[i], as defined by
	 * t[i+2]=t[i]-q[i]*t[i+1], and r[i+1]=p-q[i]*r[i] However, since we are only dealing with one
	 * value, we use x instead of r
	 * @param x the inverse to compute
	 */
	private int mulInverse(int x)
	{
		final int p = 65537;
		
		if (x < 2)
			return x;
	
		int q = p / x;
		int z = p % x;
		int y = x;
		int t0 = q;
		int t1 = 1;
		
		while (z != 1) 
		{
			q = y / z;
			y %= z;	/* y = r[i+2] */
			t1 += q * t0;
			t1 &= 0xffff;
			if (y == 1)
				return t1;
			q = z / y;
			z %= y;	/* z = r[i+3] */
			t0 += q * t1;
			t0 &= 0xffff;
		}
		return (1 - t0) & 0xFFFF;
	}
	
	/**
	 * Compute the additive inverse.
	 */
	int addInverse(int x)
	{
		return (0 - x) & 0xFFFF;
	}
	
	/**
	 * Derive the decryption key schedule from the encryption key schedule.
	 * @param key the encryption key
	 */
	private int[] invertKey(int[] key)
	{
		int z;
		int j;
		int t1;
		int t2; /* add inverses */
		int t3;
		int[] inverted = new int[52];

		j = 0;
		t1 = mulInverse(key[j++]);
		t2 = addInverse(key[j++]);
		t3 = addInverse(key[j++]);
		z = inverted.length - 1;
		inverted[z--] = mulInverse(key[j++]);
		inverted[z--] = t3;
		inverted[z--] = t2;
		inverted[z--] = t1;
		for (int i = 1; i < 8; i++) 
		{
			t1 = key[j++];
			inverted[z--] = key[j++];
			inverted[z--] = t1;
			t1 = mulInverse(key[j++]);
			t2 = addInverse(key[j++]);
			t3 = addInverse(key[j++]);
			inverted[z--] = mulInverse(key[j++]);
			inverted[z--] = t2;
			inverted[z--] = t3;
			inverted[z--] = t1;
		}
		t1 = key[j++];
		inverted[z--] = key[j++];
		inverted[z--] = t1;
		t1 = mulInverse(key[j++]);
		t2 = addInverse(key[j++]);
		t3 = addInverse(key[j++]);
		inverted[z--] = mulInverse(key[j++]);
		inverted[z--] = t3;
		inverted[z--] = t2;
		inverted[z--] = t1;
		return inverted;
	}
	
	/**
	 * Returns the schedule of subkeys.
	 * @param encrypt if true, then encode, otherwise decode the ciphered message.
	 * @param key the user key.
	 */
	private int[] makeKey(boolean encrypt, byte[] key)
	{
		int[] k = expandKey(key);
		if (encrypt)
			return k;
		return invertKey(k);
	}
	
	private static String[] strings;
	static
	{
		strings = new String[4];
		char[] encodedChars;

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x1B; break;
				case 1: encodedChars[i] ^= 0x14; break;
				case 2: encodedChars[i] ^= 0x20; break;
				case 3: encodedChars[i] ^= 0x04; break;
				case 4: encodedChars[i] ^= 0x70; break;
			}
		}
		strings[0] = new String(encodedChars).intern();

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x1B; break;
				case 1: encodedChars[i] ^= 0x14; break;
				case 2: encodedChars[i] ^= 0x20; break;
				case 3: encodedChars[i] ^= 0x04; break;
				case 4: encodedChars[i] ^= 0x70; break;
			}
		}
		strings[1] = new String(encodedChars).intern();

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x1B; break;
				case 1: encodedChars[i] ^= 0x14; break;
				case 2: encodedChars[i] ^= 0x20; break;
				case 3: encodedChars[i] ^= 0x04; break;
				case 4: encodedChars[i] ^= 0x70; break;
			}
		}
		strings[2] = new String(encodedChars).intern();	

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x1B; break;
				case 1: encodedChars[i] ^= 0x14; break;
				case 2: encodedChars[i] ^= 0x20; break;
				case 3: encodedChars[i] ^= 0x04; break;
				case 4: encodedChars[i] ^= 0x70; break;
			}
		}
		strings[3] = new String(encodedChars).intern();
	}
}
