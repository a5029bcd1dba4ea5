package org.b.b;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named logger that hands its messages on to java.util.logging.
 */
public class g
{
    private Logger logger = null;

    public g(String name)
    {
        this.logger = Logger.getLogger(name);
    }

    /**
     * Logs a detail.
     */
    public void a(String message)
    {
        // fine is below the default INFO level, so these messages stay hidden unless the logger's
        // level is lowered.
        this.logger.fine(message);
    }

    /**
     * Logs a failure.
     */
    public void c(String message)
    {
        this.logger.severe(message);
    }

    /**
     * Logs a failure and its cause.
     */
    public void c(String message, Throwable t)
    {
        this.logger.log(Level.SEVERE, message, t);
    }
}
