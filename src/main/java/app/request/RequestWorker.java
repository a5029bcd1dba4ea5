package app.request;

/**
 * The thread that runs a RequestProcessor. It is stopped by interrupting it,
 * and remembers that it was interrupted, as the processor's sleep clears the
 * interrupt status.
 */
public class RequestWorker extends Thread
{
    private volatile boolean stopped = false;

    public RequestWorker(Runnable r)
    {
        super(r);
    }

    public RequestWorker(ThreadGroup t, Runnable r)
    {
        super(t, r);
    }

    public void interrupt()
    {
        // Set before interrupting, so a worker woken by the interrupt already sees c() as true.
        this.stopped = true;
        super.interrupt();
    }

    /**
     * Returns whether this worker is stopped.
     */
    public boolean c()
    {
        return this.stopped;
    }
}
