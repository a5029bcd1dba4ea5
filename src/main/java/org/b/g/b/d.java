package org.b.g.b;

import app.core.io.ByteQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * A thread that carries a byte stream held in memory. The stream is read
 * and written while it is open; the thread is stopped once the stream is
 * closed.
 */
public class d extends Thread
{
    private ByteQueue bytes = new ByteQueue();

    /**
     * Volatile so that a close on one thread is seen by others without locking.
     */
    private volatile boolean open = false;

    private volatile boolean closed = false;

    public d()
    {
    }

    public d(ThreadGroup t, String name)
    {
        super(t, name);
    }

    /**
     * Returns whether the stream is open.
     */
    public boolean a_4()
    {
        return this.open;
    }

    /**
     * Returns whether the thread is stopped.
     */
    public boolean c()
    {
        return this.closed;
    }

    public void open()
    {
        this.open = true;
    }

    public void close()
    throws IOException
    {
        // open is cleared before closed is set, so once c() reads true, reads and writes already
        // fail.
        this.open = false;
        this.closed = true;
    }

    /**
     * Moves up to b.length of the oldest bytes into b.
     * @return the number of bytes moved, 0 when there are none
     */
    public int read(byte[] b)
    throws IOException
    {
        // Before open and after close this throws, rather than returning 0 for no data.
        if (!this.open)
        {
            throw new IOException();
        }
        // take is synchronized, so two readers never get the same bytes. With 5 held and b of
        // length 3, the oldest 3 move and 2 stay.
        byte[] taken = this.bytes.take(b.length);
        System.arraycopy(taken, 0, b, 0, taken.length);
        return taken.length;
    }

    /**
     * Appends the bytes to the stream.
     */
    public void write(byte[] b)
    throws IOException
    {
        if (!this.open)
        {
            throw new IOException();
        }
        this.bytes.put(b);
    }

    /**
     * Writes the object's Java serialization to the stream.
     */
    public void writeObject(Object o)
    throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(o);
        // Closing flushes the object stream, so out holds the full serialization. Each call starts
        // a new stream header.
        objects.close();
        this.write(out.toByteArray());
    }
}
