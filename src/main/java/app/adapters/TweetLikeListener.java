/*
 * One tap on a post's container flips its liked flag. It sends the new state to
 * SAMP.getInstance().sendTweetLike with the post UID, 1 for liked and 0 for not. Then it redraws
 * the heart icon and count color. The like count text is not changed.
 */
package app.adapters;

import android.view.View;

import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.TwitterPost;

public final class TweetLikeListener implements View.OnClickListener {
    public final TwitterFeedAdapter feed;
    public final TwitterFeedAdapter.TwitterViewHolder holder;
    public final TwitterPost post;

    public TweetLikeListener(TwitterPost post, TwitterFeedAdapter.TwitterViewHolder holder, TwitterFeedAdapter feed) {
        this.feed = feed;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public final void onClick(View v) {
        post.setLiked(!post.isLiked());
        SAMP.getInstance().sendTweetLike(post.getUID(), post.isLiked() ? 1 : 0);
        TwitterFeedAdapter.updateLikeState(holder, post);
    }

}
