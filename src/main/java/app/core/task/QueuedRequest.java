package app.core.task;

import app.core.data.result.Callback;
import app.core.job.Job;

/**
 * A request as the queue holds it: the job to answer and the callback that
 * gets its result.
 */
public class QueuedRequest implements Request
{
    private Callback source = null;

    private Job job = null;

    /**
     * job may be null; RequestProcessorTest expects that request answered with null.
     */
    public QueuedRequest(Callback source, Job job)
    {
        this.source = source;
        this.job = job;
    }

    /**
     * The callback, typed as Object.
     */
    public Object getSource()
    {
        return this.source;
    }

    public Job getJob()
    {
        return this.job;
    }
}
