package app.core.service;

/**
 * Keeps the one ThreadGroup that the library's worker threads join, so that
 * a caller can interrupt every worker through it.
 */
public class ThreadManager
{
    /**
     * One group per manager; the registry holds a single manager.
     */
    private ThreadGroup threadGroup = new ThreadGroup(ThreadManager.class.getName());

    public ThreadGroup getThreadGroup()
    {
        return this.threadGroup;
    }
}
