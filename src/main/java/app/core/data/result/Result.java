package app.core.data.result;

import app.core.event.source.EventSource;

/**
 * The result of a request.
 */
public interface Result
{
    /**
     * Returns the event source that listeners are handed to, or null.
     */
    public EventSource getEventSource();
}
