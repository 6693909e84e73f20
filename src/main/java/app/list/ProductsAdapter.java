package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;

/**
 * Binds auction products for sale. Each item's listener must implement ProductsListener.
 */
public final class ProductsAdapter extends RecyclerView.Adapter {
    public List<ProductItem> items;
    public Context context;

    public void onBindViewHolder(RecyclerView.ViewHolder b0_2, int i) {
        ProductViewHolder view = (ProductViewHolder) b0_2;

        view.layout.setOnClickListener(new ProductBuyClickListener(this, i));
        view.nameView.setText(items.get(i).name);
        (items.get(i).pvAmount > 0 ? view.pvIconView : view.pvIconView).setVisibility(items.get(i).pvAmount > 0 ? View.VISIBLE : View.INVISIBLE);
        view.ownerView.setText(items.get(i).owner);
        view.qtyView.setText(NumberFormat.getInstance().format(items.get(i).quantity));
        TextView priceView;
        // Only status 1 and status 2 set the price style and text.
        switch (items.get(i).status) {
            case 1 -> {
                ViewTextHelper.setTextColor(-891187818273070203L, view.priceView);
                priceView = view.priceView;
                priceView.setText(String.format(StringDecoder.decode(-891187852632808571L), NumberFormat.getInstance().format(items.get(i).price)));
            }
            case 2 -> {
                ViewTextHelper.setTextColor(-891187869812677755L, view.priceView);
                priceView = view.priceView;
                priceView.setText(String.format(StringDecoder.decode(-891187904172416123L), NumberFormat.getInstance().format(items.get(i).price)));
            }
        }
        // The special background is applied only to items with a positive pv amount. Other items
        // drop it, since a recycled row may still carry it.
        if (items.get(i).pvAmount > 0)
            view.layout.setBackgroundResource(R.drawable.bg_ah_pvstore);
        else
            view.layout.setBackground(null);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the caller's list rather than a copy.
     */
    public ProductsAdapter(Context context, ArrayList<ProductItem> arrayList) {
        items = arrayList;
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.ah_products_view, recyclerView, false));
    }

    public interface ProductsListener {
        void _AH_ShowProductBuy(int arg1, String arg2, String arg3, int arg4, int arg5, int arg6, int arg7, String arg8);
    }
}
