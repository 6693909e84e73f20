/*
 * Produces one tick of the ATM clock. It sleeps one second on its own thread, then posts to the
 * given Handler, which writes the current time in a decoded pattern to the clock label for mode.
 * While any ATM panel is shown, the posted code starts a fresh ClockUpdater for the next tick. The
 * chain ends at the first tick that finds all three panels hidden.
 */
package mobile.morgan.game.ui;

import android.os.Handler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ClockUpdater implements Runnable {
    public final AtmScreen screen;
    public final Handler handler;
    public final int mode;

    public ClockUpdater(AtmScreen screen, Handler handler, int mode) {
        this.screen = screen;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public final void run() {
        try {
            // An interruption only prints a trace; the tick is still posted.
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.handler.post(new Runnable() {
            public final void run() {
                // isShown also checks ancestor visibility, so a panel inside a hidden parent
                // counts as not shown.
                if (screen.menuLayout.isShown() || screen.dwLayout.isShown() || screen.transferLayout.isShown()) {
                    DateFormat dateFormat = new SimpleDateFormat(app.strings.StringDecoder.decode(-891192297923959931L), Locale.getDefault());
                    // Mode 2 writes both the deposit/withdraw and transfer labels. A mode outside
                    // 1–3 writes no label but still continues the chain.
                    switch (mode) {
                        case 1:
                            screen.menuClockText.setText(dateFormat.format(new Date()));
                            break;
                        case 3:
                            screen.transferClockText.setText(dateFormat.format(new Date()));
                            break;
                        case 2:
                            screen.dwClockText.setText(dateFormat.format(new Date()));
                            screen.transferClockText.setText(dateFormat.format(new Date()));
                            break;

                    }

                    // Keep ticking while any ATM screen is visible
                    Handler nextHandler = new Handler();
                    new Thread(new ClockUpdater(screen, nextHandler, mode)).start();
                }
            }
        });
    }
}
