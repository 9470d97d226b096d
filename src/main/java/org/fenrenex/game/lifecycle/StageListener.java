package org.fenrenex.game.lifecycle;

/**
 * Receives each stage transition of a model.
 */
public interface StageListener
{

    void onTransition(StageTransition transition);
}
