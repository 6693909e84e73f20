/*
 * Binds ProductItem entries to RecyclerView rows. Each bind attaches a ProductBuyClickListener,
 * fills name, owner and quantity, and styles the price by currency. Items with a positive pvAmount
 * get a visible icon and a distinct background. The buy listener later reads the item back from
 * items by its bound position.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;

public final class ProductsAdapter extends RecyclerView.Adapter {
    public List<ProductItem> items;
    public Context context;

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;

        holder.layout.setOnClickListener(new ProductBuyClickListener(this, position));
        holder.nameView.setText(items.get(position).name);
        // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
        // pvAmount is positive; zero and negative amounts both hide it.
        holder.pvIconView.setVisibility(items.get(position).pvAmount > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.ownerView.setText(items.get(position).owner);
        // Quantity and price are grouped for the default locale, so 1500 becomes 1,500 in an
        // English locale.
        holder.qtyView.setText(NumberFormat.getInstance().format(items.get(position).quantity));
        // Only currency 1 and currency 2 set the price style and text.
        switch (items.get(position).currency) {
            case 1 -> {
                ViewTextHelper.setTextColor(-891187818273070203L, holder.priceView);
                holder.priceView.setText(String.format(StringDecoder.decode(-891187852632808571L), NumberFormat.getInstance().format(items.get(position).price)));
            }
            case 2 -> {
                ViewTextHelper.setTextColor(-891187869812677755L, holder.priceView);
                holder.priceView.setText(String.format(StringDecoder.decode(-891187904172416123L), NumberFormat.getInstance().format(items.get(position).price)));
            }
        }
        // The special background is applied only to items with a positive pv amount. Other items
        // drop it, since a recycled row may still carry it.
        if (items.get(position).pvAmount > 0)
            holder.layout.setBackgroundResource(R.drawable.bg_ah_pvstore);
        else
            holder.layout.setBackground(null);
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The given list is stored as is, not copied, so the caller's later changes to it reach this
     * adapter but still need a notify call to be redrawn.
     */
    public ProductsAdapter(Context context, ArrayList<ProductItem> itemList) {
        items = itemList;
        this.context = context;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(context).inflate(R.layout.ah_products_view, recyclerView, false));
    }

    public interface ProductsListener {
        void _AH_ShowProductBuy(int id, String name, String owner, int qty, int price, int currency, int pvAmount, String pvIconName);
    }
}
