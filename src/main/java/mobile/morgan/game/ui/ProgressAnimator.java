/*
 * Eases a ProgressOverlay's bar toward targetProgress, reposting itself on the overlay's handler
 * every 20 ms until duration has passed since startTime.
 */
package mobile.morgan.game.ui;

public final class ProgressAnimator implements Runnable {
    public final ProgressOverlay overlay;
    public final int targetProgress;


    public ProgressAnimator(final ProgressOverlay overlay, final int targetProgress) {
        this.overlay = overlay;
        this.targetProgress = targetProgress;
    }


    @Override
    public void run() {
        final long timePassed = System.currentTimeMillis() - overlay.startTime;
        final float progressNorm = Math.min(1.0f, (float) timePassed / overlay.duration);
        // Ease-out: with 500 of 1000 ms gone, 0.5 becomes 0.75, so a target of 100 sets 75. The
        // last run caps at 1 and sets the full target.
        final float transformed = 1 - (1 - progressNorm) * (1 - progressNorm);
        final int newProgress = (int) (targetProgress * transformed);

        overlay.progressBar.setProgress(newProgress);

        if (timePassed < overlay.duration) {
            overlay.handler.postDelayed(this, 20);
        }
    }
}
