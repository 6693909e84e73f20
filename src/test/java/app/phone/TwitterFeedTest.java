/*
 * Tests the post feed of phone app 16. openFeed puts one post into the static ChatSettings.posts
 * list and then opens the page, and row() builds a row view attached to the activity. Each test
 * then binds that row or drives its like and profile listeners directly, and checks the engine
 * calls recorded in EngineActivity.CALLS. The adapter holds the same list object as
 * ChatSettings.posts, so a post added there later is counted without being handed to the adapter.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import app.adapters.OpenProfileListener;
import app.adapters.ProfileLoadListener;
import app.adapters.TweetLikeDelayedListener;
import app.adapters.TweetLikeListener;
import app.adapters.TwitterFeedAdapter;
import app.settings.ChatSettings;
import app.strings.StringDecoder;
import mobile.morgan.game.engine.EngineActivity;
import mobile.morgan.game.ui.data.TwitterPost;
import mobile.morgan.launcher.LauncherHost;

/**
 * The feed. Binding a row stops at the like colour, a hidden string (decision 3), before the row's
 * listeners are set, so the row's jobs start from the listeners that the bind would set.
 */
public class TwitterFeedTest extends PhoneTestBase {
    /**
     * The post is two minutes old, and the time label check depends on that. The like calls carry
     * its 501, and opening the owner's profile sets ChatSettings.profileId to its 12.
     */
    private final TwitterPost post = new TwitterPost(12, 501, "Bob", "hello", "", System.currentTimeMillis() - 120_000);

    /**
     * The post is added before the page is shown, so the feed's adapter has one item from the
     * start.
     */
    private TwitterFragment openFeed() {
        ChatSettings.posts.add(post);
        run(() -> samp.showPhone(16));
        return (TwitterFragment) page();
    }

    /** A row of the feed, on screen. */
    private TwitterFeedAdapter.TwitterViewHolder row(TwitterFeedAdapter adapter) {
        // The parent is added to the activity at full size (-1 is MATCH_PARENT), so the row
        // created in it has a window. The view type is 0.
        FrameLayout parent = new FrameLayout(samp);
        samp.addContentView(parent, new ViewGroup.LayoutParams(-1, -1));
        TwitterFeedAdapter.TwitterViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        parent.addView(holder.itemView);
        return holder;
    }

    @Test
    public void feedShowsTheHeldPostsAndTheEngineRedrawsIt() {
        TwitterFragment feed = openFeed();
        TwitterFeedAdapter adapter = feed.postAdapter;
        assertSame(ChatSettings.posts, adapter.posts);
        assertEquals(1, adapter.getItemCount());
        TwitterFeedAdapter.TwitterViewHolder holder = row(adapter);
        // The bind throws part way through. The checks that follow show that the name, text, like
        // count and time were already filled in before it stopped.
        assertThrows(IllegalArgumentException.class, () -> adapter.onBindViewHolder(holder, 0));
        assertEquals("Bob", holder.nameView.getText().toString());
        assertEquals("hello", holder.textView.getText().toString());
        assertEquals("0", holder.likeCountView.getText().toString());
        // A post 120 000 ms old gives "2" followed by a decoded unit suffix.
        assertEquals("2" + StringDecoder.decode(-891221555241180283L), holder.timeView.getText().toString());

        AtomicInteger redraws = new AtomicInteger();
        // Counts whole-list change notices, so each engine call below can be shown to redraw the
        // feed once.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws.incrementAndGet();
            }
        });
        ChatSettings.posts.add(new TwitterPost(13, 502, "Carol", "new", "", System.currentTimeMillis()));
        // The unpause notice and the like-count update each cause one change notice, which gives
        // 2.
        run(() -> samp.twitterNotifyUnpause());
        run(() -> samp.updateLikeCount());
        assertEquals(2, redraws.get());
        // The count is 2 without touching the adapter, because the adapter reads the shared list.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void tapOnAPostLikesItAndASecondTapUnlikesIt() {
        TwitterFeedAdapter adapter = openFeed().postAdapter;
        TwitterFeedAdapter.TwitterViewHolder holder = row(adapter);
        // The listener is built the way the bind would build it. Each click sends its like call
        // and then throws. The first click sends 1 and the second sends 0, so the like toggles.
        TweetLikeListener like = new TweetLikeListener(post, holder, adapter);
        assertThrows(IllegalArgumentException.class, () -> like.onClick(holder.container));
        assertThrows(IllegalArgumentException.class, () -> like.onClick(holder.container));
        assertEquals("[sendTweetLike(501, 1), sendTweetLike(501, 0)]", EngineActivity.CALLS.toString());
    }

    @Test
    public void doubleTapOnTheImageLikesItAndASingleTapShowsItFullSize() throws Exception {
        // The post has no text and a picture URI as its image. The like call carries its number
        // 503.
        TwitterPost withImage = new TwitterPost(12, 503, "Bob", "", picture().toString(), 0);
        TwitterFeedAdapter adapter = openFeed().postAdapter;
        TwitterFeedAdapter.TwitterViewHolder holder = row(adapter);
        TweetLikeDelayedListener tap = new TweetLikeDelayedListener(withImage, holder, adapter);
        tap.onClick(holder.imageView);
        holder.lastClickTime -= 300; // the window reads the wall clock: the tap is moved 300 ms back
        // Once the double-tap window has passed with no second tap, the single tap opens the image
        // viewer. idleUntil runs the looper until the viewer is shown, and no like is sent.
        LauncherHost.idleUntil(() -> samp.imageViewer.root.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, samp.imageViewer.root.getVisibility());
        assertEquals("[]", EngineActivity.CALLS.toString());

        // Two taps in a row make a double tap. The second tap sends the like for 503 and then
        // throws.
        tap.onClick(holder.imageView);
        assertThrows(IllegalArgumentException.class, () -> tap.onClick(holder.imageView));
        assertEquals("[sendTweetLike(503, 1)]", EngineActivity.CALLS.toString());
    }

    @Test
    public void theOwnersAvatarComesWithTheProfileReplyAndOpensTheProfile() throws Exception {
        TwitterFeedAdapter adapter = openFeed().postAdapter;
        TwitterFeedAdapter.TwitterViewHolder holder = row(adapter);
        String avatar = picture().toString();
        new ProfileLoadListener(post, holder, adapter)
                .onResponse(new JSONObject().put(StringDecoder.decode(-891221692680133755L), avatar));
        assertEquals(avatar, post.getProfileURL());

        // The reply to the profile request made when the profile opens.
        server.body = new JSONObject().put("UID", 12).put("name", "Bob").put("username", "bob").toString();
        run(() -> new OpenProfileListener(post).onClick(holder.profileView));
        assertEquals(12, ChatSettings.profileId);
        assertTrue(page() instanceof TwitterProfileFragment);
    }
}
