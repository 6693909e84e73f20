package handlers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Merged lambda holder. Kind 1 (GameDialog, posted after a list is set): redraws the adapter's rows.
 */
public final class AdapterNotifyTask implements Runnable {
    public final int kind;
    public final Object target;

    public AdapterNotifyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((RecyclerView.Adapter<?>) target).notifyDataSetChanged();
    }
}
