/*
 * Holds a version text as given and returns it unchanged from toString, with no parsing or
 * comparison.
 */
package org.fenrenex.util;

import java.io.Serializable;

/**
 * A version of the software, such as "1.0".
 */
public class SoftwareVersion implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String version;

    public SoftwareVersion(String version)
    {
        this.version = version;
    }

    @Override
    public String toString()
    {
        return version;
    }
}
