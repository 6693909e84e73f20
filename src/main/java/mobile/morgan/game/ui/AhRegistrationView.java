/*
 * Inflates an owned-products panel, wires its buy, close and register buttons, and starts it
 * hidden. refresh(true) empties the product list, shows the panel and queues an
 * AhOwnedProductsRequest whose callbacks are given this view. refresh(false) only empties the list
 * and hides the panel. The static loadProducts parses a JSON reply with Gson into AhProductEntry
 * rows and installs a new adapter over the shared products list.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.callbacks.ContactsResponseHandler;
import app.callback.RefreshCallback;
import app.net.RequestQueueHolder;
import app.dialogs.ErrorDialog;
import app.list.AhProductEntry;
import app.list.OwnedProductsAdapter;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.utils.AHOwnedProductResponse;
import mobile.morgan.game.ui.utils.AHOwnedProducts;
import app.strings.StringDecoder;

public final class AhRegistrationView {
	public final Activity activity;
	public final ConstraintLayout rootLayout;
	/**
	 * Read by AhOwnedProductsRequest.getParams when the queue sends the request, so it must be
	 * assigned before refresh(true).
	 */
	public String accessToken;

	public final RecyclerView productList;
	/**
	 * Backing list of the adapter built in loadProducts; refresh clears it in place so that
	 * adapter sees the change.
	 */
	public ArrayList<AhProductEntry> products = new ArrayList<>();

	public AhRegistrationView(Activity activity) {
		this.activity = activity;

		//noinspection ConstantConditions
		rootLayout = (ConstraintLayout)activity.getLayoutInflater().inflate(R.layout.activity_ah_reg, null);
		// The buy button comes from UiHelpers.addLayoutAndFind with MATCH_PARENT sizes, while the
		// other views are looked up directly in rootLayout.
		Button buyButton = (Button) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, rootLayout, R.id.ah_reg_btn_buy);
		Button regPdButton = rootLayout.findViewById(R.id.ah_reg_btn_regpd);
		TextView closeButton = rootLayout.findViewById(R.id.ah_reg_btn_close);

		productList = rootLayout.findViewById(R.id.ah_reg_products);

		// Asks the activity to show its buy screen, then hides this panel.
		buyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AhRegCallbacks)activity)._AHReg_ShowBuy();
				refresh(false);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refresh(false);
			}
		});

		regPdButton.setOnClickListener(new AhRegPdClickListener(activity));

		// No request is sent at construction; the panel stays hidden until refresh(true).
		refresh(false);
	}

	public interface AhRegCallbacks {
		void _GuiInvokeCMD(final String cmd);
		void _AHReg_ShowBuy();
	}

	public void refresh(boolean shown) {
		// Clears the product list; when shown, requests it again
		if (shown) {

			products.clear();

			RecyclerView productList = this.productList;
			if (productList != null) {
				if (productList.getAdapter() != null) {
					// Cached row views are dropped before the notify call, so no old rows are
					// reused for the emptied list.
					productList.getRecycledViewPool().clear();
					productList.getAdapter().notifyDataSetChanged();
				}
			}

			// The request goes to the shared Volley queue in RequestQueueHolder and its reply
			// arrives later, so the panel is made visible below before any products come back.
			AhOwnedProductsRequest apiRequest = new AhOwnedProductsRequest(this, StringDecoder.decode(-891190631476649083L), new RefreshCallback(2, this), new ContactsResponseHandler(2, this));
			RequestQueueHolder.queue.add(apiRequest);
		} else {

			products.clear();

			RecyclerView productList = this.productList;
			if (productList != null) {
				if (productList.getAdapter() != null) {
					productList.getRecycledViewPool().clear();
					productList.getAdapter().notifyDataSetChanged();
				}
			}
		}

		// GONE rather than INVISIBLE, so a hidden panel takes no layout space.
		rootLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
	
	public void showError(String error) {
		// A 403 reply calls this on Volley's thread; the dialog is built on the UI thread.
		activity.runOnUiThread(() -> {
		final ErrorDialog errorDlg = new ErrorDialog(activity);
		errorDlg.show();
		errorDlg.setMessage(StringDecoder.decode(-891190863404883067L) + error);
		});
	}

	/**
	 * Returns false whenever the panel is not shown; otherwise it tests the point against the
	 * on-screen bounds with edges included. Example: a panel at (100, 200) sized 300x150 accepts x
	 * from 100 to 400 and y from 200 to 350.
	 */
	public boolean isPointInside(int x, int y) {
		if (!rootLayout.isShown()) return false;
		ConstraintLayout v = this.rootLayout;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int w = v.getWidth();
		int h = v.getHeight();
		int x0 = location[0];
		int y0 = location[1];
		return (x >= x0) && (x <= x0 + w) && (y >= y0) && (y <= y0 + h);
	}

	/**
	 * Appends one AhProductEntry per item in the parsed getData list to view.products, then sets a
	 * new layout manager and an OwnedProductsAdapter over that list. Any exception, such as
	 * malformed JSON or a null data list, is caught and the raw response is shown in the error
	 * dialog; entries added before the failure stay in products.
	 */
	public static void loadProducts(AhRegistrationView view, String response) {
		try {
			Gson gson = new Gson();
			// The TypeToken subclass below carries the full target type for Gson.
			Type type = new OwnedProductResponseToken().getType();
			AHOwnedProductResponse parsedResponse = (AHOwnedProductResponse) gson.fromJson(String.valueOf(response), TypeToken.get(type));

			for (AHOwnedProducts product : parsedResponse.getData()) {
				product.getOwnerName();
				product.getPvStore();
				product.getItemCategory();
				view.products.add(new AhProductEntry(product.getItemName(), product.getItemQty(), product.getItemPrice(), product.getPriceCurrency(), product.getProductId(), product.getItemSold(), view.activity));
			}
			view.productList.setLayoutManager(new LinearLayoutManager(view.activity));
			view.productList.setAdapter(new OwnedProductsAdapter(view.activity, view.products));
		} catch (Exception e) {
			view.showError(response);
		}
	}

}

/**
 * Subclass whose only job is to let Gson read the AHOwnedProductResponse type through a TypeToken.
 */
class OwnedProductResponseToken extends TypeToken<AHOwnedProductResponse> {
   public OwnedProductResponseToken() {
   }
}
