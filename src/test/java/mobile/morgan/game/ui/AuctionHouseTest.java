/*
 * Tests the auction house panel against FakeServer. Each test sets the reply body or status,
 * triggers an action, and waits with server.await(n) for the n-th request. It then checks the
 * request parameters through lastParams, or the panel and adapter state. PAGE supplies two
 * products and a total of three pages, which the paging test relies on. Rows are reached through
 * the adapter or by constructing the click listener directly, so the list is never laid out.
 */
package mobile.morgan.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import java.util.Map;

import org.junit.Test;

import app.list.ProductBuyClickListener;
import app.list.ProductItem;
import app.list.ProductsAdapter;
import app.strings.StringDecoder;
import mobile.morgan.game.R;

/**
 * The auction house, opened by the engine. Rows that reach the adapter stop when they are laid
 * out, at their price colour (a hidden string that Color.parseColor rejects, decision 3), so
 * these tests read the rows from the adapter and never lay the list out.
 */
public class AuctionHouseTest extends MarketTestBase {
    /**
     * currentPage is a string and totalPages a number. The second product, Hat, has id 42,
     * currency 2 and pvstore 5, values the assertions check.
     */
    static final String PAGE = "{\"currentPage\":\"1\",\"totalPages\":3,\"data\":["
            + "{\"productid\":41,\"item_name\":\"Sword\",\"owner_name\":\"ann\",\"item_qty\":2,\"item_price\":1500,"
            + "\"price_currency\":1,\"pvstore\":0,\"item_category\":\"weapon\"},"
            + "{\"productid\":42,\"item_name\":\"Hat\",\"owner_name\":\"bob\",\"item_qty\":1,\"item_price\":30,"
            + "\"price_currency\":2,\"pvstore\":5,\"item_category\":\"costume\"}]}";

    /**
     * The body is set before opening, so the first fetch receives PAGE; await(1) blocks until that
     * first request arrives.
     */
    private AuctionHousePanel openWithPage() throws InterruptedException {
        server.body = PAGE;
        samp.showAuctionHouse();
        server.await(1);
        return samp.auctionHouse;
    }

    private Map<String, String> lastParams() {
        // Casts the newest request, so it assumes the last request sent was an auction house
        // fetch.
        return ((AuctionHouseRequest) server.requests.get(server.requests.size() - 1)).getParams();
    }

    @Test
    public void openingFetchesThePageAndListsItsProducts() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();

        assertEquals(View.VISIBLE, panel.root.getVisibility());
        // The first fetch sends a fixed value under this key, currency "0" and page "1".
        assertEquals(StringDecoder.decode(-891193732443036795L), lastParams().get(StringDecoder.decode(-891192761780427899L)));
        assertEquals("0", lastParams().get(StringDecoder.decode(-891192723125722235L)));
        assertEquals("1", lastParams().get(StringDecoder.decode(-891192800435133563L)));
        ProductsAdapter adapter = (ProductsAdapter) panel.productList.getAdapter();
        assertEquals(2, adapter.getItemCount());
        ProductItem hat = adapter.items.get(1);
        assertEquals(42, hat.id);
        assertEquals("Hat", hat.name);
        assertEquals("bob", hat.owner);
        assertEquals(2, hat.currency);
        assertEquals(5, hat.pvAmount);
        // totalPages comes from the reply; the label fills its format with the reply's page text
        // "1" and the count 3.
        assertEquals(3, panel.totalPages);
        assertEquals(String.format(StringDecoder.decode(-891194393868000379L), "1", 3), panel.pageLabel.getText().toString());
        // loading is cleared once the reply has been handled.
        assertFalse(panel.loading);
    }

    @Test
    public void searchThenFetchSendsTheQueryFromPageOne() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();
        // The page is forced to 2, so the expected "1" shows that a search restarts from page one.
        panel.page = 2;

        panel.searchInput.setText("sword");
        // Fires the keyboard's search action as typing would, before the fetch button sends the
        // request.
        panel.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(panel.root, R.id.ah_btn_fetch);
        server.await(2);

        assertEquals("sword", lastParams().get(StringDecoder.decode(-891192693060951163L)));
        assertEquals("1", lastParams().get(StringDecoder.decode(-891192800435133563L)));
    }

    @Test
    public void pagesStayWithinTheReplysPageCount() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();

        // With 3 pages, next moves 1 to 2 and then to 3, and a third next still sends page 3. With
        // the page set to 1, prev still sends a request, with page 1.
        String page = StringDecoder.decode(-891192800435133563L);
        tap(panel.root, R.id.ah_btn_next);
        server.await(2);
        assertEquals("2", lastParams().get(page));
        tap(panel.root, R.id.ah_btn_next);
        server.await(3);
        tap(panel.root, R.id.ah_btn_next);
        server.await(4);
        assertEquals("3", lastParams().get(page));
        panel.page = 1;
        tap(panel.root, R.id.ah_btn_prev);
        server.await(5);
        assertEquals("1", lastParams().get(page));

    }

    @Test
    public void aNewCategoryStartsAtPageOne() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();
        tap(panel.root, R.id.ah_btn_next);
        server.await(2);

        // The click stops at the highlight colour, a hidden string (decision 3), before it fetches.
        assertThrows(IllegalArgumentException.class, () -> tap(panel.root, R.id.ah_cate_weapon));
        // The page is already back to 1 when the click throws, so the reset happens before the
        // colour step.
        assertEquals(1, panel.page);
    }

    @Test
    public void currencyPickerFiltersTheList() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();

        tap(panel.root, R.id.ah_btn_currency);
        assertEquals(View.VISIBLE, samp.ahCurrency.root.getVisibility());
        samp.ahCurrency.moneyButton.performClick();
        // Picking money sends the second request, hides the picker, copies its label to the
        // currency button and sets currency "1".
        server.await(2);

        assertEquals(View.GONE, samp.ahCurrency.root.getVisibility());
        assertEquals(samp.ahCurrency.moneyButton.getText().toString(), panel.currencyButton.getText().toString());
        assertEquals("1", lastParams().get(StringDecoder.decode(-891192723125722235L)));
    }

    /** A row tap opens the buy dialog with the product and asks for its image; buy and info send commands. */
    @Test
    public void rowTapOpensTheBuyDialog() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();
        // The reply to the product request carries an image URL under the key StringDecoder gives.
        server.body = "{\"" + StringDecoder.decode(-891190154735279227L) + "\":\"http://127.0.0.1:9/hat.png\"}";

        // Clicks row 1 (Hat) through its listener, as a row tap would, without laying the list
        // out.
        new ProductBuyClickListener((ProductsAdapter) panel.productList.getAdapter(), 1).onClick(panel.productList);
        server.await(2);

        AuctionBuyDialog dialog = samp.ahBuy;
        assertEquals(View.VISIBLE, dialog.root.getVisibility());
        assertEquals("Hat", dialog.name.getText().toString());
        assertEquals("bob", dialog.owner.getText().toString());
        // Request 1 is the product request; it carries the id "42" and the session key set by
        // SampTestBase.
        Map<String, String> params = ((ProductRequest) server.requests.get(1)).getParams();
        assertEquals("42", params.get(StringDecoder.decode(-891188819000450171L)));
        assertEquals("session-1", params.get(StringDecoder.decode(-891188857655155835L)));
        assertNotNull(dialog.image.getDrawable());
        tap(dialog.root, R.id.ah_b_info);
        // Info and buy each send a fixed prefix followed by the id 42; buy also hides the dialog.
        assertEquals(command(StringDecoder.decode(-891188776050777211L) + 42), lastCall());
        tap(dialog.root, R.id.ah_b_buy);
        assertEquals(command(StringDecoder.decode(-891188737396071547L) + 42), lastCall());
        assertEquals(View.GONE, dialog.root.getVisibility());
    }

    /**
     * A 403 is parsed on Volley's thread; its message still reaches an error dialog. (A 403 with a
     * body stops at the hidden charset name, decision 3, so the reply has none.)
     */
    @Test
    public void forbiddenShowsTheServersMessage() throws InterruptedException {
        server.status = 403;
        // The 403 reply has no body. The expected message joins two StringDecoder strings, and
        // loading must be cleared even on this error.
        server.body = null;
        samp.showAuctionHouse();
        server.await(1);

        assertTrue(errorMessages().contains(
                StringDecoder.decode(-891194028795780219L) + StringDecoder.decode(-891192821909970043L)));
        assertFalse(samp.auctionHouse.loading);
    }

    @Test
    public void forbiddenImageShowsTheServersMessage() throws InterruptedException {
        AuctionHousePanel panel = openWithPage();
        server.status = 403;
        server.body = null;

        // Row 0 (Sword) triggers the product request, which fails with 403 and shows its own
        // message.
        new ProductBuyClickListener((ProductsAdapter) panel.productList.getAdapter(), 0).onClick(panel.productList);
        server.await(2);

        assertTrue(errorMessages().contains(
                StringDecoder.decode(-891189789663059067L) + StringDecoder.decode(-891188896309861499L)));
    }

    @Test
    public void aRecycledRowDropsTheSpecialBackground() {
        java.util.ArrayList<ProductItem> items = new java.util.ArrayList<>();
        // The two items differ in the seventh constructor argument, 5 against 0.
        items.add(new ProductItem("ann", "Hat", 1, 30, 0, 42, 5, "costume", samp));
        items.add(new ProductItem("bob", "Cap", 1, 20, 0, 43, 0, "costume", samp));
        ProductsAdapter adapter = new ProductsAdapter(samp, items);
        app.list.ProductViewHolder row = (app.list.ProductViewHolder) adapter.onCreateViewHolder(new android.widget.FrameLayout(samp), 0);

        // Binding one holder first to the item with 5 and then to the item with 0 must clear the
        // background, as a recycled row would.
        adapter.onBindViewHolder(row, 0);
        assertNotNull(row.layout.getBackground());
        adapter.onBindViewHolder(row, 1);
        assertNull(row.layout.getBackground());
    }
}
