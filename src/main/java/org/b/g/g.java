package org.b.g;

/**
 * Thrown when an element is taken from an empty queue.
 */
public class g extends Exception
{
}
