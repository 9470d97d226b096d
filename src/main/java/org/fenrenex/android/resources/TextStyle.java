package org.fenrenex.android.resources;

/**
 * The style of a view's label text. It carries nothing yet.
 */
public class TextStyle {
}
