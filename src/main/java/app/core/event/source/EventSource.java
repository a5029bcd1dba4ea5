package app.core.event.source;

import app.core.task.RequestListener;

/**
 * A source of events that listeners register with.
 */
public interface EventSource
{
    /**
     * A processor adds each of its listeners once per result.
     */
    public void addListener(RequestListener listener);
}
