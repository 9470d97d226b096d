/*
 * Builds the activity on the configured screen, takes the offline choice, lets five simulated
 * seconds of posted work run, then prints each seat's name, the cards its hand view holds and its
 * books, and renders only the table view into a PNG.
 */
package org.fenrenex.android.play;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;
import java.time.Duration;

import org.fenrenex.android.R;
import org.fenrenex.android.games.gofish.GoFishActivity;
import org.fenrenex.android.games.gofish.GoFishTable;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, the host here, on an 800 x 480 screen: it picks offline play,
 * prints what the table holds and saves the screen to target/screen.png. Run by the README's start
 * command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class AppScreen {

    @Test
    public void show() throws Exception {
        GoFishActivity activity = Robolectric.buildActivity(GoFishActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.g4a_offline).performClick();
        // Runs everything posted to the main looper within five simulated seconds, so the table is
        // read after the offline deal has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        GoFishModel model = (GoFishModel) activity.getGameContext().getModel();
        // The table view is the first child of the content frame.
        GoFishTable table = (GoFishTable) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Variant " + model.getVariant() + ", stock " + model.getStockCount());
        for (int i = 0; i < 3; i++) {
            System.out.println(model.getModelState().getSeatTable().getPlayer(i) + ": " + table.getHand(i).getCards()
                    + ", books " + model.getBooks(i));
        }

        View screen = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so the bitmap takes the size of the decor view laid out on
        // the configured screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only the table view is drawn into the bitmap, not the window, so a solid colour is
        // filled in first as the background.
        canvas.drawColor(0xff226633);
        table.draw(canvas);
        // The target directory must already exist; FileOutputStream throws otherwise.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
