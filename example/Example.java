/*
 * Runs each library piece once from main. An 8-byte block is encrypted with IdeaEngine and
 * decrypted back under the same key, and an Attribute is read from an array at an offset. A
 * Payload is made from the template held by the shared PayloadFactory. Two requests are answered
 * through a RequestProcessor subclass while main waits on a latch. Bytes are then written to a
 * BufferedStream subclass and read back. The nested classes are the smallest subclasses and
 * callbacks these calls need.
 */
import app.core.data.result.Callback;
import app.core.data.result.Result;
import app.core.event.source.EventSource;
import app.core.job.Job;
import app.core.service.ServiceRegistry;
import app.core.task.QueuedRequest;
import app.io.worker.buffer.BufferedStream;
import app.request.RequestProcessor;
import games.xbox.videos.players.Payload;
import games.xbox.videos.players.PayloadFactory;
import games.xbox.videos.reviews.Attribute;
import org.selvarel.cipher.params.KeyParameter;
import org.selvarel.idea.IdeaEngine;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * A caller using each job of the library once.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        byte[] key = {89, 16, 46, 94, 71, 118, 54, 45, 15, 29, 70, 83, 113, 19, 82, 62};
        byte[] block = {0, 0, 0, 1, 0, 2, 0, 3};
        byte[] encrypted = new byte[8];
        byte[] decrypted = new byte[8];
        IdeaEngine engine = new IdeaEngine();
        engine.init(true, new KeyParameter(key));
        engine.processBlock(block, 0, encrypted, 0);
        // The same engine is re-initialized with false before the second processBlock so that it
        // decrypts, turning encrypted back into the bytes of block.
        engine.init(false, new KeyParameter(key));
        engine.processBlock(encrypted, 0, decrypted, 0);
        System.out.println("IDEA: " + Arrays.toString(block) + " -> " + Arrays.toString(encrypted)
            + " -> " + Arrays.toString(decrypted));

        Attribute attribute = new Attribute("colour", "blue", 1);
        // With size 3, readFrom at offset 1 of {9, 7, 8, 9} takes {7, 8, 9}, which toBytes then
        // returns.
        attribute.setSize(3);
        attribute.readFrom(new byte[] {9, 7, 8, 9}, 1);
        System.out.println("Attribute " + attribute.getName() + ": " + Arrays.toString(attribute.toBytes()));

        Payload template = new Payload(null, null, "sample");
        template.setDataLength(4);
        // The factory is one shared instance, so this template is used by every later create call
        // in the process.
        PayloadFactory.getInstance().setTemplate(template);
        Payload payload = (Payload) PayloadFactory.getInstance().create();
        payload.readFrom(new byte[] {4, 3, 2, 1});
        System.out.println("Payload " + payload.getLabel() + ": " + Arrays.toString(payload.toBytes()));

        // The count of 2 matches the two enqueued requests, and each Printer counts down once in
        // onResult. Requests are answered asynchronously, so await returns only after both answers
        // have arrived.
        CountDownLatch answered = new CountDownLatch(2);
        Lookup lookup = new Lookup();
        lookup.enqueue(new QueuedRequest(new Printer(answered), new Attribute("first", "1", 0)));
        lookup.enqueue(new QueuedRequest(new Printer(answered), new Attribute("second", "2", 0)));
        answered.await();
        // Interrupting the registry's shared thread group stops the request worker, which marks
        // itself stopped when interrupted.
        ServiceRegistry.getInstance().getThreadManager().getThreadGroup().interrupt();

        Stream stream = new Stream();
        stream.writeBytes(new byte[] {1, 2});
        stream.open();
        stream.writeBytes(new byte[] {3, 4});
        // Bytes written before open were buffered, and the open stream is read first. {1, 2} then
        // {3, 4} therefore comes back as {3, 4, 1, 2}.
        System.out.println("Stream read: " + Arrays.toString(stream.readBytes(4)));
        // Closing ends the stream's worker thread.
        stream.close();
    }

    /** Answers each request with its attribute's value. */
    static class Lookup extends RequestProcessor
    {
        /**
         * Each job is cast to Attribute, so every enqueued job must be one. Result i answers job
         * i.
         */
        protected Result[] handleRequests(Job[] job)
        {
            Result[] results = new Result[job.length];
            for (int i = 0; i < job.length; i++)
            {
                results[i] = new Answer(((Attribute) job[i]).getValue());
            }
            return results;
        }
    }

    /** The answer to one request. */
    static class Answer implements Result
    {
        String value;

        Answer(String value)
        {
            this.value = value;
        }

        public EventSource getEventSource()
        {
            // With no event source, there is nothing for the processor to register its listeners
            // on.
            return null;
        }
    }

    /** Prints the result it gets. */
    static class Printer implements Callback
    {
        CountDownLatch answered;

        Printer(CountDownLatch answered)
        {
            this.answered = answered;
        }

        public void onResult(Result result)
        {
            System.out.println("Request answered: " + ((Answer) result).value);
            this.answered.countDown();
        }
    }

    static class Stream extends BufferedStream
    {
        Stream()
        {
            // Buffering starts in the constructor so that writes made before open are kept rather
            // than lost.
            startBuffering();
        }

        protected String getThreadName()
        {
            return "example-stream";
        }
    }
}
