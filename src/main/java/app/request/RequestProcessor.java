package app.request;

import app.core.data.result.Callback;
import app.core.data.result.Result;
import app.core.event.source.EventSource;
import app.core.job.Job;
import app.core.service.ServiceRegistry;
import app.core.task.QueuedRequest;
import app.core.task.Request;
import app.core.task.RequestListener;
import app.core.task.Task;

import java.util.Vector;

/**
 * This class provides functionality to queue and process requests, and hand
 * the results to the requests' callbacks. The abstract method handleRequests
 * is overridden by descendants to do the work of data retrieval for the
 * requests at hand, and return an array of results.
 * <p>
 * The constructor starts a RequestWorker thread which runs this processor:
 * until the worker is stopped, queued requests are drained and processed in
 * batches of getBatchSize(), pausing getIdleDelay() milliseconds between
 * rounds. Registered listeners are handed to the event source of every
 * result.
 * </p>
 */
public abstract class RequestProcessor
implements Runnable, Task
{
    private static org.b.b.g log = null;

    private Vector listeners = null;

    private org.b.g.i queue = null;

    private RequestWorker worker = null;

    private boolean running = false;

    public RequestProcessor()
    {
        ThreadGroup t = ServiceRegistry.getInstance().getThreadManager().getThreadGroup();
        if (log == null)
        {
            log = ServiceRegistry.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
        this.listeners = new Vector();
        this.queue = new org.b.g.i();
        if (t != null)
        {
            this.worker = new RequestWorker(t, this);
        }
        else
        {
            this.worker = new RequestWorker(this);
        }
        this.worker.start();
    }

    public int getBatchSize()
    {
        return 256;
    }

    public long getIdleDelay()
    {
        return 500L;
    }


    /**
     * process all jobs passed to this request handler instance and notify
     * the registered listeners of each result.
     * @param job the jobs to hand to handleRequests
     * @return array of results, or null if job or the results are null
     * @throws RequestException
     */
    public Result[] process(Job[] job)
    throws RequestException
    {
        if (job == null)
        {
            return null;
        }

        Result[] rslt = this.handleRequests(job);

        if (rslt == null)
        {
            log.c(Z[2]);
            return null;
        }

        if (rslt.length != job.length)
        {
            log.c(Z[1] + job.length + Z[3] + rslt.length);
        }
        for (int i = 0; i < rslt.length; i++)
        {
            if (rslt[i] != null)
            {
                this.notifyListeners(rslt[i]);
            }
            else
            {
                log.c(Z[4] + i);
            }
        }
        return rslt;
    }

    protected abstract Result[] handleRequests(Job[] job)
    throws RequestException;

    // register a listener for this event source
    public void addListener(RequestListener listener)
    {
        if (listener != null)
        {
            this.listeners.addElement(listener);
        }
    }

    // hand all registered listeners to the event source of the result
    protected void notifyListeners(Result r)
    {
        if (r != null)
        {
            EventSource es = r.getEventSource();
            if (es != null)
            {
                for (int i = 0; i < this.listeners.size(); i++)
                {
                    es.addListener((RequestListener) this.listeners.elementAt(i));
                }
            }
        }
    }

    public void enqueue(Request m)
    {
        if (m != null)
        {
            try
            {
                this.queue.a((QueuedRequest) m);
            }
            catch (ClassCastException cce) { }
        }
    }

    protected void drainQueue()
    {
        int queueSize = this.queue.a();
        if (queueSize <= 0)
        {
            return;
        }
        Callback[] callbacks = new Callback[queueSize];
        Job[] jobs = new Job[queueSize];
        QueuedRequest qr = null;
        int badCount = 0;

        // pop the queued requests; those without callback or job are
        // answered with null and left out
        for (int i = 0; i < queueSize; i++)
        {
            qr = null;
            try
            {
                qr = (QueuedRequest) this.queue.b();
            }
            catch (org.b.g.g eqe) { }
            catch (ClassCastException ce) { }
            int idx = i - badCount;
            if (qr != null)
            {
                callbacks[idx] = (Callback) qr.getSource();
                jobs[idx] = qr.getJob();
            }
            if ((callbacks[idx] == null) || (jobs[idx] == null))
            {
                if (callbacks[idx] != null)
                    callbacks[idx].onResult(null);
                badCount++;
                log.c(Z[5]);
            }
        }

        if (badCount != 0)
        {
            queueSize -= badCount;
            if (queueSize > 0)
            {
                // create new trimmed arrays to reference
                Callback[] t = new Callback[queueSize];
                Job[] j = new Job[queueSize];
                for (int i = 0; i < queueSize; i++)
                {
                    t[i] = callbacks[i];
                    j[i] = jobs[i];
                }
                callbacks = t;
                jobs = j;
            }
        }

        // process the remaining requests in batches of getBatchSize()
        int batchSize = queueSize;
        for (int i = 0; i < queueSize; i += batchSize)
        {
            batchSize = Math.min(this.getBatchSize(), queueSize - i);
            Job[] j = new Job[batchSize];
            for (int h = 0; h < batchSize; h++)
            {
                j[h] = jobs[h + i];
            }
            Callback[] c = new Callback[batchSize];
            for (int h = 0; h < batchSize; h++)
            {
                c[h] = callbacks[h + i];
            }
            this.processBatch(j, c);
        }
    }

    protected void processBatch(Job[] jobs, Callback[] callbacks)
    {
        Result[] rslt = null;
        try
        {
            rslt = this.process(jobs);
        }
        catch (RequestException re)
        {
            log.c(Z[0], re);
        }
        if (rslt != null)
        {
            for (int i = 0; i < callbacks.length; i++)
            {
                if (i < rslt.length)
                {
                    callbacks[i].onResult(rslt[i]);
                }
                else
                {
                    callbacks[i].onResult(null);
                }
            }
        }
        else
        {
            for (int i = 0; i < callbacks.length; i++)
            {
                callbacks[i].onResult(null);
            }
        }
    }

    public void run()
    {
        Thread t = Thread.currentThread();
        if (this.running)
        {
            return;
        }

        if (!(t instanceof RequestWorker))
        {
            return;
        }

        this.running = true;

        RequestWorker w = (RequestWorker) t;

        while (!w.c())
        {
            this.drainQueue();
            if (!w.c())
            {
                try
                {
                    Thread.sleep(this.getIdleDelay());
                }
                catch (InterruptedException ie) { }
            }
        }
        this.running = false;
    }

    private static String[] Z = {
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
        unmask(""),
        unmask("")
    };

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
                    k = 93;
                    break;
                case 1:
                    k = 62;
                    break;
                case 2:
                    k = 67;
                    break;
                case 3:
                    k = 39;
                    break;
                default:
                    k = 15;
                    break;
            }
            c[i] = (char) (c[i] ^ k);
        }
        return new String(c).intern();
    }

}
