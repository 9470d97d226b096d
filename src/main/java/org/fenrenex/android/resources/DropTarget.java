package org.fenrenex.android.resources;

/**
 * A place where a dragged sprite may be dropped. Nothing is dropped on one.
 */
public interface DropTarget {
}
