/*
 * Wraps a list of owned products in its data field; the list stays null until setData is called.
 */
package mobile.morgan.game.ui.utils;

import java.util.List;

public class AHOwnedProductResponse {
    private List<AHOwnedProducts> data;

    public List<AHOwnedProducts> getData() {
        return data;
    }

    public void setData(List<AHOwnedProducts> data) {
        this.data = data;
    }
}
