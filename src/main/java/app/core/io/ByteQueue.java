/*
 * Keeps its bytes in one array that every put and take replaces with a new one. All three methods
 * synchronize on the queue, so threads may share it.
 */
package app.core.io;

/**
 * A first-in first-out ByteBuffer: take returns the oldest bytes first.
 */
public class ByteQueue implements ByteBuffer
{
    private byte[] bytes = new byte[0];

    public synchronized byte[] take(int n)
    {
        // A request for more than is held is cut to the held length: take(5) on 3 bytes returns
        // those 3 and leaves an empty array.
        int count = Math.min(n, this.bytes.length);
        byte[] taken = new byte[count];
        byte[] rest = new byte[this.bytes.length - count];
        System.arraycopy(this.bytes, 0, taken, 0, count);
        System.arraycopy(this.bytes, count, rest, 0, rest.length);
        this.bytes = rest;
        return taken;
    }

    public synchronized int available()
    {
        return this.bytes.length;
    }

    public synchronized void put(byte[] b)
    {
        byte[] joined = new byte[this.bytes.length + b.length];
        System.arraycopy(this.bytes, 0, joined, 0, this.bytes.length);
        System.arraycopy(b, 0, joined, this.bytes.length, b.length);
        this.bytes = joined;
    }
}
