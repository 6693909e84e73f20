/*
 * Binds a list of picture URIs to grid cells, loading each thumbnail with Glide cropped to fill
 * its image view. Selection lives in selectedPosition and selectedUri, which the listener attached
 * to each cell works on; the adapter itself marks the bound cell and redraws single rows.
 */
package gallery;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.ActionClickListener;

/**
 * Grid of picture thumbnails for MediaGalleryView. At most one is selected (selectedPosition, -1
 * for none); ActionClickListener kind 1 changes the selection and redraws the rows it touches.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    public final List<Uri> uris;
    public int selectedPosition = -1;
    public Uri selectedUri;

    public GalleryAdapter(List<Uri> uris) {
        this.uris = uris;
    }

    /**
     * Negative positions, such as -1 for no selection, are skipped, so the old and new selection
     * can both be refreshed without checks.
     */
    public final void refreshItem(int position) {
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mediagallery_item, parent, false);
        GalleryHolder holder = new GalleryHolder(view);
        // Attached once per created holder rather than on each bind, since recycled holders keep
        // their listener.
        view.setOnClickListener(new ActionClickListener(1, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        // Sets true or false on every bind, so a recycled cell drops any earlier selected look.
        holder.itemView.setSelected(position == selectedPosition);
        Glide.with(holder.image).load(uris.get(position)).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public static final class GalleryHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public GalleryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_item_image);
        }
    }
}
