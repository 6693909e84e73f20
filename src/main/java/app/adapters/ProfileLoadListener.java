package app.adapters;

import com.bumptech.glide.Glide;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.data.TwitterPost;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringDecoder;

/**
 * Handles the profile response queued on each bind. It stores the profile URL on the post and
 * loads it into the holder's profile view while the holder still shows that post.
 */
public final class ProfileLoadListener implements Response.Listener {
    public final TwitterFeedAdapter feed;
    public final TwitterPost post;
    public final TwitterFeedAdapter.TwitterViewHolder holder;

    public ProfileLoadListener(TwitterPost post, TwitterFeedAdapter.TwitterViewHolder holder, TwitterFeedAdapter feed) {
        this.feed = feed;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast straight to JSONObject.
        JSONObject json = (JSONObject) response;

        try {
            String profileURL = json.getString(StringDecoder.decode(-891221692680133755L));
            // The URL is saved on the post before the image load starts.
            post.setProfileURL(profileURL);
            // A holder that was recycled for another post while this reply was on its way keeps
            // that post's picture.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION || feed.posts.get(position) != post) return;

            Glide.with(feed.activityRef.get())
                    .load(profileURL)
                    .placeholder(R.drawable.blank_profile).error(R.drawable.blank_profile)
                    .into(holder.profileView);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
