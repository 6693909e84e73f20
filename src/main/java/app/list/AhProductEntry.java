package app.list;

import android.app.Activity;

/**
 * One product the player has listed. currency is the price currency (1 or 2); statusIndex is the
 * sold state (0 to 2), an index into OwnedProductsAdapter's tables. listener must implement
 * OwnedProductsAdapter.OwnedProductsListener.
 */
public final class AhProductEntry {
    public final String name;
    public final int quantity;
    public final int price;
    public final int currency;
    public final int id;
    public final int statusIndex;
    public final Object listener;

    public AhProductEntry(String name, int quantity, int price, int currency, int productId, int itemSold, Activity activity) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.currency = currency;
        this.id = productId;
        this.statusIndex = itemSold;
        this.listener = activity;
    }
}
