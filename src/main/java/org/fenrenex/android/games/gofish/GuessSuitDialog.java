/*
 * Lets the player choose which suit of a given face to ask a player for. setGuess stores the face,
 * the target player and the suits flagged as already in hand, then draws one card button per suit,
 * with a check mark over the flagged ones. Tapping an unflagged suit reports onGuess and
 * dismisses, a flagged one asks for confirmation first, and back or an outside tap reports
 * onGuessCancelled. When the activity allows hints, the hint button focuses the suit named by a
 * memory-based strategy.
 */
package org.fenrenex.android.games.gofish;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.EnumSet;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.gofish.core.R;
import org.fenrenex.android.view.BaseDialog;
import org.fenrenex.android.view.ChoiceDialog;
import org.fenrenex.card.Card;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.games.card.gofish.GoFishModel;
import org.fenrenex.games.card.gofish.ai.MemoryStrategy;

public class GuessSuitDialog extends BaseDialog implements View.OnClickListener, CardImages.Listener {

    public interface GuessListener {

        void onGuess(int target, Card card);

        void onGuessCancelled();

    }

    private final GuessListener listener;

    /**
     * Indexed by Suit ordinal; onClick and onSizeChanged map between buttons and suits this way.
     */
    private final ImageButton[] suitButtons;

    /**
     * Suits passed to setGuess that are treated as already in hand: they get a check mark and need
     * confirmation before being guessed.
     */
    private final EnumSet<Suit> selectedSuits;

    private final TextView messageView;

    private final CardImages cardImages;

    private final ImageButton hintButton;

    /**
     * Null until setGuess, so onSizeChanged draws nothing before the first guess is set.
     */
    private Face face;

    /**
     * The player the guess is aimed at, passed back in onGuess and to the hint strategy.
     */
    private int playerIndex;

    public GuessSuitDialog(FenreNexActivity activity, CardImages cardImages, GuessListener listener) {
        super(activity, android.R.style.Theme_Panel);
        this.cardImages = cardImages;
        this.listener = listener;
        setCancelable(true);

        setContentView(R.layout.guess_single_dialog);
        suitButtons = new ImageButton[4];
        suitButtons[0] = findViewById(R.id.cardView0);
        suitButtons[1] = findViewById(R.id.cardView1);
        suitButtons[2] = findViewById(R.id.cardView2);
        suitButtons[3] = findViewById(R.id.cardView3);

        messageView = findViewById(R.id.guessSingleMessage);

        hintButton = findViewById(R.id.g4a_hintButton);
        hintButton.setOnClickListener(this);
        
        resetSuitButtons();

        for (int i = 0; i < 4; ++i) {
            suitButtons[i].setOnClickListener(this);
            // Buttons take no focus in touch mode, so focus shows only on the one suit the hint
            // button enables.
            suitButtons[i].setFocusableInTouchMode(false);
        }

        this.cardImages.addListener(this);
        selectedSuits = EnumSet.noneOf(Suit.class);

        // Back or an outside tap reports onGuessCancelled. dismiss() does not reach this listener,
        // so a guess is never also reported as a cancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelGuess();
            }
        });

    }

    /**
     * Shows no card on the suit buttons until setGuess gives a face.
     */
    private void resetSuitButtons() {
        for (ImageButton button : suitButtons) {
            button.setImageDrawable(null);
        }
    }

    /**
     * The suits are copied into this dialog's own set, so later changes to the caller's set do not
     * reach the dialog.
     */
    public void setGuess(Face face, EnumSet<Suit> suits, int playerIndex, String name) {
        this.playerIndex = playerIndex;
        this.face = face;
        this.selectedSuits.clear();
        this.selectedSuits.addAll(suits);

        onSizeChanged();

        Resources resources = getContext().getResources();
        messageView.setText(resources.getString(R.string.guessSingleMessage, name));
    }

    @Override
    public void onClick(View v) {
        // A suit button is handled and then returns, so the hint check below runs only for other
        // views.
        for (Suit suit : Suit.values()) {
            if (v == suitButtons[suit.ordinal()]) {
                if (selectedSuits.contains(suit)) {
                    showAlreadyInHandDialog(suit);
                } else {
                    guessSuit(suit);
                    dismiss();
                }
                return;
            }
        }
        if (v == hintButton) {
        	FenreNexActivity activity = getActivity();
        	if (activity.isHintAvailable()) {
        		// A MemoryStrategy built for seat 0 names the missing suit for this player and
        		// face; that button is made focusable and focused to highlight it, and it stays
        		// focusable afterwards.
        		GoFishModel model = (GoFishModel) getActivity().getGameContext().getModel();
        		MemoryStrategy helper = new MemoryStrategy(model, 0);
        		Suit suit = helper.missingSuit(playerIndex, face);
        		ImageButton imageButton = suitButtons[suit.ordinal()];
        		imageButton.setFocusableInTouchMode(true);
        		imageButton.requestFocus();
        	}
        	else {
        		activity.showHintUnavailable();
        	}
        }

    }

    /**
     * Confirmation for a suit already in hand: the first button guesses it anyway and the second
     * cancels the whole guess, and either way this dialog is dismissed first.
     */
    private void showAlreadyInHandDialog(final Suit suit) {
        final ChoiceDialog dialog = new ChoiceDialog(getActivity(), 2);
        dialog.setCancelable(true);
        Resources resources = getContext().getResources();
        Card.getTransService();
        dialog.setTitle(resources.getString(R.string.guessSingleAlreadyInHandTitle));
        dialog.setMessage(resources.getString(R.string.guessSingleAlreadyInHandMessage));
        dialog.setButton(0, R.string.guessSingleAlreadyInHandConfirm);
        dialog.setButton(1, R.string.guessSingleAlreadyInHandCancel);
        dialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                GuessSuitDialog.this.dismiss();
                // Button 0 is the confirm button set above.
                if (which == 0) {
                    guessSuit(suit);
                }
                else {
                    cancelGuess();
                }
            }
        });
        dialog.show();
    }

    void guessSuit(Suit suit) {
        listener.onGuess(playerIndex, Card.cardOf(face, suit));
    }

    void cancelGuess() {
        listener.onGuessCancelled();
    }

    @Override
    public void onSizeChanged() {
        // Rebuilds all four buttons at the current card size; flagged suits get a two-layer
        // drawable with the check mark at the bottom-left.
        if (face != null) {
            Resources resources = getActivity().getResources();
            for (Suit suit : Suit.values()) {
                Card card = Card.cardOf(face, suit);
                final Bitmap bitmap = cardImages.getBitmap(card);
                if (selectedSuits.contains(suit)) {
                    Drawable cardDrawable = new BitmapDrawable(bitmap);
                    BitmapDrawable rawCheckedDrawable = (BitmapDrawable) resources.getDrawable(R.drawable.g4a_checked);
                    // Wraps the check resource's bitmap in a new drawable whose gravity places it
                    // at the bottom-left of the card layer.
                    BitmapDrawable checkedDrawable = new BitmapDrawable(rawCheckedDrawable.getBitmap());
                    checkedDrawable.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                    Drawable[] layers = {
                        cardDrawable,
                        checkedDrawable
                    };
                    LayerDrawable combinedDrawable = new LayerDrawable(layers) {
                        
                        // The reported intrinsic size is the card bitmap's, whatever size the
                        // check layer has.
                        @Override
                        public int getIntrinsicWidth() {
                            return bitmap.getWidth();
                        }
                        
                        @Override
                        public int getIntrinsicHeight() {
                            return bitmap.getHeight();
                        }
                    };
                    suitButtons[suit.ordinal()].setImageDrawable(combinedDrawable);
                    
                }
                else {
                    suitButtons[suit.ordinal()].setImageBitmap(bitmap);
                }
            }
        }
    }
}
