/*
 * Turns on looping once the media player is prepared, so the splash video repeats.
 */
package mobile.morgan.game.ui;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
