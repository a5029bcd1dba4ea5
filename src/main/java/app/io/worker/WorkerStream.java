package app.io.worker;

import app.core.io.ByteSource;
import app.core.service.ServiceRegistry;

import org.b.b.g;

/**
 * WorkerStream provides a stream which is serviced by its own worker thread.
 * <p>
 * The worker thread is run by calling {@link #start()}. Its run method names the
 * thread, waits until the stream is open, the timeout has passed or the
 * thread is stopped, and then waits as long as the stream stays open.
 * Closing the stream or writing an object interrupts the worker thread to
 * wake it up.
 * </p>
 */
public abstract class WorkerStream extends org.b.g.b.d
implements ByteSource
{
    private static g log = null;
    private long timeout = 5000; // 5 seconds
    private boolean paused = false;
    private boolean idle = true;
    private Thread worker = null;
    private long sleepMillis = 25L;

    // region | Constructors | ########################################

    public WorkerStream()
    {
        if (log == null)
        {
            log = ServiceRegistry.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
    }

    public WorkerStream(ThreadGroup t)
    {
        super(t, Z[1]);
        if (log == null)
        {
            log = ServiceRegistry.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
    }

    protected abstract String getThreadName();

    // end region #############################################

    // region | Getters | ########################################

    public long getTimeout()
    {
        return this.timeout;
    }

    public long getSleepMillis()
    {
        return this.sleepMillis;
    }

    // end region #############################################

    // region | ByteSource Implementation | ########################

    /**
     * @return 1 if the worker stream is currently open,
     *          0 if the worker is not idle,
     *          -1 otherwise
     */
    public int available()
    {
        if (this.a_4())
        {
            return 1;
        }
        if (!this.idle)
        {
            return 0;
        }
        return -1;
    }

    /**
     * Sequential call for read(byte[])
     * @return array of size up to len with bytes read from this WorkerStream
     *          using read(byte[]), empty at the end of the stream
     */
    public byte[] readBytes(int len)
    throws java.io.IOException
    {
        byte[] b = new byte[len];
        int i = this.read(b);
        byte[] r = new byte[Math.max(i, 0)];
        System.arraycopy(b, 0, r, 0, r.length);
        return r;
    }

    /**
     * Sequential call for write(byte[])
     * @param b object to write to this stream. This method will call
     *          {@link #write(byte[]) this.write(b)}
     */
    public void writeBytes(byte[] b)
    throws java.io.IOException
    {
        this.write(b);
    }

    /**
     * Closes the stream and interrupts the worker thread, if there is one.
     * Calls super.close()
     */
    public void close()
    throws java.io.IOException
    {
        super.close();
        if (this.worker != null)
        {
            this.worker.interrupt();
        }
    }

    /**
     * Writes the object and wakes the worker thread by interrupting it, if
     * there is one.
     */
    public void writeObject(Object o)
    throws java.io.IOException
    {
        super.writeObject(o);
        if (this.worker != null)
        {
            this.worker.interrupt();
        }
    }

    /**
     * Sets whether the worker thread is idle.
     */
    protected void setIdle(boolean idle)
    {
        this.idle = idle;
    }

    // end region #############################################

    private static String[] Z = { unmask(""), unmask("") };

    // undoes the XOR masking of the string table
    private static String unmask(String s)
    {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++)
        {
            int k;
            switch (i % 5)
            {
                case 0:
                    k = 127;
                    break;
                case 1:
                    k = 123;
                    break;
                case 2:
                    k = 72;
                    break;
                case 3:
                    k = 64;
                    break;
                default:
                    k = 51;
                    break;
            }
            c[i] = (char) (c[i] ^ k);
        }
        return new String(c).intern();
    }

    /**
     * Names the worker thread after getThreadName(), waits until the stream
     * is open, the timeout has passed or the thread is stopped, and then
     * waits as long as the stream stays open. Does nothing if the current
     * thread is not a WorkerStream.
     */

    public void run()
    {
        try
        {
            WorkerStream w = (WorkerStream) Thread.currentThread();

            w.setName(this.getThreadName());
            this.worker = w;
            this.setIdle(false);
            long end = -1;
            if (this.getTimeout() >= 0)
            {
                end = System.currentTimeMillis() + this.getTimeout();
            }
            boolean timeout = false;
            while ((!w.a_4()) && (!timeout) && (!w.c()))
            {
                if (end >= 0)
                {
                    timeout = (System.currentTimeMillis() > end);
                }
                if ((!w.c()) && (!w.a_4())
                && (!timeout))
                {
                    try
                    {
                        Thread.sleep(this.getSleepMillis());
                    }
                    catch (InterruptedException ie) { }
                }
            }

            // don't exit run while the stream stays open
            while (w.a_4() && (!w.c()))
            {
                log.a(Z[0]);
                synchronized (w)
                {
                    try
                    {
                        w.wait();
                    }
                    catch (InterruptedException ie) { }
                }
            }
            this.setIdle(true);
        }
        catch (ClassCastException e) { }
    }


}
