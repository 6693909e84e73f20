/*
 * Builds and drives the auction house screen. The constructor inflates the layout, wires the
 * category, search, paging and action buttons to shared fields, and leaves the panel hidden. Each
 * load goes through fetchProducts, which clears the list, sets loading and queues an
 * AuctionHouseRequest that reads page from this panel. populateProducts then fills products, the
 * adapter, the page label and totalPages from the JSON reply. While loading is true, further
 * fetches are dropped; populateProducts and the request's 403 path clear it. setPanelOpen either
 * refreshes balances and fetches, or empties the list and hides the keyboard.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;

import app.list.ProductItem;
import app.list.ProductsAdapter;
import app.dialogs.ErrorDialog;
import app.handlers.ErrorHandler;
import app.net.SettingsExporter;
import listeners.SuccessListener;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.utils.AHProductResponse;
import mobile.morgan.game.ui.utils.AHProducts;
import app.net.RequestQueueHolder;
import stats.StatsParser;
import app.strings.StringDecoder;

public final class AuctionHousePanel {
    /**
     * Backing list for the adapter built in populateProducts. It is cleared and appended in place,
     * so after a clear the adapter must be told through notifyDataSetChanged.
     */
    public ArrayList<ProductItem> products = new ArrayList<ProductItem>();
    /**
     * Set when fetchProducts queues a request and checked at its start, so only one request is in
     * flight at a time; while it stays true, every fetch returns at once.
     */
    public boolean loading = false;
    public final ConstraintLayout root;
    public final EditText searchInput;
    public final RecyclerView productList;
    public final Button currencyButton;
    public final TextView pageLabel;
    public final TextView coinText;
    public final TextView moneyText;
    /**
     * Current search text, category and filter index sent with each request; nothing in this class
     * changes filterIndex after the constructor sets it to 0.
     */
    public String searchQuery;
    public String category;
    public int filterIndex;
    /**
     * Requested page, counted from 1. The prev and next buttons keep it within 1..totalPages, and
     * each parsed reply replaces totalPages.
     */
    public int page;
    public int totalPages;
    /**
     * Inserted into the stats download URL in setPanelOpen. Nothing in this class assigns it, and
     * a null value is concatenated as the text null.
     */
    public String userId;
    /**
     * The category view that currently carries the highlight colour. It starts as the ah_cate_all
     * view, so the first category click has a highlight to clear.
     */
    public View selectedCategory;
    public final Activity activity;

    public AuctionHousePanel(Activity activity) {
        super();
        this.activity = activity;
        searchQuery = StringDecoder.decode(-891193410320489595L);
        filterIndex = 0;
        category = StringDecoder.decode(-891193414615456891L);
        page = 1;
        totalPages = 1;

        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_ah, null);
        searchInput = (EditText) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.ah_search);
        Button btnFetch = root.findViewById(R.id.ah_btn_fetch);
        currencyButton = root.findViewById(R.id.ah_btn_currency);
        productList = root.findViewById(R.id.ah_products);
        pageLabel = root.findViewById(R.id.ah_page);
        TextView btnPrev = root.findViewById(R.id.ah_btn_prev);
        TextView btnNext = root.findViewById(R.id.ah_btn_next);
        TextView btnBuy = root.findViewById(R.id.ah_btn_buy);
        TextView btnReg = root.findViewById(R.id.ah_btn_reg);
        TextView btnClose = root.findViewById(R.id.ah_btn_close);
        moneyText = root.findViewById(R.id.ah_text_m);
        coinText = root.findViewById(R.id.ah_text_mc);
        
        selectedCategory = root.findViewById(R.id.ah_cate_all);

        // The button's own label is used as the category value sent to the server, so renaming the
        // label changes the filter. A new category starts at page 1, as a new search does.
        root.findViewById(R.id.ah_cate_all).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = ((TextView) v).getText().toString();
                page = 1;
                // Clearing the old highlight before storing v keeps one view highlighted; clicking
                // the already selected view just repaints it and refetches page 1.
                selectedCategory.setBackgroundColor(Color.TRANSPARENT);
                v.setBackgroundColor(Color.parseColor(StringDecoder.decode(-891192650111278203L)));
                selectedCategory = v;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        // Same steps as the handler above; only the decoded highlight colour differs.
        root.findViewById(R.id.ah_cate_items).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = ((TextView) v).getText().toString();
                page = 1;
                selectedCategory.setBackgroundColor(Color.TRANSPARENT);
                v.setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193195572124795L)));
                selectedCategory = v;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_money).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = ((TextView) v).getText().toString();
                page = 1;
                selectedCategory.setBackgroundColor(Color.TRANSPARENT);
                v.setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193238521797755L)));
                selectedCategory = v;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_costume).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = ((TextView) v).getText().toString();
                page = 1;
                selectedCategory.setBackgroundColor(Color.TRANSPARENT);
                v.setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193281471470715L)));
                selectedCategory = v;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_weapon).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = ((TextView) v).getText().toString();
                page = 1;
                selectedCategory.setBackgroundColor(Color.TRANSPARENT);
                v.setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193324421143675L)));
                selectedCategory = v;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_skin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                category = ((TextView) v).getText().toString();
                page = 1;
                selectedCategory.setBackgroundColor(Color.TRANSPARENT);
                v.setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193367370816635L)));
                selectedCategory = v;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPanelOpen(false);
            }
        });

        // The listener casts the activity to AuctionHouseHost, so the activity must implement it
        // or the click throws ClassCastException.
        currencyButton.setOnClickListener(new CurrencyClickListener(activity));

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the system handles them normally. For
                // search or done the text is only stored; results change on the next fetch.
                if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) return false;
                searchQuery = searchInput.getText().toString();
                searchInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) AuctionHousePanel.this.activity.getSystemService(StringDecoder.decode(-891193448975195259L));
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });

        btnFetch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                page = 1;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        btnBuy.setOnClickListener(new NoOpClickListener());

        // Same cast as the currency button, so the activity must implement AuctionHouseHost. The
        // register screen is requested before this panel closes.
        btnReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((AuctionHouseHost) activity)._AH_ShowRegister();
                setPanelOpen(false);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // At page 1 the page stays 1, but a fetch still runs and reloads that page. Next
                // behaves the same way at totalPages: page 3 of 3 stays 3 and is fetched again.
                if (page > 1) page--;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (page < totalPages) page++;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        // setPanelOpen(false) also clears the still-empty list and hides the keyboard, then sets
        // GONE again.
        root.setVisibility(View.GONE);
        setPanelOpen(false);
    }

    /**
     * Turns a JSON reply into ProductItem rows and shows them. Rows are appended rather than
     * replacing earlier ones, so this relies on fetchProducts having cleared products. A fresh
     * LinearLayoutManager and ProductsAdapter are attached on each call.
     */
    public static void populateProducts(AuctionHousePanel panel, String json) {
        try {
            // Cleared first so the flag resets even when parsing below throws and the error path
            // is taken.
            panel.loading = false;

            Gson gson = new Gson();
            Type type = new TypeToken<AHProductResponse>() {
                }.getType();
            // A null json becomes the text null through String.valueOf. Gson then yields a null
            // response, and getData throws, which lands in the catch.
            AHProductResponse response = (AHProductResponse) gson.fromJson(String.valueOf(json), TypeToken.get(type));

            // Work through the products list and convert it to real products
            for (AHProducts product : response.getData()) {
                panel.products.add(new ProductItem(product.getOwner_name(), product.getItem_name(), product.getItem_qty(), product.getItem_price(), product.getPrice_currency(), product.getProductid(), product.getPvstore(), product.getItem_category(), panel.activity));
            }

            panel.productList.setLayoutManager(new LinearLayoutManager(panel.activity));
            panel.productList.setAdapter(new ProductsAdapter(panel.activity.getApplicationContext(), panel.products));
            // Update page label
            panel.pageLabel.setText(String.format(StringDecoder.decode(-891194393868000379L), response.getCurrentPage(), response.getTotalPages()));
            // Set total pages
            panel.totalPages = response.getTotalPages();

        } catch (Exception e) {
            // Any exception, for example a reply without a data list, ends here and shows a
            // decoded error message. Rows already appended stay in products.
            panel.showError(StringDecoder.decode(-891194419637804155L));
        }
    }

    /**
     * Starts a load with the given filters. page is not passed; it is read from this panel when
     * the request builds its parameters, so callers set page first.
     */
    public final void fetchProducts(String query, String category, int filterIndex) {
        // Drops the call while a request is outstanding. A page change the caller made just before
        // still stands, so the next fetch that runs uses it.
        if (loading) return;
        products.clear();

        // The old rows are removed before the reply arrives, and the recycled view pool is cleared
        // so cached row views are discarded as well.
        if (productList != null && productList.getAdapter() != null) {
            productList.getRecycledViewPool().clear();
            productList.getAdapter().notifyDataSetChanged();
        }

        loading = true;
        // The URL is decoded here, the success and error handlers receive this panel, and the
        // request goes onto the shared Volley queue held by RequestQueueHolder.
        AuctionHouseRequest request = new AuctionHouseRequest(this, StringDecoder.decode(-891193822637350011L), new SuccessListener(2, this), new ErrorHandler(4, this), query, filterIndex, category);
        RequestQueueHolder.queue.add(request);
    }

    /**
     * Opening refreshes the money and coin labels from downloaded stats, then fetches; closing
     * empties the list and hides the keyboard. Visibility is set last, so root.isShown() inside
     * this method reflects the state before the call.
     */
    public final void setPanelOpen(boolean open) {
        if (open) {
            try {
                StatsParser stats = StatsParser.parse(SettingsExporter.downloadText(StringDecoder.decode(-891193504809770107L) + userId + StringDecoder.decode(-891193659428592763L)));
                moneyText.setText(NumberFormat.getInstance().format(stats.money));
                // NumberFormat.getInstance() uses the default locale, so 1234567 shows as
                // 1,234,567 in an English locale.
                coinText.setText(NumberFormat.getInstance().format(stats.coins) + StringDecoder.decode(-891193715263167611L));
            } catch (Exception e) {
                // A failed download or parse is only printed, so the panel still opens with the
                // previous balance text.
                e.printStackTrace();
            }
            // If the panel is already visible, it refetches with the current category. If it is
            // newly opened, it fetches with a fixed decoded category, while the category field and
            // the highlighted view keep their old values.
            if (root.isShown()) {
                fetchProducts(searchQuery, category, filterIndex);
            } else {
                fetchProducts(searchQuery, StringDecoder.decode(-891193732443036795L), filterIndex);
            }
        } else {
            products.clear();
            if (productList != null && productList.getAdapter() != null) {
                productList.getRecycledViewPool().clear();
                productList.getAdapter().notifyDataSetChanged();
            }
            // The keyboard is hidden through the search field's window token, so a keyboard left
            // open by the search box closes with the panel.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891193766802775163L));
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        root.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    public final void showError(String message) {
        // A 403 reply calls this on Volley's thread; the dialog is built on the UI thread.
        activity.runOnUiThread(() -> {
        ErrorDialog dialog = new ErrorDialog(activity);
        dialog.show();
        dialog.setMessage(StringDecoder.decode(-891194028795780219L) + message);
        });
    }

    /**
     * Hit test in screen coordinates. It returns false whenever root is not shown; otherwise it
     * returns true when the point lies within the panel's bounds, edges included.
     */
    public final boolean isTouchInside(int x, int y) {
        if (!root.isShown()) return false;
        int[] location = new int[2];
        View panel = root;
        panel.getLocationOnScreen(location);
        int panelX = location[0];
        int panelY = location[1];
        int panelWidth = panel.getWidth();
        int panelHeight = panel.getHeight();

        // Example: a panel at (100, 200) sized 300 by 400 accepts x from 100 to 400 and y from 200
        // to 600, so the right and bottom edges count as inside.
        return (x >= panelX && x <= panelX + panelWidth && y >= panelY && y <= panelY + panelHeight);
    }

    /**
     * Callbacks the hosting activity must provide; the currency and register buttons cast the
     * activity to this interface.
     */
    public interface AuctionHouseHost {
        void _AH_ShowCurrencySelect();

        void _AH_ShowRegister();
    }
}
