/*
 * Runs once after the banner text has been laid out. It chooses between a centred static label and
 * a scrolling marquee, and in both cases makes the banner root visible.
 */
package mobile.morgan.game.ui;

import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;

import app.strings.StringDecoder;

public final class MarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AnnouncementBanner holder;
    public final int delayMs;

    public MarqueeLayoutListener(AnnouncementBanner holder, int delayMs) {
        this.holder = holder;
        this.delayMs = delayMs;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so that later layout passes neither restart the scroll nor post the hide
        // task again.
        holder.text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        String measuredText = holder.text
                .getText().toString()
                .replaceAll(StringDecoder.decode(-891191576369454203L), StringDecoder.decode(-891191657973832827L));
        float textW = holder.text.getPaint().measureText(measuredText);
        float viewW = holder.slideView.getWidth();
        // Text that fits is shown in nameText, and the root is hidden after delayMs through the
        // static hideTask.
        if (textW <= viewW) {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setTranslationX(0);
            holder.nameText.setGravity(Gravity.CENTER);
            AnnouncementBanner.hideTask = () -> holder.root.setVisibility(View.GONE);
            holder.handler.postDelayed(AnnouncementBanner.hideTask, delayMs);
        } else {
            holder.slideView.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.VISIBLE);
            // Scrolls from 20 px past the right edge to 20 px beyond the text width off the left.
            // For textW 600 and viewW 400 that is 420 to -620 over (600 + 400) * 10 = 10000 ms,
            // after which AnimationHideListener hides the root.
            holder.scrollAnimator = ObjectAnimator.ofFloat(holder.text, StringDecoder.decode(-891191662268800123L),
                    viewW + 20, -textW - 20);
            int dur = (int) ((textW + viewW) * 10);
            holder.scrollAnimator.setDuration(dur);
            holder.scrollAnimator.start();
            holder.scrollAnimator.addListener(new AnimationHideListener(holder));
        }
        holder.root.setVisibility(View.VISIBLE);
    }
}
