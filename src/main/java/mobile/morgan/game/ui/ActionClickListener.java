/*
 * Acts as one click handler whose behaviour depends on kind, with target and argument cast to
 * different types in each branch. Kind 0 focuses a GameDialog's input field and opens either the
 * system soft keyboard or the host activity's own keyboard. Any other kind toggles which gallery
 * item is selected, passes the chosen Uri to the SAMP singleton and redraws the affected rows.
 */
package mobile.morgan.game.ui;

import static app.strings.StringDecoder.decode;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import gallery.GalleryAdapter;
import mobile.morgan.game.SAMP;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Target and argument must match the types that branch casts
     * to, or onClick throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionClickListener(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
            {
                GameDialog dialog = (GameDialog) target;
                Activity activity = (Activity) argument;

                dialog.inputField.requestFocus();
                // The stored flag defaults to true, so the system keyboard is used unless the
                // preference has been set to false. The else branch needs the activity to
                // implement GameDialogHost.
                if (GameDialog.prefs.getBoolean(decode(-891200101879536763L), true))
                {
                    InputMethodManager imm = (InputMethodManager)
                            activity.getSystemService(decode(-891200157714111611L));
                    imm.showSoftInput(dialog.inputField, InputMethodManager.SHOW_IMPLICIT);
                }
                else
                {
                    ((GameDialog.GameDialogHost) activity)._showAPKKeyboard();
                }
                return;
            }
            default:
            {
                // Toggles the selection of the clicked gallery item.
                GalleryAdapter adapter = (GalleryAdapter) target;
                RecyclerView.ViewHolder holder = (GalleryAdapter.GalleryHolder) argument;

                // Captured before the change so the previously selected row is redrawn too.
                // Example: with row 2 selected, tapping row 5 gives selectedPosition 5 and
                // refreshes rows 2 and 5. Tapping row 5 again clears the selection to -1 with a
                // null Uri and refreshes 5 and -1.
                int oldSelected = adapter.selectedPosition;
                int clickedPosition = holder.getAdapterPosition();

                if (adapter.selectedPosition == clickedPosition)
                {
                    adapter.selectedPosition = -1;
                    adapter.selectedUri = null;
                }
                else
                {
                    adapter.selectedPosition = clickedPosition;
                    adapter.selectedUri = adapter.uris.get(clickedPosition);
                }

                SAMP.getInstance().updateMediaGallerySelect(adapter.selectedUri);
                adapter.refreshItem(oldSelected);
                adapter.refreshItem(adapter.selectedPosition);
                return;
            }
        }
    }
}
