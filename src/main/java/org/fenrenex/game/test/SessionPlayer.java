package org.fenrenex.game.test;

import org.fenrenex.game.model.GameModel;

/**
 * A player in a session test.
 */
public interface SessionPlayer
{

    void end();

    GameModel<?, ?, ?> currentModel();
}
