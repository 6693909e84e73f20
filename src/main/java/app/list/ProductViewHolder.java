/*
 * Caches the layout and five text views of one product row, looked up by id once when the row is
 * inflated; ProductsAdapter sets their text, price style, pv icon visibility and background on
 * each bind and puts the buy listener on the layout.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobile.morgan.game.R;

public final class ProductViewHolder extends RecyclerView.ViewHolder {
    public TextView priceView, nameView, pvIconView, ownerView, qtyView;
    public ConstraintLayout layout;

    public ProductViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.ah_pd_layout);
        nameView = itemView.findViewById(R.id.ah_pd_name);
        pvIconView = itemView.findViewById(R.id.ah_pd_pvicon);
        ownerView = itemView.findViewById(R.id.ah_pd_owner);
        qtyView = itemView.findViewById(R.id.ah_pd_qty);
        priceView = itemView.findViewById(R.id.ah_pd_price);
    }
}
