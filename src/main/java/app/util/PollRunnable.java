package app.util;

/**
 * Runs task, then posts itself again after intervalMs, for as long as the timer runs.
 */
public final class PollRunnable implements Runnable {
    public final PollTimer timer;
    public final Runnable task;
    public final long intervalMs;

    public PollRunnable(PollTimer timer, Runnable task, long intervalMs) {
        this.timer = timer;
        this.task = task;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        if (timer.running) {
            task.run();
            timer.handler.postDelayed(this, intervalMs);
        }
    }
}
