/*
 * Tests RequestProcessor with a subclass whose batch size is 2. Its handleRequests answers each
 * job with an Answer that is its own event source, or fails the batch by throwing or returning
 * null as the failure field says. The callback pushes each result onto a blocking queue, with null
 * wrapped in an empty Optional. next polls that queue for up to five seconds, so tests read
 * answers in arrival order from the worker thread. After each test, every thread in the registry's
 * shared group is interrupted and joined, so no worker outlives its test.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.data.result.Callback;
import app.core.data.result.Result;
import app.core.event.source.EventSource;
import app.core.job.Job;
import app.core.service.ServiceRegistry;
import app.core.task.QueuedRequest;
import app.core.task.RequestListener;
import games.xbox.videos.reviews.Attribute;

import java.util.Optional;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class RequestProcessorTest
{
    /** The answer to one job; it is its own event source. */
    static class Answer implements Result, EventSource
    {
        Job job;
        Vector listeners = new Vector();

        Answer(Job job)
        {
            this.job = job;
        }

        public EventSource getEventSource()
        {
            return this;
        }

        public void addListener(RequestListener listener)
        {
            this.listeners.addElement(listener);
        }
    }

    /** Answers each job, or fails the whole batch as failure says. */
    static class Processor extends RequestProcessor
    {
        /**
         * Volatile because the test thread sets it while the worker thread reads it in
         * handleRequests.
         */
        volatile String failure = null;
        /**
         * Vector is synchronized; it records each batch's length, written on the worker and read
         * by the test.
         */
        Vector batchSizes = new Vector();

        public int getBatchSize()
        {
            return 2;
        }

        protected Result[] handleRequests(Job[] job)
        throws RequestException
        {
            this.batchSizes.addElement(job.length);
            if ("throw".equals(this.failure))
            {
                throw new RequestException("");
            }
            if ("null".equals(this.failure))
            {
                return null;
            }
            Result[] results = new Result[job.length];
            for (int i = 0; i < job.length; i++)
            {
                results[i] = new Answer(job[i]);
            }
            return results;
        }
    }

    private LinkedBlockingQueue<Optional<Result>> results = new LinkedBlockingQueue<>();

    /**
     * LinkedBlockingQueue refuses null, so a null result is stored as an empty Optional.
     */
    private Callback callback = result -> this.results.add(Optional.ofNullable(result));

    private Result next() throws InterruptedException
    {
        Optional<Result> result = this.results.poll(5, TimeUnit.SECONDS);
        // poll returns null on timeout, so a callback that never runs fails the test instead of
        // hanging it.
        assertTrue(result != null);
        return result.orElse(null);
    }

    @After
    public void stopWorkers() throws InterruptedException
    {
        ThreadGroup group = ServiceRegistry.getInstance().getThreadManager().getThreadGroup();
        group.interrupt();
        // activeCount is only an estimate, so one spare slot is left. The loop joins as many
        // threads as enumerate copied and checks that interrupting alone stopped each one.
        Thread[] workers = new Thread[group.activeCount() + 1];
        for (int i = group.enumerate(workers) - 1; i >= 0; i--)
        {
            workers[i].join(5000);
            assertFalse(workers[i].isAlive());
        }
    }

    @Test
    public void answersEachRequestThroughItsCallbackInBatches() throws Exception
    {
        Processor processor = new Processor();
        RequestListener listener = new RequestListener() { };
        // The listener is added before any request, so every Answer should get exactly this one
        // listener through its event source.
        processor.addListener(listener);
        Job[] jobs = new Job[5];
        for (int i = 0; i < jobs.length; i++)
        {
            jobs[i] = new Attribute("job" + i, "", 0);
            processor.enqueue(new QueuedRequest(this.callback, jobs[i]));
        }

        for (int i = 0; i < jobs.length; i++)
        {
            // Answers are expected in enqueue order, so answer i must carry job i.
            Answer answer = (Answer) this.next();
            assertSame(jobs[i], answer.job);
            assertEquals(1, answer.listeners.size());
            assertSame(listener, answer.listeners.elementAt(0));
        }
        for (int i = 0; i < processor.batchSizes.size(); i++)
        {
            // How many batches run depends on timing, but none may exceed getBatchSize's 2.
            assertTrue((Integer) processor.batchSizes.elementAt(i) <= 2);
        }
    }

    @Test
    public void answersNullToRequestsWithoutJobAndToFailedBatches() throws Exception
    {
        Processor processor = new Processor();
        Job job = new Attribute("job", "", 0);
        // A request with no job gets a null result and does not hold back the request after it.
        processor.enqueue(new QueuedRequest(this.callback, null));
        processor.enqueue(new QueuedRequest(this.callback, job));
        assertNull(this.next());
        assertSame(job, ((Answer) this.next()).job);

        // A thrown RequestException and a null array both answer the batch's requests with null.
        processor.failure = "throw";
        processor.enqueue(new QueuedRequest(this.callback, job));
        assertNull(this.next());

        processor.failure = "null";
        processor.enqueue(new QueuedRequest(this.callback, job));
        assertNull(this.next());
    }
}
