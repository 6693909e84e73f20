/*
 * Holds one listed product: owner, name, category, quantity, price, price currency, product id and
 * store number. The constructor sets every field, and each field has a getter and setter named
 * after it in snake_case. It matches AHOwnedProducts except that it has no sold count.
 */
package mobile.morgan.game.ui.utils;

public class AHProducts {
    private int item_price, item_qty, price_currency, productid, pvstore;
    private String item_name, owner_name, item_category;

    /**
     * Parameter order is owner, name, quantity, price, currency, product id, store, category.
     * Quantity, price, currency, id and store are all ints, so arguments passed in the wrong order
     * still compile.
     */
    public AHProducts(String owner_name, String item_name, int item_qty, int item_price, int price_currency, int productid, int pvstore, String item_category){
        this.owner_name = owner_name;
        this.item_name = item_name;
        this.item_qty = item_qty;
        this.item_price = item_price;
        this.price_currency = price_currency;
        this.productid = productid;
        this.pvstore = pvstore;
        this.item_category = item_category;
    }

    public String getItem_category() {
        return item_category;
    }

    public String getItem_name() {
        return item_name;
    }

    public int getItem_price() {
        return item_price;
    }

    public int getItem_qty() {
        return item_qty;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public int getPrice_currency() {
        return price_currency;
    }

    public int getProductid() {
        return productid;
    }

    public int getPvstore() {
        return pvstore;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_price(int item_price) {
        this.item_price = item_price;
    }

    public void setItem_qty(int item_qty) {
        this.item_qty = item_qty;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setPrice_currency(int price_currency) {
        this.price_currency = price_currency;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setPvstore(int pvstore) {
        this.pvstore = pvstore;
    }
}
