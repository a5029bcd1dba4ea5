package app.core.io;

/**
 * A stream that takes the bytes written to it.
 */
public interface StreamSink
{
}
