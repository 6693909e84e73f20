package app.adapters;

import android.view.View;

import app.settings.ChatSettings;
import mobile.morgan.game.SAMP;
import mobile.morgan.game.ui.data.TwitterPost;

public final class OpenProfileListener implements View.OnClickListener {
    public final TwitterPost post;

    public OpenProfileListener(TwitterPost post) {
        this.post = post;
    }

    /**
     * Writes the post owner's UID into the static ChatSettings.profileId, replacing any earlier
     * target, before showing the page.
     */
    @Override
    public void onClick(View v) {
        ChatSettings.profileId = post.getiOwnerUID();
        SAMP.getInstance().showPhoneWithPage(16, 2);
    }

}
