/*
 * Formats the time left on a HudController notification countdown as minutes and seconds, and ends
 * with a fixed decoded text.
 */
package mobile.morgan.game.ui;

import android.os.CountDownTimer;

import app.strings.StringDecoder;

/**
 * Ticks once a second and writes the time left to pvNotifyTimeText.
 */
public final class PvNotifyTimer extends CountDownTimer {
    public final HudController hud;

    public PvNotifyTimer(HudController hud, long millisInFuture) {
        super(millisInFuture, 1000);
        this.hud = hud;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Seconds are the remainder within the current minute, so 125000 ms gives 2 and 5. Minutes
        // are not capped, so 3600000 ms shows 60.
        final int minutes = (int)(millisUntilFinished / 60000);
        final int seconds = (int)(millisUntilFinished % 60000 / 1000);
        String timeLeft = String.format(StringDecoder.decode(-891213227299593339L), minutes, seconds);
        hud.pvNotifyTimeText.setText(timeLeft);
    }

    @Override
    public final void onFinish() {
        hud.pvNotifyTimeText.setText(StringDecoder.decode(-891213270249266299L));
    }
}
