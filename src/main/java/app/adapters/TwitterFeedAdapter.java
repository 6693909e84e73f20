/*
 * Binds feed posts to rows: name, text, like count, relative time, like icon and an optional image
 * loaded through Glide, plus per-row click listeners. Each bind also queues a Volley GET for the
 * post owner's profile, and ProfileLoadListener handles the reply. The activity is held weakly and
 * used only as the Glide context. Like state is shared with the listeners through the static
 * updateLikeState.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.net.RequestQueueHolder;
import app.store.TraceErrorListener;
import app.strings.StringDecoder;
import app.views.ViewTextHelper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.data.TwitterPost;

public final class TwitterFeedAdapter extends RecyclerView.Adapter {
    /**
     * The weak reference keeps the adapter from holding the activity alive, so get() can return
     * null once the activity has been collected.
     */
    public final WeakReference<Activity> activityRef;
    public final LayoutInflater inflater;
    public List<TwitterPost> posts;

    public static final class TwitterViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView imageView;
        public TextView likeCountView;
        public ImageView likeIcon;
        public TextView nameView;
        public ImageView profileView;
        public TextView textView;
        public TextView timeView;
        /**
         * 0 means no single tap is pending. The value lives on the holder, so it carries across
         * rebinds of a recycled row.
         */
        public long lastClickTime = 0;

        public TwitterViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tw_feed_name);
            this.timeView = view.findViewById(R.id.tw_feed_time);
            this.textView = view.findViewById(R.id.tw_feed_text);
            this.profileView = view.findViewById(R.id.tw_feed_profile);
            this.imageView = view.findViewById(R.id.tw_feed_img);
            this.likeIcon = view.findViewById(R.id.tw_feed_like);
            this.likeCountView = view.findViewById(R.id.tw_feed_like_text);
            this.container = view.findViewById(R.id.tw_feed_inlayout);
        }

    }

    public TwitterFeedAdapter(FragmentActivity activity, ArrayList<TwitterPost> posts) {
        this.posts = posts;
        this.activityRef = new WeakReference<>(activity);
        this.inflater = LayoutInflater.from(activity);
    }


    @NonNull
    @Override
    public TwitterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.twitter_feed_view, parent, false);
        return new TwitterViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TwitterViewHolder h = (TwitterViewHolder) holder;
        TwitterPost post = posts.get(position);

        h.nameView.setText(post.getName());
        // The name and the profile picture share one listener, so both open the same owner's
        // profile.
        OpenProfileListener openProfile = new OpenProfileListener(post);
        h.nameView.setOnClickListener(openProfile);
        h.profileView.setOnClickListener(openProfile);

        h.textView.setText(post.getContent());
        ViewGroup.LayoutParams params = h.textView.getLayoutParams();

        // getContent() must be non-null here. Empty content shrinks the text view to 1 px and sets
        // a decoded text in place of the empty one.
        if (post.getContent().isEmpty()) {
            params.height = 1;
            h.textView.setText(StringDecoder.decode(-891221250298502267L));
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            h.textView.setText(post.getContent());
        }

        // The params object was changed in place, and setting it back applies the new height. Both
        // branches set a height because a recycled row may still carry the previous post's value.
        h.textView.setLayoutParams(params);
        h.likeCountView.setText(String.valueOf(post.getLikeCount()));
        h.timeView.setText(TwitterFeedAdapter.getTimeText(post.getTimestamp()));
        updateLikeState(h, post);
        // The listener stays null when there is no image. setOnClickListener(null) then removes a
        // listener left from an earlier post on a recycled row.
        View.OnClickListener imageClickListener = null;

        if (post.getImageurl() != null && !post.getImageurl().isEmpty()) {
            h.imageView.setVisibility(View.VISIBLE);
            Glide
                    .with(activityRef.get())
                    .load(post.getImageurl())
                    .placeholder(R.drawable.loading).error(R.drawable.loading)
                    .into(h.imageView);
            imageClickListener = new TweetLikeDelayedListener(post, h, this);

        } else {
            // GONE rather than INVISIBLE, so a post without an image takes no space for one.
            h.imageView.setVisibility(View.GONE);
        }

        h.imageView.setOnClickListener(imageClickListener);
        h.container.setOnClickListener(new TweetLikeListener(post, h, this));
        // One request is queued on every bind, so scrolling a row back into view sends another.
        // The URL comes from a decoded format template filled with the owner UID. Errors go to
        // TraceErrorListener(5).
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                String.format(StringDecoder.decode(-891221254593469563L), post.getiOwnerUID()), null,
                new ProfileLoadListener(post, h, this), new TraceErrorListener(5));

        RequestQueueHolder.queue.add(request);

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Uses integer division, which floors each step. Example: a post 5400 s old gives 90 minutes,
     * 1 hour and 0 days; it fails the first two tests and returns "1" plus the hour suffix. A
     * future timestamp gives a negative diff, which falls into the seconds branch.
     */
    private static String getTimeText(long timestamp) {
        long diff = (System.currentTimeMillis() - timestamp) / 1000; // بالثواني
        long minutes = diff / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        if (diff < 60) return diff + StringDecoder.decode(-891221520881441915L);
        if (minutes < 60) return minutes + StringDecoder.decode(-891221555241180283L);
        if (hours < 24) return hours + StringDecoder.decode(-891221581010984059L);
        
        return days + StringDecoder.decode(-891221602485820539L);

    }

    /**
     * Static so the like listeners can call it with just a holder and a post. It sets only the
     * heart drawable and the count color.
     */
    public static void updateLikeState(TwitterViewHolder holder, TwitterPost post) {
        if (!post.isLiked()) {
            holder.likeIcon.setImageResource(R.drawable.heart);
            ViewTextHelper.setTextColor(-891221623960657019L, holder.likeCountView);
        } else {
            holder.likeIcon.setImageResource(R.drawable.heart_filled);
            ViewTextHelper.setTextColor(-891221658320395387L, holder.likeCountView);
        }
    }

}
