/*
 * Countdown that rewrites the HUD's noEscapeTimeText every 10 ms with minutes, seconds and
 * hundredths, and writes a fixed decoded text when it ends.
 */
package mobile.morgan.game.ui;

import android.os.CountDownTimer;

import app.strings.StringDecoder;

public final class NoEscapeTimer extends CountDownTimer {
    public final HudController hud;

    public NoEscapeTimer(HudController hud, long millisInFuture) {
        super(millisInFuture, 10);
        this.hud = hud;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: 75430 ms left gives 1 minute, 15 seconds and 43 hundredths; the hundredths are
        // the sub-second remainder divided by 10.
        int minutes = (int)(millisUntilFinished / 60000);
        int seconds = (int)(millisUntilFinished % 60000 / 1000);
        int centiseconds = (int)(millisUntilFinished % 1000 / 10);
        String timeLeft = String.format(StringDecoder.decode(-891213596666780795L), minutes, seconds, centiseconds);
        hud.noEscapeTimeText.setText(timeLeft);
    }

    @Override
    public final void onFinish() {
        hud.noEscapeTimeText.setText(StringDecoder.decode(-891213661091290235L));
    }
}
