package app.core.io;

/**
 * A buffer of bytes.
 */
public interface ByteBuffer
{
    /**
     * Removes and returns up to n bytes.
     */
    public byte[] take(int n);

    /**
     * Returns the number of bytes held.
     */
    public int available();

    /**
     * Adds the bytes.
     */
    public void put(byte[] b);
}
