/*
 * Opens the purchase step for a tapped product by passing eight fields of the item at the captured
 * position to that item's listener, which must implement ProductsAdapter.ProductsListener; the
 * listener gets the field values, not the item itself.
 */
package app.list;

import android.view.View;

public final class ProductBuyClickListener implements View.OnClickListener {
    public final ProductsAdapter adapter;
    public final int position;

    public ProductBuyClickListener(ProductsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((ProductsAdapter.ProductsListener) adapter.items.get(position).listener)
                ._AH_ShowProductBuy(adapter.items.get(position).id, adapter.items.get(position).name, adapter.items.get(position).owner, adapter.items.get(position).quantity,
                        adapter.items.get(position).price, adapter.items.get(position).currency, adapter.items.get(position).pvAmount, adapter.items.get(position).pvIconName);
    }
}
