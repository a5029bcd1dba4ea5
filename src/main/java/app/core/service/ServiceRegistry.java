package app.core.service;

/**
 * The one shared registry of the services that the library's classes use:
 * their loggers and the thread group of their workers.
 */
public class ServiceRegistry
{
    /**
     * Created when the class loads, so getInstance never returns null and needs no lock.
     */
    private static ServiceRegistry instance = new ServiceRegistry();

    private LoggerFactory loggerFactory = new LoggerFactory();

    private ThreadManager threadManager = new ThreadManager();

    /**
     * Returns the shared registry.
     */
    public static ServiceRegistry getInstance()
    {
        return instance;
    }

    public LoggerFactory getLoggerFactory()
    {
        return this.loggerFactory;
    }

    public ThreadManager getThreadManager()
    {
        return this.threadManager;
    }
}
