package org.fenrenex.game.lifecycle;

/**
 * A stage that starts or ends.
 */
public final class StageTransition
{
    private final Stage stage;

    private final Transition transition;

    private StageTransition(Stage stage, Transition transition)
    {
        this.stage = stage;
        this.transition = transition;
    }

    public static StageTransition of(Stage stage, Transition transition)
    {
        return new StageTransition(stage, transition);
    }

    public Stage getStage()
    {
        return stage;
    }

    public Transition getTransition()
    {
        return transition;
    }

    @Override
    public String toString()
    {
        return stage + " " + transition;
    }
}
