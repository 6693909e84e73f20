/*
 * Steps the keyboard panel's input history forward one entry and shows it with the cursor at the
 * end.
 */
package mobile.morgan.game.ui;

import android.view.View;

public final class HistoryNextClickListener implements View.OnClickListener {

    public final KeyboardPanel panel;

    public HistoryNextClickListener(KeyboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.historyIndex++;
        // The index is one-based, and stepping past the last entry is undone: with 3 entries, an
        // index of 3 stays at 3.
        if (panel.historyIndex - 1 >= panel.inputHistory.size()) {
            panel.historyIndex--;
        }
        // With an empty history the index returns to 0 and the field is left unchanged.
        if (panel.historyIndex > 0) {
            panel.inputField.setText(panel.inputHistory.get(panel.historyIndex - 1));
            panel.inputField.setSelection(panel.inputField.getText().length());
        }
    }
}
