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

/**
 * Holds the auction list, the filter state and the paging state. The loading flag keeps a second
 * fetch from starting while one is in flight.
 */
public final class AuctionHousePanel {
    public ArrayList<ProductItem> products = new ArrayList<ProductItem>();
    public boolean loading = false;
    public final ConstraintLayout root;
    public final EditText searchInput;
    public final RecyclerView productList;
    public final Button currencyButton;
    public final TextView pageLabel;
    public final TextView coinText;
    public final TextView moneyText;
    public String searchQuery;
    public String category;
    public int filterIndex;
    public int page;
    public int totalPages;
    public String userId;
    public View selectedCategory;
    public final Activity activity;

    public AuctionHousePanel(Activity o) {
        super();
        activity = o;
        searchQuery = StringDecoder.decode(-891193410320489595L);
        filterIndex = 0;
        category = StringDecoder.decode(-891193414615456891L);
        page = 1;
        totalPages = 1;

        root = (ConstraintLayout) o.getLayoutInflater().inflate(R.layout.activity_ah, null);
        searchInput = (EditText) UiHelpers.addLayoutAndFind(-1, -1, o, root, R.id.ah_search);
        Button btnFetch = (Button) root.findViewById(R.id.ah_btn_fetch);
        currencyButton = (Button) root.findViewById(R.id.ah_btn_currency);
        productList = (RecyclerView) root.findViewById(R.id.ah_products);
        pageLabel = (TextView) root.findViewById(R.id.ah_page);
        TextView btnPrev = (TextView) root.findViewById(R.id.ah_btn_prev);
        TextView btnNext = (TextView) root.findViewById(R.id.ah_btn_next);
        TextView btnBuy = (TextView) root.findViewById(R.id.ah_btn_buy);
        TextView btnReg = (TextView) root.findViewById(R.id.ah_btn_reg);
        TextView btnClose = (TextView) root.findViewById(R.id.ah_btn_close);
        moneyText = (TextView) root.findViewById(R.id.ah_text_m);
        coinText = (TextView) root.findViewById(R.id.ah_text_mc);
        
        // Starts on the "all" button so the first category click has a highlighted view to clear.
        selectedCategory = (View) root.findViewById(R.id.ah_cate_all);

        // The button's own label is used as the category value sent to the server, so renaming the
        // label changes the filter. A new category starts at page 1, as a new search does.
        root.findViewById(R.id.ah_cate_all).setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                category = ((TextView) o).getText().toString();
                page = 1;
                ((TextView) selectedCategory).setBackgroundColor(0);
                ((TextView) o).setBackgroundColor(Color.parseColor(StringDecoder.decode(-891192650111278203L)));
                selectedCategory = (View) o;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_items).setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                category = ((TextView) o).getText().toString();
                page = 1;
                ((TextView) selectedCategory).setBackgroundColor(0);
                ((TextView) o).setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193195572124795L)));
                selectedCategory = (View) o;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_money).setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                category = ((TextView) o).getText().toString();
                page = 1;
                ((TextView) selectedCategory).setBackgroundColor(0);
                ((TextView) o).setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193238521797755L)));
                selectedCategory = (View) o;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_costume).setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                category = ((TextView) o).getText().toString();
                page = 1;
                ((TextView) selectedCategory).setBackgroundColor(0);
                ((TextView) o).setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193281471470715L)));
                selectedCategory = (View) o;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_weapon).setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                category = ((TextView) o).getText().toString();
                page = 1;
                ((TextView) selectedCategory).setBackgroundColor(0);
                ((TextView) o).setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193324421143675L)));
                selectedCategory = (View) o;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        root.findViewById(R.id.ah_cate_skin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                category = ((TextView) o).getText().toString();
                page = 1;
                ((TextView) selectedCategory).setBackgroundColor(0);
                ((TextView) o).setBackgroundColor(Color.parseColor(StringDecoder.decode(-891193367370816635L)));
                selectedCategory = (View) o;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                setPanelOpen(false);
            }
        });

        currencyButton.setOnClickListener(new CurrencyClickListener(o));

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView o, int i, KeyEvent e) {
                // Only search and done are handled, and any other action is passed on by returning
                // false. The query is only stored here, and it takes effect on the next fetch.
                if (i != EditorInfo.IME_ACTION_SEARCH && i != EditorInfo.IME_ACTION_DONE) return false;
                searchQuery = searchInput.getText().toString();
                searchInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) AuctionHousePanel.this.activity.getSystemService(StringDecoder.decode(-891193448975195259L));
                imm.hideSoftInputFromWindow(o.getWindowToken(), 0);
                return true;
            }
        });

        btnFetch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                // A new search starts at page 1, since the new result set may have fewer pages
                // than the current page number.
                page = 1;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        btnBuy.setOnClickListener(new NoOpClickListener());

        btnReg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                ((AuctionHouseHost) activity)._AH_ShowRegister();
                setPanelOpen(false);
            }
        });

        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                // Stops at page 1 but still refetches the current page.
                if (page > 1) page--;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View o) {
                // Stops at totalPages, which comes from the last successful response.
                if (page < totalPages) page++;
                fetchProducts(searchQuery, category, filterIndex);
            }
        });

        // Hidden first so the closing call below runs its close branch. That branch also empties
        // the list and hides the keyboard.
        root.setVisibility(View.GONE);
        setPanelOpen(false);
    }

    /**
     * Clears loading before parsing so a bad response still allows another fetch. Rows are
     * appended to the list that fetchProducts emptied. Any failure, including missing data, shows
     * an error and keeps the rows added before it.
     */
    public static void populateProducts(AuctionHousePanel o, String text1) {
        try {
            o.loading = false;

            Gson localGson = new Gson();
            Type localType = new TypeToken<AHProductResponse>() {
                }.getType();
            AHProductResponse response = (AHProductResponse) localGson.fromJson(String.valueOf(text1), TypeToken.get(localType));

            // Work through the products list and convert it to real products
            for (AHProducts products : response.getData()) {
                o.products.add(new ProductItem(products.getOwner_name(), products.getItem_name(), products.getItem_qty(), products.getItem_price(), products.getPrice_currency(), products.getProductid(), products.getPvstore(), products.getItem_category(), o.activity));
            }

            // A new adapter is set on every response rather than reusing the old one.
            o.productList.setLayoutManager(new LinearLayoutManager(o.activity));
            o.productList.setAdapter(new ProductsAdapter(o.activity.getApplicationContext(), o.products));
            // Update page label
            o.pageLabel.setText(String.format(StringDecoder.decode(-891194393868000379L), response.getCurrentPage(), response.getTotalPages()));
            // Set total pages
            o.totalPages = response.getTotalPages();

        } catch (Exception e) {
            o.showError(StringDecoder.decode(-891194419637804155L));
        }
    }

    /**
     * Returns at once while a request is in flight. Otherwise it empties the list and refreshes
     * the adapter so old rows vanish before the reply arrives. The page is not passed in; the
     * request reads it from this panel. loading is cleared by populateProducts and by the 403
     * branch of AuctionHouseRequest.
     */
    public final void fetchProducts(String string, String cate, int index) {
        if (loading) return;
        products.clear();

        if (productList != null && productList.getAdapter() != null) {
            productList.getRecycledViewPool().clear();
            productList.getAdapter().notifyDataSetChanged();
        }

        loading = true;
        AuctionHouseRequest localRequest = new AuctionHouseRequest(this, StringDecoder.decode(-891193822637350011L), new SuccessListener(2, this), new ErrorHandler(4, this), string, index, cate);
        RequestQueueHolder.queue.add(localRequest);
    }

    public final void setPanelOpen(boolean paramBoolean) {
        if (paramBoolean) {
            try {
                // Balances come from saved text keyed by userId. If reading or parsing fails, the
                // error is only logged and the old balances stay on screen.
                StatsParser s = StatsParser.parse(SettingsExporter.downloadText(StringDecoder.decode(-891193504809770107L) + userId + StringDecoder.decode(-891193659428592763L)));
                moneyText.setText(NumberFormat.getInstance().format(s.money));
                coinText.setText(NumberFormat.getInstance().format(s.coins) + StringDecoder.decode(-891193715263167611L));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs before the visibility change at the end, so isShown still reflects the old
            // state. An already open panel refetches its current category, while a fresh open uses
            // a fixed category.
            if (root.isShown()) {
                fetchProducts(searchQuery, category, filterIndex);
            } else {
                fetchProducts(searchQuery, StringDecoder.decode(-891193732443036795L), filterIndex);
            }
        } else {
            // The list is emptied on close so reopening does not briefly show stale rows.
            products.clear();
            if (productList != null && productList.getAdapter() != null) {
                productList.getRecycledViewPool().clear();
                productList.getAdapter().notifyDataSetChanged();
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode(-891193766802775163L));
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        root.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    }

    public final void showError(String message) {
        // A 403 reply calls this on Volley's thread; the dialog is built on the UI thread.
        activity.runOnUiThread(() -> {
        ErrorDialog localError = new ErrorDialog(activity);
        // The dialog is shown before its message is set.
        localError.show();
        localError.setMessage(StringDecoder.decode(-891194028795780219L) + message);
        });
    }

    /**
     * Uses screen coordinates with both edges inclusive. A panel at x=100 and 200 wide counts x
     * from 100 to 300 as inside, and it always returns false while hidden.
     */
    public final boolean isTouchInside(int x, int y) {
        if (!root.isShown()) return false;
        int[] l = new int[2];
        View parent = root;
        parent.getLocationOnScreen(l);
        int parentX = l[0];
        int parentY = l[1];
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();

        boolean isInside = (x >= parentX && x <= parentX + parentWidth && y >= parentY && y <= parentY + parentHeight);

        return isInside;
    }

    public interface AuctionHouseHost {
        void _AH_ShowCurrencySelect();

        void _AH_ShowRegister();
    }
}
