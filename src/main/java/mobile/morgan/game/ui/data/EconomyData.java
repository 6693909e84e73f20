/*
 * Holds one entry's name, price and status as strings, exactly as passed to the constructor; the
 * price is never parsed, and no method changes any field afterwards.
 */
package mobile.morgan.game.ui.data;

public class EconomyData {
    private String name, price, status;

    public EconomyData(String name, String price, String status) {
        this.name = name;
        this.price = price;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}
