package org.fenrenex.game.lifecycle;

/**
 * A stage that starts or ends.
 */
public final class StageTransition
{
    private final Stage stage;

    private final Transition transition;

    private final boolean moveApplied;

    private StageTransition(Stage stage, Transition transition, boolean moveApplied)
    {
        this.stage = stage;
        this.transition = transition;
        this.moveApplied = moveApplied;
    }

    public static StageTransition of(Stage stage, Transition transition)
    {
        return new StageTransition(stage, transition, true);
    }

    /**
     * The end of a MOVE stage in which no move was applied, as after a refused move.
     */
    public static StageTransition moveRefused()
    {
        return new StageTransition(Stage.MOVE, Transition.END, false);
    }

    public Stage getStage()
    {
        return stage;
    }

    public Transition getTransition()
    {
        return transition;
    }

    /**
     * False only for the end of a MOVE stage in which no move was applied.
     */
    public boolean isMoveApplied()
    {
        return moveApplied;
    }

    @Override
    public String toString()
    {
        return stage + " " + transition;
    }
}
