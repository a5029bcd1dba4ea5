package app.core.binding.elements;

import app.core.job.Job;

/**
 * A Job that can be copied.
 */
public interface Element extends Job, Cloneable
{
    /**
     * Returns a copy of this element.
     */
    public Object clone();
}
