package org.fenrenex.game.lifecycle;

/**
 * Turns stage transitions into hooks that do nothing unless overridden.
 */
public class LifecycleBase implements StageListener
{

    @Override
    public void onTransition(StageTransition transition)
    {
        Stage stage = transition.getStage();
        if (transition.getTransition() == Transition.START)
        {
            switch (stage)
            {
                case MATCH:
                    onMatchStarted();
                    break;
                case ROUND:
                    onRoundStarted();
                    onStateChanged();
                    break;
                case MOVE:
                    onTurnChanged();
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (stage)
            {
                case MOVE:
                    if (transition.isMoveApplied())
                        onMoveApplied();
                    break;
                case ROUND:
                    onRoundFinished();
                    break;
                case GAME:
                    onPlayEnded();
                    onGameFinished();
                    break;
                case SESSION:
                    onSessionFinished();
                    break;
                default:
                    break;
            }
        }
    }

    protected void onMatchStarted()
    {
    }

    /**
     * A round starts; in a card game the cards are dealt here.
     */
    protected void onRoundStarted()
    {
    }

    /**
     * The model has changed as a whole, as after a deal.
     */
    protected void onStateChanged()
    {
    }

    /**
     * A move is requested; the player to move may have changed.
     */
    protected void onTurnChanged()
    {
    }

    /**
     * A move has been applied; it is the model's last move.
     */
    protected void onMoveApplied()
    {
    }

    protected void onRoundFinished()
    {
    }

    /**
     * No more moves are taken in this game.
     */
    protected void onPlayEnded()
    {
    }

    protected void onGameFinished()
    {
    }

    protected void onSessionFinished()
    {
    }
}
