package org.fenrenex.game.model;

import java.io.Serializable;

import org.fenrenex.game.lifecycle.StageListener;
import org.fenrenex.util.RandomGenerator;

/**
 * Base of the state that every player sees, with the play state and the game's random source.
 */
public class PublicModelImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ModelState modelState = new ModelState();

    private RandomGenerator random;

    public ModelState getModelState()
    {
        return modelState;
    }

    public void addLifecycleListener(StageListener listener)
    {
        modelState.addListener(listener);
    }

    public RandomGenerator getRandom()
    {
        return random;
    }

    public void setRandom(RandomGenerator random)
    {
        this.random = random;
    }
}
