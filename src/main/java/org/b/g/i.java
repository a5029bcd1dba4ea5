package org.b.g;

import java.util.LinkedList;

/**
 * A first-in first-out queue that threads can share.
 */
public class i
{
    private LinkedList elements = new LinkedList();

    /**
     * Returns the number of elements held.
     */
    public synchronized int a()
    {
        return this.elements.size();
    }

    /**
     * Appends the element.
     */
    public synchronized void a(Object o)
    {
        this.elements.addLast(o);
    }

    /**
     * Removes and returns the oldest element.
     * @throws g if the queue is empty
     */
    public synchronized Object b()
    throws g
    {
        // Throws rather than returning null, so null elements stay distinct from empty. a() then
        // b() is not atomic.
        if (this.elements.isEmpty())
        {
            throw new g();
        }
        return this.elements.removeFirst();
    }
}
