package org.fenrenex.game.controller.server;

/**
 * Players report here that they are ready to go on, or back from a suspension.
 */
public interface SuspensionListener
{

    void markDone(int seat);

    void resume(int seat);
}
