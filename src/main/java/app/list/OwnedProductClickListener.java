/*
 * Turns a tap on an owned-product row into a command string, a decoded prefix plus the item id,
 * and hands it to that item's listener, which must implement
 * OwnedProductsAdapter.OwnedProductsListener.
 */
package app.list;

import android.view.View;

import app.strings.StringDecoder;

public final class OwnedProductClickListener implements View.OnClickListener {
    public final OwnedProductsAdapter adapter;
    public final int position;

    public OwnedProductClickListener(OwnedProductsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((OwnedProductsAdapter.OwnedProductsListener) adapter.items.get(position).listener)
                ._GuiInvokeCMD(StringDecoder.decode(-891187393071307899L) + adapter.items.get(position).id);
    }
}
