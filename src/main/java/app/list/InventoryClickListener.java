/*
 * Sends the tapped inventory item's own listener a command made of a decoded prefix followed by
 * the item id; that listener must implement InventoryAdapter.InventoryListener or the cast throws.
 */
package app.list;

import android.view.View;

import app.strings.StringDecoder;

public final class InventoryClickListener implements View.OnClickListener {
    public final InventoryAdapter adapter;
    public final int position;

    public InventoryClickListener(InventoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((InventoryAdapter.InventoryListener) adapter.items.get(position).listener)
                ._GuiInvokeCMD(StringDecoder.decode(-891188406683589755L) + adapter.items.get(position).id);
    }
}
