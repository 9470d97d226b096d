package org.fenrenex.android.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.login.OnlineOrOfflineDialog;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.LifecycleBase;
import org.fenrenex.game.lifecycle.PlayListener;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.runner.GameRunner;

/**
 * The play screen: it asks how to play, then runs a match against the robots on this device.
 * Robots move one at a time, ROBOT_DELAY after the table has shown the last move; when a game has
 * ended and the table has shown it, seat 0 goes on to the next deal.
 */
public abstract class GamePlayActivity extends FenreNexActivity {

    public static final long ROBOT_DELAY = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayController playController;

    private GameRunner runner;

    private final Runnable robotMove = new Runnable() {
        @Override
        public void run() {
            if (isAnimating() || runner.step()) {
                handler.postDelayed(this, ROBOT_DELAY);
            }
        }
    };

    private final Runnable nextDeal = new Runnable() {
        @Override
        public void run() {
            if (isAnimating()) {
                handler.postDelayed(this, ROBOT_DELAY);
            } else {
                runner.markDone(0);
                playRobots();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playController = new PlayController(this);
        new OnlineOrOfflineDialog(this, playController).show();
    }

    /**
     * Makes the runner of a match with the person at seat 0.
     */
    protected abstract GameRunner createRunner(PlayerInfo person);

    void startMatch() {
        runner = createRunner(new PlayerInfo(getString(R.string.g4a_you), false));
        getGameContext().setModel(runner.getModel());
        runner.getClientController(0).addListener(new PlayListener() {
            @Override
            public void onMoveRequested() {
            }

            @Override
            public void onMoveExecuted(PlayerMove move) {
                playRobots();
            }

            @Override
            public void onPlaySuspended() {
            }
        });
        runner.getClientController(0).addListener(new LifecycleBase() {
            @Override
            protected void onGameFinished() {
                handler.postDelayed(nextDeal, ROBOT_DELAY);
            }
        });
        runner.update();
        playRobots();
    }

    private boolean isAnimating() {
        return getController().getView().getSpriteManager().isAnimating();
    }

    private void playRobots() {
        handler.removeCallbacks(robotMove);
        handler.postDelayed(robotMove, ROBOT_DELAY);
    }
}
