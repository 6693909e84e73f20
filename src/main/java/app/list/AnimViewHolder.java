/*
 * Finds the layout and text views of an anim_views row once, so that binding only sets text and a
 * listener on them.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mobile.morgan.game.R;

public final class AnimViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout layout;
    public TextView text;

    public AnimViewHolder(View view) {
        super(view);

        layout = view.findViewById(R.id.animv_layout);
        text = view.findViewById(R.id.animv_text);
    }
}
