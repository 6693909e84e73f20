package app.list;

import android.app.Activity;

/**
 * One auction product for sale. currency is the price currency (1 or 2), pvAmount the pv-store
 * value and pvIconName the item category; listener must implement ProductsAdapter.ProductsListener.
 */
public final class ProductItem {
    public final int id;
    public final String name;
    public final String owner;
    public final int quantity;
    public final int price;
    public final int currency;
    public final int pvAmount;
    public final String pvIconName;
    public final Object listener;

    public ProductItem(String owner, String name, int quantity, int price, int currency, int productId, int pvstore, String category, Activity activity) {
        this.owner = owner;
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.currency = currency;
        this.id = productId;
        this.pvAmount = pvstore;
        this.pvIconName = category;
        this.listener = activity;
    }
}
