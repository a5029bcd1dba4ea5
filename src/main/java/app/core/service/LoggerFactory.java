package app.core.service;

/**
 * Makes the named loggers that the library's classes hold.
 */
public class LoggerFactory
{
    /**
     * Returns a logger for the given name.
     * @param name the name of the logger, usually a class name
     */
    public org.b.b.g getLogger(String name)
    {
        // Each call wraps anew; java.util.logging shares one logger per name.
        return new org.b.b.g(name);
    }
}
