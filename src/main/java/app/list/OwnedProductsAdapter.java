/*
 * Binds AhProductEntry records to RecyclerView rows, writing id, name, quantity, price and status
 * into an OwnedProductViewHolder on each bind. Price colour and format depend on the entry's
 * currency, and the status text and colour come from two static tables indexed by statusIndex. A
 * tap goes through OwnedProductClickListener, which reads the entry back from items at the bound
 * position.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;

public final class OwnedProductsAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<AhProductEntry> items;

    /**
     * colorHexes and statusLabels are parallel: one statusIndex picks a colour string and its
     * label, so both must keep three entries in matching order. Both are decoded once, when the
     * class is initialised.
     */
    public static String[] colorHexes = {
            StringDecoder.decode(-891187582049868923L),
            StringDecoder.decode(-891187616409607291L),
            StringDecoder.decode(-891187650769345659L)
    };
    public static String[] statusLabels = {
            StringDecoder.decode(-891187685129084027L),
            StringDecoder.decode(-891187736668691579L),
            StringDecoder.decode(-891187771028429947L)
    };

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OwnedProductViewHolder holder = (OwnedProductViewHolder) viewHolder;
        // The listener captures this bind's position and re-reads the entry from items when
        // tapped.
        holder.layout.setOnClickListener(new OwnedProductClickListener(this, position));
        holder.idView.setText(String.valueOf(items.get(position).id));
        holder.nameView.setText(items.get(position).name);
        // NumberFormat.getInstance uses the default locale, so 12345 shows as 12,345 in an English
        // locale.
        holder.qtyView.setText(NumberFormat.getInstance().format(items.get(position).quantity));
        // Only currency 1 and currency 2 restyle and rewrite the price view. Any other currency
        // leaves the price view untouched.
        switch (items.get(position).currency) {
            case 1 -> {
                ViewTextHelper.setTextColor(-891187444610915451L, holder.priceView);
                holder.priceView.setText(String.format(StringDecoder.decode(-891187478970653819L), NumberFormat.getInstance().format(items.get(position).price)));
            }
            case 2 -> {
                ViewTextHelper.setTextColor(-891187496150523003L, holder.priceView);
                holder.priceView.setText(String.format(StringDecoder.decode(-891187530510261371L), NumberFormat.getInstance().format(items.get(position).price)));
            }
        }
        // statusIndex must be 0, 1 or 2, or the lookup throws ArrayIndexOutOfBoundsException;
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a colour
        // it accepts.
        holder.statusView.setTextColor(Color.parseColor(colorHexes[items.get(position).statusIndex]));
        holder.statusView.setText(statusLabels[items.get(position).statusIndex]);
    }

    public int getItemCount() {
        return items.size();
    }

    public OwnedProductsAdapter(Activity activity, ArrayList<AhProductEntry> itemList) {
        items = itemList;
        context = activity;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new OwnedProductViewHolder(LayoutInflater.from(context).inflate(R.layout.ah_owned_products_view, recyclerView, false));
    }

    public interface OwnedProductsListener {
        void _GuiInvokeCMD(String cmd);
    }
}
