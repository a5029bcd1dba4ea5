package app.core.task;

/**
 * A request that a RequestProcessor queues.
 */
public interface Request
{
}
