/*
 * Shows economy items, each with a name, a price and an icon text view. The icon's text and color
 * depend on the item's status. The status is checked against three decoded constants in order, and
 * the first match sets the icon text and then its color. A status that matches none leaves the
 * icon view untouched. The items list is stored as passed, so changes show only after the adapter
 * is notified.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.strings.StringDecoder;
import app.views.ViewTextHelper;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.data.EconomyData;

public final class EconomyAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public List<EconomyData> items;


    public static final class EconomyViewHolder extends RecyclerView.ViewHolder {
        public TextView iconView;
        public TextView nameView;
        public TextView priceView;

        public EconomyViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.eco_view_icon);
            this.nameView = view.findViewById(R.id.eco_view_name);
            this.priceView = view.findViewById(R.id.eco_view_price);
        }

    }

    public EconomyAdapter(FragmentActivity activity, ArrayList<EconomyData> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }



    @NonNull
    @Override
    public EconomyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.economy_view, parent, false);
        return new EconomyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EconomyViewHolder h = (EconomyViewHolder) holder;
        EconomyData item = items.get(position);

        h.nameView.setText(item.getName());
        h.priceView.setText(item.getPrice());

        // getStatus() is the receiver of equals, so a null status throws NullPointerException
        // before any branch is tested.
        if (item.getStatus().equals(StringDecoder.decode(-891221057024973947L))) {
            // setTextColor runs after setText on the same view, so whatever it writes is
            // applied last. The same order holds in the other two branches.
            h.iconView.setText(StringDecoder.decode(-891221069909875835L));
            ViewTextHelper.setTextColor(-891221078499810427L, h.iconView);
        
        } else if (item.getStatus().equals(StringDecoder.decode(-891221112859548795L))) {
            // Same steps as the first branch, with this branch's own decoded text and color key.
            h.iconView.setText(StringDecoder.decode(-891221134334385275L));
            ViewTextHelper.setTextColor(-891221142924319867L, h.iconView);
        
        } else if (item.getStatus().equals(StringDecoder.decode(-891221177284058235L))) {
            h.iconView.setText(StringDecoder.decode(-891221207348829307L));
            // Last branch. When no branch matches, iconView keeps whatever was set on it before.
            ViewTextHelper.setTextColor(-891221215938763899L, h.iconView);
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor.
        return items.size();
    }

}
