package org.fenrenex.game.lifecycle;

/**
 * The nested stages of play, outer first. DONE means that no stage is requested.
 */
public enum Stage
{
    NONE, SESSION, MATCH, GAME, ROUND, TURN, MOVE, DONE;

    /**
     * Returns the outer of the two stages.
     */
    public static Stage min(Stage a, Stage b)
    {
        return a.compareTo(b) <= 0 ? a : b;
    }

    /**
     * The stage that holds this one; SESSION's parent is NONE.
     */
    public Stage getParent()
    {
        return values()[ordinal() - 1];
    }

    /**
     * The stage held by this one; MOVE's child is DONE.
     */
    public Stage getChild()
    {
        return values()[ordinal() + 1];
    }
}
