/*
 * Holds the four views of a faction_member_view row, found once by id. FactionMemberAdapter sets
 * text on all four on every bind, so each id must be in the layout or binding throws
 * NullPointerException.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobile.morgan.game.R;

public final class FactionMemberViewHolder extends RecyclerView.ViewHolder {
  public ConstraintLayout layout;
  public TextView name;
  public TextView rank;
  public TextView online;

  public FactionMemberViewHolder(View view) {
    super(view);

    layout = view.findViewById(R.id.fac_view_layout);
    name = view.findViewById(R.id.fac_view_name);
    rank = view.findViewById(R.id.fac_view_rank);
    online = view.findViewById(R.id.fac_view_online);
  }
}
