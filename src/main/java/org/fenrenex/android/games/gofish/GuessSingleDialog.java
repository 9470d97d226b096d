/*
 * Dialog that shows a question about one card: showQuestion builds the text from the opponent,
 * card name and question, labels the single button with the reply, loads the card image and shows
 * the dialog. As a card image listener it redraws the card at the new size while a card is set,
 * and onStop clears the card. A checkbox sets whether hints stay shown, and a reshow label is
 * visible while they are off.
 */
package org.fenrenex.android.games.gofish;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.card.CardImages;
import org.fenrenex.android.game.Game;
import org.fenrenex.android.gofish.core.R;
import org.fenrenex.android.view.BaseDialog;
import org.fenrenex.card.Card;

public class GuessSingleDialog extends BaseDialog implements View.OnClickListener, CardImages.Listener {

    private final ImageView cardView;

    private final TextView questionView;

    private final Button closeButton;

    private Card card;

    /**
     * Starts true, so the checkbox starts unchecked and the reshow label hidden.
     */
    private boolean showHint = true;

    private final CheckBox dontShowCheckBox;

    private final TextView reshowLabel;

    private final CardImages cardImages;

    public GuessSingleDialog(FenreNexActivity activity, CardImages cardImages) {
        super(activity, android.R.style.Theme_Panel);
        this.cardImages = cardImages;
        this.cardImages.addListener(this);
        setCancelable(true);

        setContentView(R.layout.guess_single_alert);
        cardView = findViewById(R.id.cardView);
        questionView = findViewById(R.id.guessSingleAlertQuestion);
        closeButton = findViewById(R.id.guessSingleAlertClose);
        closeButton.setOnClickListener(this);
        dontShowCheckBox = findViewById(R.id.dontShowBox);
        dontShowCheckBox.setChecked(!showHint);
        dontShowCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box means hints are off, hence the inversion.
                setShowHint(!isChecked);
            }
        });
        reshowLabel = findViewById(R.id.reshowMessageLabel);
        reshowLabel.setVisibility(dontShowCheckBox.isChecked() ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean getShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
        // The reshow label is visible exactly while hints are off.
        reshowLabel.setVisibility(showHint ? View.INVISIBLE : View.VISIBLE);

    }

    public void showQuestion(String opponent, Card card, String question, boolean goFish,
            boolean hasMoreCards) {

        this.card = card;

        questionView.setText(buildQuestion(opponent, card, question));

        // Go fish with more cards answers "Go Fish", go fish without more cards answers "Sorry",
        // and otherwise the card is handed over.
        int responseId;
        if (goFish) {
            if (hasMoreCards) {
                responseId = R.string.responseGoFish;
            }
            else {
                responseId = R.string.responseSorry;
            }
        }
        else {
            responseId = R.string.responseConceed;
        }

        Resources resources = getActivity().getResources();
        closeButton.setText(resources.getString(responseId));

        // Loads the card bitmap at the current size before the dialog appears.
        onSizeChanged();
        show();

        if (Game.isTestMode()) {
            // auto-close the dialog if in test mode
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    cancel();
                }
            }, 1000L);
        }
    }

    /**
     * The question format takes the opponent, the card's display name and the question text, in
     * that order.
     */
    protected String buildQuestion(String opponent, Card card, String question) {
        Resources resources = getActivity().getResources();
        return resources.getString(R.string.guessSingleAlertQuestion, opponent, card.getName(),
                question);
    }

    @Override
    public void onSizeChanged() {
        // With no card, which is the case before showQuestion and after onStop, the previous image
        // is left as it is.
        if (card != null) {
            cardView.setImageBitmap(cardImages.getBitmap(card));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            cancel();
        }
    }

    @Override
    protected void onStop() {
        // Clearing the card keeps later size changes from redrawing a card for a dialog that is no
        // longer shown.
        card = null;
        super.onStop();
    }
}
