package app.core.job;

import app.core.codec.CodecException;

/**
 * A unit of data that is read from and written to byte arrays.
 */
public interface Job
{
    /**
     * Returns the number of bytes that this job reads and writes.
     */
    public int getSize();

    /**
     * Reads this job's data from the buffer, starting at the offset.
     * @return the number of bytes read
     */
    public int readFrom(byte[] buffer, int offset) throws CodecException;

    /**
     * Reads this job's data from the start of the buffer.
     * @return the number of bytes read
     */
    public int readFrom(byte[] buffer) throws CodecException;

    /**
     * Writes this job's data to the buffer, starting at the offset.
     * @return the number of bytes written
     */
    public int writeTo(byte[] buffer, int offset) throws CodecException;

    /**
     * Writes this job's data to the start of the buffer.
     * @return the number of bytes written
     */
    public int writeTo(byte[] buffer) throws CodecException;

    /**
     * Returns this job's data as a new array.
     */
    public byte[] toBytes() throws CodecException;
}
