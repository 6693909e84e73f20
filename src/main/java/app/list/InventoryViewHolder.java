/*
 * Caches the five views of one inventory row, looked up by id once when the row is created;
 * InventoryAdapter later sets their colours, text, icon and pin visibility and hangs both row
 * listeners on the layout.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobile.morgan.game.R;

public final class InventoryViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, qtyView, pinView;
    public ImageView image;
    public ConstraintLayout layout;

    public InventoryViewHolder(View view) {
        super(view);
        layout = view.findViewById(R.id.inv_item_layout);
        image = view.findViewById(R.id.inv_item_image);
        nameView = view.findViewById(R.id.inv_item_name);
        qtyView = view.findViewById(R.id.inv_item_qty);
        pinView = view.findViewById(R.id.inv_item_pin);
    }
}
