package games.xbox.videos.reviews;

import app.core.codec.CodecException;
import app.core.job.Job;
import app.core.util.ByteUtils;
import app.core.util.ByteUtilsException;

import java.util.Objects;

/**
 * A named attribute with a value, a kind and raw data.
 */
public class Attribute implements Job
{
	/** The attribute's name. */
	private String name;
	
	/** The attribute's value. */
	private String value;
	
	/** The attribute kind. */
	private int kind;
	
	/** The attribute data size. */
	private int size = 0;
	
	/** The raw data. */
	private byte[] data = new byte[0];
	
	/**
	 * Init. 
	 * @param name the attribute name.
	 * @param value the attribute value.
	 * @param kind the attribute kind.
	 */
	public Attribute(String name, String value, int kind)
	{
		setName(name);
		setValue(value);
		setKind(kind);
	}
	
	/**
	 * Sets the attribute name.
	 * @param name the name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the attribute name.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Sets the attribute value.
	 * @param value the value
	 */
	public void setValue(String value)
	{
		this.value = value;
	}
	
	public String getValue()
	{
		return value;
	}
	
	/**
	 * Sets the attribute kind.
	 */
	public void setKind(int kind)
	{
		this.kind = kind;
	}

	/**
	 * The type of attribute defined in this object.
	 */
	public int getKind()
	{
		return kind;
	}
	
	/* Inheriting Javadoc. */
	public boolean equals(Object object)
	{
		try
		{
			Attribute compared = (Attribute)object;
			return compared != null
					&& Objects.equals(getName(), compared.getName())
					&& Objects.equals(getValue(), compared.getValue())
					&& getKind() == compared.getKind();
		}
		catch (ClassCastException e)
		{
			return false;
		}
	}

	/* Inheriting Javadoc. */
	public int hashCode()
	{
		return Objects.hash(getName(), getValue(), getKind());
	}

	/* Inheriting Javadoc. */
	public int getSize()
	{
		return (size);
	}

	/** Sets the number of data bytes to read. */
	public void setSize(int size)
	{
		this.size = size;	
	}

	/* Inheriting Javadoc. */
	public int readFrom(byte[] buffer, int offset) throws CodecException
	{
		int nParsed = 0;
		try
		{
			data = ByteUtils.subArray(buffer, offset + nParsed, size);
			nParsed += size;
		}
		catch (ByteUtilsException e)
		{
			throw new CodecException(strings[1] + e.toString());
		}
		return nParsed;
	}

	/* Inheriting Javadoc. */
	public int readFrom(byte[] buffer) throws CodecException
	{
		return readFrom(buffer, 0);
	}

	/* Inheriting Javadoc. */
	public int writeTo(byte[] buffer, int offset) throws CodecException
	{
		int nWritten = 0;
		try
		{
			System.arraycopy(data, 0, buffer, offset + nWritten, data.length);
			nWritten += data.length;
		}
		catch (Exception e)
		{
			throw new CodecException(strings[0] + e.toString());
		}
		return (nWritten);
	}
	
	/* Inheriting Javadoc. */
	public int writeTo(byte[] buffer) throws CodecException
	{
		return (writeTo(buffer, 0));
	}

	/* Inheriting Javadoc. */
	public byte[] toBytes() throws CodecException
	{
		int size = getSize();
		if (size == 0)
			return (new byte[0]);
		byte[] temp = new byte[size];
		int lengthUsed = writeTo(temp, 0);
		if (lengthUsed < temp.length)
		{
			byte[] trimmedArray = new byte[lengthUsed];
			System.arraycopy(temp, 0, trimmedArray, 0, lengthUsed);
			temp = trimmedArray;
		}
		return (temp);
	}

	private static String[] strings;
	static
	{
		strings = new String[2];
		char[] encodedChars;

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x05; break;
				case 1: encodedChars[i] ^= 0x6F; break;
				case 2: encodedChars[i] ^= 0x26; break;
				case 3: encodedChars[i] ^= 0x7A; break;
				case 4: encodedChars[i] ^= 0x30; break;
			}
		}
		strings[0] = new String(encodedChars).intern();

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x05; break;
				case 1: encodedChars[i] ^= 0x6F; break;
				case 2: encodedChars[i] ^= 0x26; break;
				case 3: encodedChars[i] ^= 0x7A; break;
				case 4: encodedChars[i] ^= 0x30; break;
			}
		}
		strings[1] = new String(encodedChars).intern();	
	}
}
