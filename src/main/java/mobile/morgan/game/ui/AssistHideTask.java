/*
 * Runnable that, if the assist overlay's pendingHide flag is set, clears it and plays
 * ViewScaleAnimator.bouncePress on the floating assist button.
 */
package mobile.morgan.game.ui;

import app.anim.ViewScaleAnimator;

public final class AssistHideTask implements Runnable {
    public final AssistOverlay assist;

    public AssistHideTask(AssistOverlay assist) {
        this.assist = assist;
    }

    @Override
    public final void run() {
        if (assist.pendingHide) {
            assist.pendingHide = false;
            ViewScaleAnimator.bouncePress(assist.assistButton);
        }
    }
}
