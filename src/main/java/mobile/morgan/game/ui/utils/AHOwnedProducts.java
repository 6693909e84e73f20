/*
 * Holds one listed product owned by a player: owner, name, category, quantity, price, price
 * currency, product id, store number and number sold. The constructor fills every field, and each
 * field has a camelCase getter and setter whose name differs from the snake_case field name. It
 * matches AHProducts except for the extra sold count.
 */
package mobile.morgan.game.ui.utils;

public class AHOwnedProducts {
    /**
     * The currency is an int code, not text. item_sold is the field that AHProducts does not have.
     */
    private int item_price, item_qty, price_currency, productid, pvstore, item_sold;
    private String item_name, owner_name, item_category;

    /**
     * Parameter order is owner, name, quantity, price, currency, product id, store, sold,
     * category. Quantity comes before price, and both are ints, so swapping them compiles without
     * error.
     */
    public AHOwnedProducts(String owner_name, String item_name, int item_qty, int item_price, int price_currency, int productid, int pvstore, int item_sold, String item_category){
        this.owner_name = owner_name;
        this.item_name = item_name;
        this.item_qty = item_qty;
        this.item_price = item_price;
        this.price_currency = price_currency;
        this.productid = productid;
        this.pvstore = pvstore;
        this.item_sold = item_sold;
        this.item_category = item_category;
    }

    public String getItemCategory() {
        return item_category;
    }

    public String getItemName() {
        return item_name;
    }

    public int getItemPrice() {
        return item_price;
    }

    public int getItemQty() {
        return item_qty;
    }

    public int getItemSold() {
        return item_sold;
    }

    public String getOwnerName() {
        return owner_name;
    }

    public int getPriceCurrency() {
        return price_currency;
    }

    public int getProductId() {
        return productid;
    }

    public int getPvStore() {
        return pvstore;
    }

    public void setItemCategory(String item_category) {
        this.item_category = item_category;
    }

    public void setItemName(String item_name) {
        this.item_name = item_name;
    }

    public void setItemPrice(int item_price) {
        this.item_price = item_price;
    }

    public void setItemQty(int item_qty) {
        this.item_qty = item_qty;
    }

    public void setItemSold(int item_sold) {
        this.item_sold = item_sold;
    }

    public void setOwnerName(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setPriceCurrency(int price_currency) {
        this.price_currency = price_currency;
    }

    public void setProductId(int productid) {
        this.productid = productid;
    }

    public void setPvStore(int pvstore) {
        this.pvstore = pvstore;
    }
}
