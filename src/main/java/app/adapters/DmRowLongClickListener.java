/*
 * A long press marks the stored position as selected and redraws both the old and new rows.
 * Returning true consumes the event.
 */
package app.adapters;

import android.view.View;

public final class DmRowLongClickListener implements View.OnLongClickListener {
    public final DmAdapter adapter;
    public final int position;

    public DmRowLongClickListener(DmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        int oldPos = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // The old row is redrawn only when one was selected, since -1 means no selection.
        if (oldPos != -1) adapter.refreshItem(oldPos);
        adapter.refreshItem(adapter.selectedPosition);
        return true;
    }

}
