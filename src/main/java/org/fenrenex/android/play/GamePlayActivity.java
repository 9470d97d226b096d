package org.fenrenex.android.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.Locale;

import org.fenrenex.android.R;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.login.LoginTask;
import org.fenrenex.android.login.OnlineOrOfflineDialog;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.lifecycle.LifecycleBase;
import org.fenrenex.game.lifecycle.PlayListener;
import org.fenrenex.game.move.PlayerMove;
import org.fenrenex.gamestore.client.AccountManager;
import org.fenrenex.gamestore.client.AccountType;
import org.fenrenex.gamestore.client.GameStoreClient;
import org.fenrenex.runner.GameRunner;
import org.fenrenex.user.account.Account;
import org.fenrenex.util.Settings;

/**
 * The play screen: it asks how to play, signs in for online play, then runs a match against the
 * robots on this device (there is no game server, so online play runs here too).
 * Robots move one at a time, ROBOT_DELAY after the table has shown the last move; when a game has
 * ended and the table has shown it, seat 0 goes on to the next deal.
 */
public abstract class GamePlayActivity extends FenreNexActivity {

    public static final long ROBOT_DELAY = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private PlayController playController;

    private GameRunner runner;

    private final GameStoreClient gameStoreClient = new GameStoreClient();

    private AccountManager accountManager;

    /**
     * The account being signed in to.
     */
    private Account account;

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
        accountManager = new AccountManager(getPackageName(), new Settings(getSharedPreferences("g4a", MODE_PRIVATE)));
        playController = new PlayController(this);
        new OnlineOrOfflineDialog(this, playController).show();
    }

    /**
     * Makes the runner of a match with the person at seat 0.
     */
    protected abstract GameRunner createRunner(PlayerInfo person);

    /**
     * Signs in to the game store, creating the account when email is not null.
     */
    public void login(String name, String password, String email) {
        account = new Account(0, name, password, new Date());
        new LoginTask(playController, gameStoreClient, getPackageName()).startLogin(AccountType.fromAccountName(name),
                name, password, email, Locale.getDefault().toString(), getString(R.string.g4a_loginSend),
                getString(R.string.g4a_loginWait));
    }

    void keepAccount() {
        accountManager.setAccount(account);
    }

    void startMatch() {
        String name = accountManager.isLoggedIn() ? accountManager.getAccountName() : getString(R.string.g4a_you);
        runner = createRunner(new PlayerInfo(name, false));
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
        // the first turn is shown once the new table has been laid out
        getController().getView().post(new Runnable() {
            @Override
            public void run() {
                runner.update();
                playRobots();
            }
        });
    }

    private boolean isAnimating() {
        return getController().getView().getSpriteManager().isAnimating();
    }

    private void playRobots() {
        handler.removeCallbacks(robotMove);
        handler.postDelayed(robotMove, ROBOT_DELAY);
    }
}
