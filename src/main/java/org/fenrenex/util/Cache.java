/*
 * Sends each call on one interface to many listeners without keeping those listeners alive. get
 * appends an entry to a list that the proxy's handler also reads. On each call the handler first
 * prunes the entries whose listener has been collected, then invokes the method on every listener
 * that remains, in order.
 */
package org.fenrenex.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Weakly held listeners of one interface. The proxy passes each call on to every listener still
 * alive, in the order they were added; a listener that has been collected is dropped.
 */
public class Cache<L> {

    private final List<CacheEntry> entries = new ArrayList<CacheEntry>();

    private final L proxy;

    public Cache(Class<L> type) {
        proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                        for (Object listener : live()) {
                            try {
                                // A listener's own exception arrives wrapped in
                                // InvocationTargetException; rethrowing its cause gives the caller
                                // the original exception and skips the listeners after it.
                                method.invoke(listener, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                        return null;
                    }
                }));
    }

    /**
     * Adds the listener.
     */
    public CacheEntry get(L listener) {
        // Duplicates are not checked, so a listener added twice is called twice for each call.
        CacheEntry entry = new CacheEntry(listener);
        entries.add(entry);
        return entry;
    }

    public L getProxy() {
        return proxy;
    }

    private List<Object> live() {
        List<Object> listeners = new ArrayList<Object>();
        // Entries are pruned while a snapshot list is built, so a listener added during a call is
        // not called until the next call.
        for (Iterator<CacheEntry> i = entries.iterator(); i.hasNext();) {
            Object listener = i.next().get();
            if (listener == null) {
                i.remove();
            } else {
                listeners.add(listener);
            }
        }
        return listeners;
    }
}
