/*
 * Shows a list of AnimItem entries in a RecyclerView. Each row is inflated from anim_views through
 * the stored activity context and shows the item's name in an AnimViewHolder. Its layout gets an
 * AnimRowClickListener built from this adapter and the row's bound position. The adapter keeps the
 * caller's list itself rather than a copy, so changes to that list show only after RecyclerView is
 * notified.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;

public final class AnimViewAdapter extends RecyclerView.Adapter<AnimViewHolder> {
    public List<AnimItem> items;
    public Context context;

    public interface AnimClickListener {
        void _SendPlayAnim(AnimItem item);
    }

    public AnimViewAdapter(Activity activity, ArrayList<AnimItem> items) {
        this.items = items;
        this.context = activity;
    }

    @Override
    public @NonNull AnimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimViewHolder(
                LayoutInflater.from(context).inflate(R.layout.anim_views, parent, false));
    }

    @Override
    public void onBindViewHolder(AnimViewHolder holder, final int position) {
        holder.text.setText(items.get(position).name);
        // A new listener is made on every bind, so a recycled row always carries the position it
        // was last bound to.
        holder.layout.setOnClickListener(new AnimRowClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
