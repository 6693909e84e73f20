/*
 * Dispatches a click by kind: 0 steps the keyboard panel's input history back, 1 closes the
 * fishing game and tells SAMP it was cancelled, 2 selects economy tab 2, and any other kind sets
 * profile upload endpoint 2 and opens the media gallery.
 */
package mobile.morgan.game.ui;

import android.view.View;

import app.handlers.ErrorHandler;
import fishing.FishingGame;
import app.phone.EconomyFragment;
import app.phone.TwitterProfileFragment;
import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;

public final class HistoryClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    
    public HistoryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                KeyboardPanel panel = (KeyboardPanel) target;
                // historyIndex is one-based into inputHistory, with 0 meaning no entry, so
                // stepping back clamps at 0: from 1 it becomes 0 and the field is reset.
                panel.historyIndex--;
                if (panel.historyIndex < 0) panel.historyIndex = 0;
                if (panel.historyIndex <= 0) {
                    // At index 0 the field gets a fixed decoded text and the cursor is not moved.
                    panel.inputField.setText(StringDecoder.decode(-891219854434131067L));
                    break;
                }
                // From index 3 this shows inputHistory.get(2) and then puts the cursor at the end
                // of that text.
                panel.inputField.setText(panel.inputHistory.get(panel.historyIndex - 1));
                panel.inputField.setSelection(panel.inputField.getText().length());
                break;
            case 1:
                FishingGame fishingGame = (FishingGame) target;
                // Closes the game locally first, then notifies SAMP of the cancel.
                fishingGame.close();
                SAMP.getInstance().sendFishingCancel();
                break;
            case 2:
                EconomyFragment economyFragment = (EconomyFragment) target;
                // Passes jobToggle first and itemToggle second, the reverse of the tab-1 call in
                // MultiActionClickListener.
                economyFragment.selectTab(economyFragment.jobToggle, economyFragment.itemToggle, 2);
                break;
            default:
                TwitterProfileFragment twitterProfileFragment = (TwitterProfileFragment) target;
                // Set before openMediaGallery, so the fragment already holds endpoint 2 when the
                // gallery call runs.
                twitterProfileFragment.uploadEndpoint = 2;
                SAMP.getInstance().openMediaGallery(new ErrorHandler(8, twitterProfileFragment));
                break;
        }
    }
}
