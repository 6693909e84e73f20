/*
 * Animator listener that hides a whole banner when its animation ends. MarqueeLayoutListener
 * attaches it to the text-scroll animator, so the banner root goes away once the scroll finishes;
 * start, cancel and repeat do nothing.
 */
package mobile.morgan.game.ui;

import android.animation.Animator;
import android.view.View;

public final class AnimationHideListener implements Animator.AnimatorListener {

    public final AnnouncementBanner marquee;

    public AnimationHideListener(AnnouncementBanner marquee) {
        this.marquee = marquee;
    }

    @Override
    public final void onAnimationStart(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Ocultamos el contenedor por completo
        marquee.root.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
