package org.fenrenex.util.collection.queue;

import java.util.Iterator;
import java.util.LinkedList;

import org.fenrenex.util.filter.Filter;

/**
 * A queue whose take waits for the first element a filter accepts. Safe to share between threads.
 *
 * @param <T> The element type
 */
public class FilterQueue<T>
{
    private final LinkedList<T> elements = new LinkedList<T>();

    public synchronized void put(T element)
    {
        elements.add(element);
        notifyAll();
    }

    /**
     * Removes and returns the first element the filter accepts, waiting until there is one.
     */
    public synchronized T take(Filter<T> filter)
    {
        while (true)
        {
            for (Iterator<T> i = elements.iterator(); i.hasNext();)
            {
                T element = i.next();
                if (filter.accept(element))
                {
                    i.remove();
                    return element;
                }
            }
            try
            {
                wait();
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }
}
