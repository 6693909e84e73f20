package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * State of a periodic refresh on the main thread: its handler, whether it runs, and the posted task.
 */
public final class PollTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean running;
    public PollRunnable task;
}
