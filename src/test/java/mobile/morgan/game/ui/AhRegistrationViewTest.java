package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import app.list.AhProductEntry;
import app.list.OwnedProductClickListener;
import app.list.OwnedProductsAdapter;
import app.strings.StringDecoder;
import mobile.morgan.game.R;

/**
 * "My listings", opened from the auction house. Its rows stop when they are laid out, at their
 * status colour (a hidden string that Color.parseColor rejects, decision 3), so the rows are read
 * from the adapter.
 */
public class AhRegistrationViewTest extends MarketTestBase {
    private static final String LISTINGS = "{\"data\":["
            + "{\"productid\":51,\"item_name\":\"Car\",\"owner_name\":\"me\",\"item_qty\":1,\"item_price\":90000,"
            + "\"price_currency\":1,\"pvstore\":0,\"item_sold\":2,\"item_category\":\"items\"}]}";

    private AhRegistrationView openFromAuctionHouse() throws InterruptedException {
        server.body = AuctionHouseTest.PAGE;
        samp.showAuctionHouse();
        server.await(1);
        server.body = LISTINGS;
        tap(samp.auctionHouse.root, R.id.ah_btn_reg);
        server.await(2);
        return samp.ahReg;
    }

    @Test
    public void openingListsThePlayersProducts() throws InterruptedException {
        AhRegistrationView view = openFromAuctionHouse();

        assertEquals(View.GONE, samp.auctionHouse.root.getVisibility());
        assertEquals(View.VISIBLE, view.rootLayout.getVisibility());
        assertEquals("session-1", ((AhOwnedProductsRequest) server.requests.get(1)).getParams().get(StringDecoder.decode(-891190210569854075L)));
        OwnedProductsAdapter adapter = (OwnedProductsAdapter) view.productList.getAdapter();
        assertEquals(1, adapter.getItemCount());
        AhProductEntry car = adapter.items.get(0);
        assertEquals(51, car.id);
        assertEquals("Car", car.name);
        assertEquals(90000, car.price);
        assertEquals(1, car.currency);
        assertEquals(2, car.statusIndex);
    }

    /** A row tap, the sell button and the browse button, each as the user would. */
    @Test
    public void buttonsSendCommandsOrGoBack() throws InterruptedException {
        AhRegistrationView view = openFromAuctionHouse();

        new OwnedProductClickListener((OwnedProductsAdapter) view.productList.getAdapter(), 0).onClick(view.productList);
        assertEquals(command(StringDecoder.decode(-891187393071307899L) + 51), lastCall());
        tap(view.rootLayout, R.id.ah_reg_btn_regpd);
        assertEquals(command(StringDecoder.decode(-891190176210115707L)), lastCall());
        tap(view.rootLayout, R.id.ah_reg_btn_buy);
        assertEquals(View.GONE, view.rootLayout.getVisibility());
        assertEquals(0, view.products.size());
        assertEquals(View.VISIBLE, samp.auctionHouse.root.getVisibility());
    }

    /** A 403 is parsed on Volley's thread; its message still reaches an error dialog (no body: see AuctionHouseTest). */
    @Test
    public void forbiddenShowsTheServersMessage() throws InterruptedException {
        server.status = 403;
        server.body = null;
        samp._AH_ShowRegister();
        server.await(1);

        assertTrue(errorMessages().contains(
                StringDecoder.decode(-891190863404883067L) + StringDecoder.decode(-891190257814494331L)));
    }
}
