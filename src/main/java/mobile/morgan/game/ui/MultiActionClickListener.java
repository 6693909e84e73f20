/*
 * Dispatches a click by kind: 0 commits the keyboard input to history, clears it and hides the
 * keyboard; 1 records the fishing game's current answer and then advances or finishes the game; 2
 * selects economy tab 1; any other kind sets profile upload endpoint 1 and opens the media
 * gallery.
 */
package mobile.morgan.game.ui;

import android.view.View;

import fishing.FishingGame;
import app.phone.EconomyFragment;
import app.phone.TwitterProfileFragment;
import app.strings.StringDecoder;
import app.handlers.ErrorHandler;
import mobile.morgan.game.SAMP;

public final class MultiActionClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    
    public MultiActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                KeyboardPanel panel = (KeyboardPanel) target;
                // Null text skips the history, but the keyboard is hidden either way.
                if (panel.inputField.getText() != null) {
                    panel.addToHistory(panel.inputField.getText().toString());
                    panel.inputField.setText(StringDecoder.decode(-891219858729098363L));
                }
                panel.setKeyboardVisible(false);
                break;
            }
            case 1: {
                FishingGame fishingGame = (FishingGame) target;
                // currentStep runs from 0 to 3 as an index into answerViews, so four answers are
                // taken; clicks after the fourth do nothing.
                if (fishingGame.currentStep <= 3) {
                    fishingGame.answerViews[fishingGame.currentStep].setText(fishingGame.inputView.getText());
                    fishingGame.currentStep++;
                    
                    // After the fourth answer the step becomes 4, so the game closes and
                    // completion is sent instead of the sound and next round.
                    if (fishingGame.currentStep > 3) {
                        fishingGame.close();
                        SAMP.getInstance().sendFishingComplete();
                        break;
                    }
                    // Otherwise plays sound 3, then updates the views and starts the next round,
                    // in that order.
                    SAMP.getInstance().playFishingSound(3);
                    fishingGame.updateViews();
                    fishingGame.nextRound();
                }
                break;
            }
            case 2: {
                EconomyFragment economyFragment = (EconomyFragment) target;
                // itemToggle is passed first here, the reverse of the tab-2 call in
                // HistoryClickListener.
                economyFragment.selectTab(economyFragment.itemToggle, economyFragment.jobToggle, 1);
                break;
            }
            default: {
                TwitterProfileFragment twitterProfileFragment = (TwitterProfileFragment) target;
                // uploadEndpoint 1 here and 2 in the other gallery listener set different values
                // before the gallery opens.
                twitterProfileFragment.uploadEndpoint = 1;
                SAMP.getInstance().openMediaGallery(new ErrorHandler(8, twitterProfileFragment));
                break;
            }
        }
    }
}
