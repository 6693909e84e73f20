package app.settings;

import java.util.ArrayList;

import app.handlers.ErrorHandler;
import mobile.morgan.game.ui.data.TwitterPost;

/**
 * Static state of the phone's Twitter pages: the user that the profile and chat pages show, the
 * feed's posts, and the feed's refresh hook.
 */
public final class ChatSettings {
    /** The user whose profile or chat is shown. */
    public static int profileId;
    public static String profileName;
    public static String profileAvatarUrl;
    public static String bannerImageUrl;

    public static ArrayList<TwitterPost> posts = new ArrayList<>();

    /** Set by the feed page; SAMP's Twitter statics refresh the feed through it. */
    public static ErrorHandler feedListener;

    /** SAMP's Twitter statics: the engine changed the posts or their likes; the feed redraws. */
    public static void refreshFeed() {
        if (feedListener != null) {
            feedListener.onResponse(null);
        }
    }
}
