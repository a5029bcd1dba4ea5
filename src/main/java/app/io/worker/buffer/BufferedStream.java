package app.io.worker.buffer;

import app.core.io.ByteBuffer;
import app.core.io.ByteQueue;
import app.core.io.StreamSink;
import app.io.worker.WorkerStream;
import app.core.service.ServiceRegistry;

import org.b.b.g;

/**
 * A BufferedStream reads from its worker stream first and fills the rest of
 * each read from an internal buffer. Values written to this buffered stream
 * go directly to the worker stream while it is open.
 * <p>startBuffering should be called from a subclass constructor or
 * initialization method to create the buffer and start the worker thread.
 */
public abstract class BufferedStream extends WorkerStream
implements StreamSink
{
    private static g log = null;
    private  ByteBuffer buffer = null;
    private boolean running = false;
    private int directCount = 0;

    protected BufferedStream()
    {
        //no-op
    }

    protected BufferedStream(ThreadGroup t)
    {
        super(t);
    }

    // region | Control Methods | #####################################

    /**
     * Resets the state, creates a new buffer, and starts the worker thread
     * based on the descendant WorkerStream's implementation.
     */
    protected void startBuffering()
    {
        if (log == null)
        {
            log = ServiceRegistry.getInstance().getLoggerFactory().getLogger(this.getClass().getName());
        }
        running = false;
        this.directCount = 0;
        this.buffer = new ByteQueue();
        this.start();
    }

    protected abstract String getThreadName();

    // end region #############################################

    // region | Read/Write implementations | ########################

    /**
     * Reads from the WorkerStream first while it is open, then reads the
     * rest of len from the stream buffer.
     */
    public byte[] readBytes(int len)
    throws java.io.IOException
    {
        byte[] fromStream = new byte[0];
        byte[] fromBuffer = new byte[0];

        if (this.a_4())
        {
            try
            {
                fromStream = super.readBytes(len);
            }
            catch (java.io.IOException ioe)
            {
                log.c(Z);
            }
        }

        if (buffer != null)
        {
            fromBuffer = this.buffer.take(len - fromStream.length);
        }

        byte[] joined = new byte[fromStream.length + fromBuffer.length];

        System.arraycopy(fromStream, 0, joined, 0, fromStream.length);
        System.arraycopy(fromBuffer, 0, joined, fromStream.length, fromBuffer.length);

        this.directCount = fromStream.length;

        return joined;
    }

    /**
     * Allows direct write access to the WorkerStream while it is open, and
     * puts the bytes in the stream buffer otherwise.
     */
    public void writeBytes(byte[] b)
    throws java.io.IOException
    {
        if (this.a_4())
        {
            super.writeBytes(b);
        }
        else if (this.buffer != null)
        {
            this.buffer.put(b);
        }
    }

    /**
     * If either the buffer or the worker stream has available data, 1 is
     * returned. Otherwise 0 is returned if either of them returns 0, and -1
     * if neither does.
     */
    public int available()
    {
        int ws = -1, bs = -1;

        if (this.a_4())
        {
            ws = super.available();
        }

        if (this.buffer != null)
        {
            bs = this.buffer.available();
        }

        if ((ws > 0) || (bs > 0))
        {
            return 1;
        }

        if ((ws == 0) || (bs == 0))
        {
            return 0;
        }

        return -1;
    }

    public void run()
    {
        boolean doRun = false;
        synchronized (this)
        {
            doRun = (!running);
            if (doRun)
            {
                running = true;
            }
        }
        if (doRun)
        {
            super.run();
            running = false;
        }
    }

    // end region #############################################

    private static String Z = unmask("");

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
                    k = 118;
                    break;
                case 1:
                    k = 103;
                    break;
                case 2:
                    k = 87;
                    break;
                case 3:
                    k = 109;
                    break;
                default:
                    k = 74;
                    break;
            }
            c[i] = (char) (c[i] ^ k);
        }
        return new String(c).intern();
    }
}
