package app.core.primary;

/**
 * Thrown when primary data has no value to give.
 */
public class PrimaryException extends Exception
{
}
