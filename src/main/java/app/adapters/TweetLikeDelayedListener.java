/*
 * Tells a single tap from a double tap on a post image by using holder.lastClickTime, which
 * ImageLoadRunnable also reads. The first tap records the time and schedules ImageLoadRunnable 300
 * ms later. A second tap inside that window flips the like and sets the time to 0, so the pending
 * runnable does nothing.
 */
package app.adapters;

import android.view.View;

import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.TwitterPost;

public final class TweetLikeDelayedListener implements View.OnClickListener {
    public final TwitterFeedAdapter feed;
    public final TwitterFeedAdapter.TwitterViewHolder holder;
    public final TwitterPost post;

    public TweetLikeDelayedListener(TwitterPost post, TwitterFeedAdapter.TwitterViewHolder holder, TwitterFeedAdapter feed) {
        this.feed = feed;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first tap gives a huge difference and always goes to
        // the else branch.
        long lastClick = holder.lastClickTime;

        // a second tap within 300 ms toggles the like, a single tap opens the image
        if (currentTime - lastClick < 300) {
            post.setLiked(!post.isLiked());
            SAMP.getInstance().sendTweetLike(post.getUID(), post.isLiked() ? 1 : 0);
            TwitterFeedAdapter.updateLikeState(holder, post);
            // Example: taps at 1000 and 1200 ms differ by 200, which is under 300, so the like
            // flips. The runnable that runs at 1300 then sees 0 and opens nothing.
            holder.lastClickTime = 0;

        } else {
            holder.lastClickTime = currentTime;
            holder.imageView.postDelayed(new ImageLoadRunnable(post, holder, feed), 300);

        }

    }

}
