/*
 * Handles press and release for one dial-pad key. A press appends the key's text to the owner's
 * number field while that field holds fewer than 8 characters, shows the delete button, tints the
 * key and starts the key's tone on the owner's shared ToneGenerator. A release or cancel stops the
 * tone and posts a fade on the handler. The fade is stored in the view's tag so that the next
 * touch can cancel it. Only a press is reported as handled.
 */
package app.phone;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.anim.BackgroundFadeRunnable;
import app.strings.StringDecoder;
import mobile.morgan.game.R;

public final class DialPadTouchListener implements View.OnTouchListener
{
    public final DialpadFragment owner;

    public final TextView keyView;

    public final int tone;

    public final Handler handler;

    public DialPadTouchListener(final DialpadFragment owner, final TextView keyView, final int tone, final Handler handler) {
        this.owner = owner;
        this.keyView = keyView;
        this.tone = tone;
        this.handler = handler;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        boolean handled = false;
        // A fade still running from this key's last release stops here: a press would lose its
        // highlight to it, and a release replaces it with a new one.
        final Runnable pending = (Runnable) view.getTag(R.id.fadeRunnableTag);
        if (pending != null) {
            this.handler.removeCallbacks(pending);
        }
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The fade's starting value, 60, is passed in a one-element array, which the
                // runnable receives by reference.
                final int[] fadeState = {60};
                final BackgroundFadeRunnable fade = new BackgroundFadeRunnable(fadeState, view, this.handler);
                view.setTag(R.id.fadeRunnableTag, fade);
                this.handler.post(fade);
                Log.d(StringDecoder.decode(-891226760741543035L), StringDecoder.decode(-891226812281150587L) + this.keyView.getText());
                // This relies on toneGenerator being non-null, and onDestroyView() nulls it.
                this.owner.toneGenerator.stopTone();
            }
        } else {
            Log.d(StringDecoder.decode(-891226653367360635L), StringDecoder.decode(-891226704906968187L) + this.keyView.getText());
            final String number = this.owner.numberView.getText().toString();
            // Caps the number at 8 characters. With 7 characters, a press makes 8. At 8, further
            // presses still tint the key and play the tone but add nothing.
            if (number.length() < 8) {
                this.owner.numberView.setText(new StringBuilder(number).append(this.keyView.getText()).toString());
                if (!this.owner.deleteButton.isShown()) {
                    this.owner.deleteButton.setVisibility(View.VISIBLE);
                }
            }
            // Draws white at alpha 77 of 255 (about 30 percent) over the background.
            // ClearFilterOnDetachListener removes this tint if the key is detached.
            view.getBackground().setColorFilter(Color.argb(77, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
            this.owner.toneGenerator.startTone(this.tone);
            // Consuming the down event keeps the rest of the gesture coming to this view, so the
            // UP or CANCEL that stops the tone reaches this listener.
            handled = true;
        }
        return handled;
    }
}
