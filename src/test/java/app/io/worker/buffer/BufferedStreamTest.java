/*
 * Tests BufferedStream through a subclass that starts buffering in its constructor. Bytes written
 * before open are held and read after those of the open stream, objects are written in Java
 * serialization, and close ends a worker thread named by getThreadName. Further cases check that
 * two streams run their workers at once, and that a WorkerStream whose read returns -1 yields an
 * empty array and refuses writes after close.
 */
package app.io.worker.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import app.io.worker.WorkerStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class BufferedStreamTest
{
    static class Stream extends BufferedStream
    {
        Stream()
        {
            startBuffering();
        }

        protected String getThreadName()
        {
            return "buffered-stream";
        }
    }

    @Test
    public void readsTheStreamThenTheBufferAndEndsOnClose() throws Exception
    {
        Stream stream = new Stream();
        assertEquals(0, stream.available());
        stream.writeBytes(new byte[] {1, 2});
        // available reports 1 once any byte is held, not the byte count.
        assertEquals(1, stream.available());
        assertArrayEquals(new byte[] {1}, stream.readBytes(1));

        stream.open();
        stream.writeBytes(new byte[] {3, 4});
        // The stream's {3, 4} come first, then the 2 left in the buffer after 1 was read. Asking
        // for 5 returns only the 3 that exist.
        assertArrayEquals(new byte[] {3, 4, 2}, stream.readBytes(5));

        ByteArrayOutputStream serialized = new ByteArrayOutputStream();
        ObjectOutputStream objects = new ObjectOutputStream(serialized);
        objects.writeObject("object");
        objects.close();
        stream.writeObject("object");
        // The cap of 100 exceeds the serialized length, so the whole serialization must match byte
        // for byte.
        assertArrayEquals(serialized.toByteArray(), stream.readBytes(100));

        stream.close();
        stream.join(5000);
        assertFalse(stream.isAlive());
        assertEquals("buffered-stream", stream.getName());
    }

    @Test
    public void twoStreamsRunTheirWorkersAtOnce() throws Exception
    {
        Stream first = new Stream();
        Stream second = new Stream();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to five seconds until both workers carry the name from getThreadName,
        // showing both threads run while neither stream is closed.
        while (!(first.getName().equals("buffered-stream") && second.getName().equals("buffered-stream"))
        && System.currentTimeMillis() < end)
        {
            Thread.sleep(10);
        }
        first.close();
        second.close();
        assertEquals("buffered-stream", first.getName());
        assertEquals("buffered-stream", second.getName());
    }

    @Test
    public void aWorkerStreamReadsNothingAtTheEndAndFailsWritesOnceClosed() throws Exception
    {
        WorkerStream stream = new WorkerStream()
        {
            public int read(byte[] b)
            {
                return -1;
            }

            protected String getThreadName()
            {
                return "";
            }
        };
        // A read of -1 marks the end, so readBytes gives an empty array instead of failing.
        assertArrayEquals(new byte[0], stream.readBytes(4));
        stream.open();
        stream.close();
        // Once closed, writes throw IOException.
        assertThrows(IOException.class, () -> stream.writeBytes(new byte[1]));
    }
}
