/*
 * Binds a list of inventory items to RecyclerView rows. onCreateViewHolder inflates a row and
 * wraps it in an InventoryViewHolder, and onBindViewHolder styles it by rarity, fills name,
 * quantity, icon and pin marker, and attaches tap and long-press listeners. Those listeners reach
 * back into this adapter's items and call the InventoryListener that each item carries.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;
import items.InventoryItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;

public final class InventoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<InventoryItem> items;

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        InventoryViewHolder holder = (InventoryViewHolder) viewHolder;

        // Rarity 1 gets the dark style and every other rarity the normal one; both branches set
        // both colours and the background because a recycled row keeps whatever the previous item
        // left.
        if (items.get(position).rarity == 1) {
            ViewTextHelper.setTextColor(-891188466813131899L, holder.qtyView);
            ViewTextHelper.setTextColor(-891188501172870267L, holder.nameView);
            holder.layout.setBackgroundResource(R.drawable.inventory_item_bg_dark);
        } else {
            ViewTextHelper.setTextColor(-891188535532608635L, holder.qtyView);
            ViewTextHelper.setTextColor(-891188569892347003L, holder.nameView);
            holder.layout.setBackgroundResource(R.drawable.inventory_item_bg);
        }

        holder.nameView.setText(items.get(position).name);

        String qty = NumberFormat.getInstance().format(items.get(position).quantity);
        // With no bonus the format gets only the formatted quantity; otherwise bonusQty is passed
        // as a second argument.
        if (items.get(position).bonusQty == 0)
            holder.qtyView.setText(String.format(StringDecoder.decode(-891188604252085371L), qty));
        else
            holder.qtyView.setText(String.format(StringDecoder.decode(-891188617136987259L), qty, items.get(position).bonusQty));

        BitmapDrawable iconDrawable = new BitmapDrawable(holder.image.getResources(), items.get(position).image);
        holder.image.setImageDrawable(iconDrawable);

        if (items.get(position).pinned)
            holder.pinView.setVisibility(View.VISIBLE);
        else
            holder.pinView.setVisibility(View.GONE);

        // The listeners capture the bind-time position, not the item, and look the item up in
        // items again when fired.
        holder.layout.setOnClickListener(new InventoryClickListener(this, position));
        holder.layout.setOnLongClickListener(new InventoryLongClickListener(this, position));
    }

    public int getItemCount() {
        return items.size();
    }

    public InventoryAdapter(Activity activity, ArrayList<InventoryItem> itemList) {
        items = itemList;
        context = activity;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inventory_view, recyclerView, false);
        // Each row is at least one eighth of the list's measured height; a list 800 px tall gives
        // rows of at least 100 px.
        view.setMinimumHeight(recyclerView.getMeasuredHeight() / 8);
        return new InventoryViewHolder(view);
    }

    public interface InventoryListener {
        void _GuiInvokeCMD(String cmd);

        void _onItemHold(int itemId);
    }
}
