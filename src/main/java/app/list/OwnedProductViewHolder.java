/*
 * Caches the layout and five text views of one owned-product row, looked up by id once when the
 * row is inflated; OwnedProductsAdapter fills them on every bind and sets the tap listener on the
 * layout, so a recycled holder needs no further lookups.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobile.morgan.game.R;

public final class OwnedProductViewHolder extends RecyclerView.ViewHolder {
    public TextView priceView, idView, nameView, qtyView, statusView;
    public ConstraintLayout layout;

    public OwnedProductViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.ah_opd_layout);
        idView = itemView.findViewById(R.id.ah_opd_id);
        nameView = itemView.findViewById(R.id.ah_opd_name);
        qtyView = itemView.findViewById(R.id.ah_opd_qty);
        priceView = itemView.findViewById(R.id.ah_opd_price);
        statusView = itemView.findViewById(R.id.ah_opd_status);
    }
}
