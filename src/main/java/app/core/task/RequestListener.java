package app.core.task;

/**
 * A listener that a RequestProcessor hands to the event source of each
 * result.
 */
public interface RequestListener
{
}
