package app.list;

import android.view.View;

/**
 * Sends the item id at the captured position to the item's InventoryListener.
 */
public final class InventoryLongClickListener implements View.OnLongClickListener {
    public final InventoryAdapter adapter;
    public final int position;

    public InventoryLongClickListener(InventoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ((InventoryAdapter.InventoryListener) adapter.items.get(position).listener)
                ._onItemHold(adapter.items.get(position).id);

        // The long press is consumed, so lifting the finger does not also fire the click listener.
        return true;
    }
}
