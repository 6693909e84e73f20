package app.adapters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import mobile.morgan.game.ui.data.TwitterPost;

public final class ImageLoadRunnable implements Runnable {
    public final TwitterFeedAdapter feed;
    public final TwitterFeedAdapter.TwitterViewHolder holder;
    public final TwitterPost post;

    public ImageLoadRunnable(TwitterPost post, TwitterFeedAdapter.TwitterViewHolder holder, TwitterFeedAdapter feed) {
        this.feed = feed;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void run() {
        // a double tap resets lastClickTime to 0, the image only opens after a single tap
        if (holder.lastClickTime != 0 && System.currentTimeMillis() - holder.lastClickTime >= 300) {

            // asBitmap makes ImageTarget receive a Bitmap. SIZE_ORIGINAL means no resizing
            // happens.
            Glide
                    .with(feed.activityRef.get()).asBitmap()
                    .load(post.getImageurl())
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(new ImageTarget());

        }
    }

}
