package app.core.util;

/**
 * Thrown when a range of bytes does not lie inside its array.
 */
public class ByteUtilsException extends Exception
{
}
