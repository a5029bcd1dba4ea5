package app.core.io;

/**
 * A source and sink of bytes and objects.
 */
public interface ByteSource
{
    /**
     * @return 1 if data is available, 0 if none is yet, -1 if none will be
     */
    public int available();

    /**
     * @return array of size up to len with the bytes read
     */
    public byte[] readBytes(int len)
    throws java.io.IOException;

    public void writeBytes(byte[] b)
    throws java.io.IOException;

    public void close()
    throws java.io.IOException;

    /**
     * The object's serialized bytes join the same stream that writeBytes feeds.
     */
    public void writeObject(Object o)
    throws java.io.IOException;
}
