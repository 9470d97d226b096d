package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * Base of the state that only the server sees.
 */
public class HiddenModelImpl implements Serializable
{
    private static final long serialVersionUID = 1L;
}
