/*
 * Gathers Lifecycle subscriptions in a list and, when it is itself disposed, disposes each of them
 * in the order they were added.
 */
package org.fenrenex.event;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.util.Lifecycle;

/**
 * Collects subscriptions and releases all of them on dispose.
 */
public class Collector implements Lifecycle
{
    private final List<Lifecycle> subscriptions = new ArrayList<Lifecycle>();

    public void add(Lifecycle subscription)
    {
        subscriptions.add(subscription);
    }

    @Override
    public void dispose()
    {
        for (Lifecycle subscription : subscriptions)
            subscription.dispose();
        // After clearing, a second dispose releases nothing again.
        subscriptions.clear();
    }
}
