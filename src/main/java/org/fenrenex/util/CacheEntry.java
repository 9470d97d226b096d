package org.fenrenex.util;

import java.lang.ref.WeakReference;

/**
 * One listener of a Cache, held weakly.
 */
public class CacheEntry extends WeakReference<Object> {

    CacheEntry(Object listener) {
        super(listener);
    }
}
