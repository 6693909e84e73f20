/*
 * Handles a tap on a game dialog row. A tap on a row that is not selected moves the selection mark
 * to it and records its index and first-column text in the GameDialog. A tap on the row already
 * selected makes that dialog respond with 1, but only when an action listener is set.
 */
package app.list;

import android.view.View;

import mobile.morgan.game.ui.GameDialog;

import app.callbacks.ContactsResponseHandler;
import app.callback.RefreshCallback;

public final class GameDialogItemClick implements View.OnClickListener {
  public final GameDialogAdapter adapter;
  public final GameDialogAdapter.GameDialogViewHolder holder;

  public GameDialogItemClick(GameDialogAdapter adapter, GameDialogAdapter.GameDialogViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    // The position is read at click time, so the row is compared by where it sits now, not where
    // it was bound.
    if (adapter.selectedPosition != holder.getAdapterPosition()) {
      // Update UI
      if (adapter.selectedIcon != null) adapter.selectedIcon.setVisibility(View.GONE);
      adapter.selectedPosition = holder.getAdapterPosition();
      adapter.selectedIcon = holder.icon;
      adapter.selectedIcon.setVisibility(View.VISIBLE);

      // Store the selection in the dialog
      int position = holder.getAdapterPosition();
      var selection = holder.cells.get(0).getText().toString();
      // selectListener must be a RefreshCallback whose target is a GameDialog, or the casts throw
      // ClassCastException.
      var dialog = (GameDialog) ((RefreshCallback) adapter.selectListener).target;
      dialog.selectedOption = position;
      dialog.selectedText = selection;
    } else if (adapter.actionListener != null) {
      // Clicking the selected row again confirms it
      ((GameDialog) ((ContactsResponseHandler) adapter.actionListener).target).respond(1);
    }
  }
}
