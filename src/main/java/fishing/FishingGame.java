package fishing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Random;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.HistoryClickListener;
import mobile.morgan.game.ui.MultiActionClickListener;
import mobile.morgan.game.ui.UiHelpers;

/**
 * Fishing mini-game overlay. Each round shows a letter in inputView; the catch button
 * (MultiActionClickListener kind 1) puts it into the next of the four answer slots, and the fourth
 * catch completes the game. The cancel button (HistoryClickListener kind 1) gives up.
 */
public final class FishingGame {
    public final ConstraintLayout root;
    public final TextView inputView;
    public final TextView[] answerViews = new TextView[4];
    public int currentStep;
    public Random random = new Random();

    public FishingGame(Activity activity) {
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_fishing, null);
        inputView = (TextView) UiHelpers.addLayoutAndFind(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity, root, R.id.fishing_input);
        answerViews[0] = root.findViewById(R.id.fishing_answer1);
        answerViews[1] = root.findViewById(R.id.fishing_answer2);
        answerViews[2] = root.findViewById(R.id.fishing_answer3);
        answerViews[3] = root.findViewById(R.id.fishing_answer4);
        root.findViewById(R.id.fishing_catch).setOnClickListener(new MultiActionClickListener(1, this));
        root.findViewById(R.id.fishing_cancel).setOnClickListener(new HistoryClickListener(1, this));
        root.setVisibility(View.GONE);
    }

    /**
     * Starts a new game; the engine's value seeds the letters of its rounds.
     */
    public final void show(int seed) {
        random = new Random(seed);
        currentStep = 0;
        for (TextView answer : answerViews) {
            answer.setText("");
        }
        updateViews();
        nextRound();
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
    }

    /** Filled slots are opaque, the ones still to fill faint. */
    public final void updateViews() {
        for (int i = 0; i < answerViews.length; i++) {
            answerViews[i].setAlpha(i < currentStep ? 1f : 0.4f);
        }
    }

    public final void nextRound() {
        inputView.setText(String.valueOf((char) ('A' + random.nextInt(26))));
    }

    public final void close() {
        root.setVisibility(View.GONE);
    }
}
