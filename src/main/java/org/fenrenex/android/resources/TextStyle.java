package org.fenrenex.android.resources;

/**
 * The style of a view's label text. It carries nothing.
 */
public class TextStyle {
}
