/*
 * Runnable that shows elapsed call time in the owner's subText and re-posts itself on the owner's
 * handler every second until its callbacks are removed.
 */
package app.phone;

import app.strings.StringDecoder;

public final class CallTimerTask implements Runnable {
    public final PhoneCallFragment owner;
    public final long startTime;

    public CallTimerTask(PhoneCallFragment owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        // Integer division drops the partial second. For example, 125400 ms since startTime gives
        // 125 s, which is 2 minutes and 5 seconds.
        int elapsed = (int) ((System.currentTimeMillis() - startTime) / 1000);
        int minutes = elapsed / 60;
        int seconds = elapsed % 60;
        String formatted = String.format(StringDecoder.decode(-891223552400972923L), minutes, seconds);
        owner.subText.setText(formatted);
        owner.handler.postDelayed(this, 1000);
    }
}
