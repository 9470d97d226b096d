package org.fenrenex.game.lifecycle;

import java.util.logging.Logger;

/**
 * Logs each stage transition, at level FINE, under its name.
 */
public class LifecycleLogger implements StageListener
{
    private final Logger logger;

    public LifecycleLogger(String name)
    {
        logger = Logger.getLogger(name);
    }

    @Override
    public void onTransition(StageTransition transition)
    {
        logger.fine(transition.toString());
    }
}
