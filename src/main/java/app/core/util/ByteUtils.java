package app.core.util;

/**
 * Helpers for byte arrays.
 */
public class ByteUtils
{
    /**
     * Returns a copy of length bytes of the buffer, starting at the offset.
     * @throws ByteUtilsException if that range does not lie inside the buffer
     */
    public static byte[] subArray(byte[] buffer, int offset, int length)
    throws ByteUtilsException
    {
        // Empty ranges pass, so subArray({1, 2, 3}, 1, 2) returns {2, 3} and subArray(b, b.length,
        // 0) returns an empty array.
        if ((offset < 0) || (length < 0) || (offset + length > buffer.length))
        {
            throw new ByteUtilsException();
        }
        byte[] r = new byte[length];
        System.arraycopy(buffer, offset, r, 0, length);
        return r;
    }
}
