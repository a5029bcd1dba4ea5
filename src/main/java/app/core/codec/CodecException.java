package app.core.codec;

/**
 * Thrown when data can not be read from or written to a byte array.
 */
public class CodecException extends Exception
{
    /**
     * Checked: every Job read and write declares it.
     */
    public CodecException(String message)
    {
        super(message);
    }
}
