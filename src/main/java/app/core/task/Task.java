package app.core.task;

/**
 * A task that answers requests.
 */
public interface Task
{
}
