package org.fenrenex.game.ai;

import org.fenrenex.game.model.GameModel;

/**
 * Checks moves against a model.
 */
public interface MoveChecker
{

    void setModel(GameModel<?, ?, ?> model);
}
