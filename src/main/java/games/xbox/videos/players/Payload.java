package games.xbox.videos.players;

import app.core.binding.results.Result;
import app.core.codec.CodecException;
import app.core.primary.data.PrimaryData;
import app.core.secondary.data.SecondaryData;
import app.core.util.ByteUtils;
import app.core.util.ByteUtilsException;

import java.io.Serializable;

/**
 * The primary &amp; secondary data change the payload's size.
 */
public class Payload implements app.core.binding.elements.Element, Serializable
{
	/** The primary part of the payload. */
	private PrimaryData primary;

	/** The secondary part of the payload. */
	private SecondaryData secondary;

	/** A name tag on the payload. */
	private String label;

	/** The number of data bytes to read. */
	private int dataLength = 0;

	/** The payload's data. */
	private byte[] data = new byte[0];

	/** Create an empty entry. */
	public Payload()
	{
		this(null, null, null);
	}

	/**
	 * Initializes the new instance.
	 * @param primary the primary data
	 * @param secondary secondary data
	 * @param label text label
	 */
	public Payload(PrimaryData primary, SecondaryData secondary, String label)
	{
		setPrimary(primary);
		setSecondary(secondary);
		setLabel(label);
	}

	/** 
	 * Value of the Primary field.
	 * @return the primary data
	 */
	public PrimaryData getPrimary()
	{
		return primary;
	}

	/**
	 * Sets the primary data for this payload.
	 * @param primary the primary data to set
	 */
	public void setPrimary(PrimaryData primary)
	{
		this.primary = primary;
	}

	/** 
	 * Value of the Secondary field.
	 * @return the secondary data
	 */
	public SecondaryData getSecondary()
	{
		return secondary;
	}

	/**
	 * Sets the secondary value for this payload.
	 * @param secondary the secondary value to set
	 */
	public void setSecondary(SecondaryData secondary)
	{
		this.secondary = secondary;
	}

	/** 
	 * Value of the Label field.
	 * @return the label
	 */
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets the label for this payload.
	 * @param payloadLabel the label to set
	 */
	public void setLabel(String payloadLabel)
	{
		this.label = payloadLabel;
	}

	/**
	 * Sets the length of the data to copy to this payload.
	 * @param length the length of data to copy
	 */
	public void setDataLength(int length)
	{
		dataLength = length;
	}

	/* Inheriting Javadoc. */
	public int getSize()
	{
		int totalSize = 0;
		if (getSecondary() != null)
			totalSize += getSecondary().getSize();
		if (getPrimary() != null)
			try {
					totalSize += getPrimary().getSize();
			}
			catch (ClassCastException e) { }
		return totalSize + dataLength;
	}

	/**
	 * Create a binding for this payload.  Caution: both the primary and secondary must be
	 * set or else this method will fail.
	 */
	public Result createBinding() throws app.core.primary.PrimaryException
	{
		return new app.core.binding.results.DefaultResult(getPrimary().getValue(), getSecondary().getValue(), getLabel());
	}

	/* Inheriting Javadoc. */
	public int readFrom(byte[] buffer, int offset) throws CodecException
	{
		int nParsed = 0;
		if (getSecondary() != null)
			nParsed += getSecondary().readFrom(buffer, offset + nParsed);
		if (getPrimary() != null)
			try {
				nParsed += getPrimary().readFrom(buffer, offset + nParsed);
			}
			catch (ClassCastException e) { }
		try {
			data = ByteUtils.subArray(buffer, offset + nParsed, dataLength);		 
			return nParsed + dataLength;
		}
		catch (ByteUtilsException e) {
			throw new CodecException(strings[2] + e.toString());
		}			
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
		if (getSecondary() != null)
			nWritten += getSecondary().writeTo(buffer, offset + nWritten);
		if (getPrimary() != null)
			try {
				nWritten += getPrimary().writeTo(buffer, offset + nWritten);
			}
			catch (ClassCastException e) { }
		try {
			System.arraycopy(data, 0, buffer, offset + nWritten, data.length);
		}
		catch (Exception e) {
			throw new CodecException(strings[1] + e.toString());
		}
		return nWritten + data.length;
	}

	/* Inheriting Javadoc. */
	public int writeTo(byte[] buffer) throws CodecException
	{
		return writeTo(buffer, 0);
	}

	/* Inheriting Javadoc. */
	public byte[] toBytes() throws CodecException
	{
		int size = getSize();
		if (size == 0)
			return new byte[0];
		byte[] temp = new byte[size];
		int lengthUsed = writeTo(temp, 0);
		if (lengthUsed < temp.length) {
			byte[] trimmedArray = new byte[lengthUsed];
			System.arraycopy(temp, 0, trimmedArray, 0, lengthUsed);
			temp = trimmedArray;
		}
		return temp;
	}
	
	/* Inheriting Javadoc. */
	public Object clone()
	{
		Payload copy = null;
		try
		{
			copy = (Payload)super.clone();
			if (getLabel() != null)
				copy.setLabel(new String(getLabel()));
			if (getPrimary() != null)
				copy.setPrimary((PrimaryData)getPrimary().clone());
			if (getSecondary() != null)
				copy.setSecondary((SecondaryData)getSecondary().clone());
		}
		catch (CloneNotSupportedException e)
		{
			app.core.service.ServiceRegistry.getInstance().getLoggerFactory().getLogger(getClass().getName()).c(strings[0]);
		}
		return copy;
	}

	private static String[] strings;
	static
	{
		strings = new String[3];
		char[] encodedChars;

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x34; break;
				case 1: encodedChars[i] ^= 0x75; break;
				case 2: encodedChars[i] ^= 0x1F; break;
				case 3: encodedChars[i] ^= 0x29; break;
				case 4: encodedChars[i] ^= 0x5A; break;
			}
		}
		strings[0] = new String(encodedChars).intern();

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x34; break;
				case 1: encodedChars[i] ^= 0x75; break;
				case 2: encodedChars[i] ^= 0x1F; break;
				case 3: encodedChars[i] ^= 0x29; break;
				case 4: encodedChars[i] ^= 0x5A; break;
			}
		}
		strings[1] = new String(encodedChars).intern();

		encodedChars = "".toCharArray();
		for (int i = 0, n = encodedChars.length; i < n; i++)
		{
			switch (i % 5)
			{
				case 0: encodedChars[i] ^= 0x34; break;
				case 1: encodedChars[i] ^= 0x75; break;
				case 2: encodedChars[i] ^= 0x1F; break;
				case 3: encodedChars[i] ^= 0x29; break;
				case 4: encodedChars[i] ^= 0x5A; break;
			}
		}
		strings[2] = new String(encodedChars).intern();	
	}
}
