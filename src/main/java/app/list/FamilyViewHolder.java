/*
 * Holds the layout, name and rank views of one family row, found by id once when the row is
 * created, so binding code can fill them without searching the row again.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobile.morgan.game.R;

public final class FamilyViewHolder extends RecyclerView.ViewHolder {
    public TextView nameView, rankView;
    public ConstraintLayout layout;

    public FamilyViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.fam_view_layout);
        nameView = itemView.findViewById(R.id.fam_view_name);
        rankView = itemView.findViewById(R.id.fam_view_rank);
    }
}
