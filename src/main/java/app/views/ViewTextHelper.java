package app.views;

import android.graphics.Color;
import android.widget.TextView;

import app.strings.StringDecoder;

/**
 * Sets a text colour that is stored as a hidden string.
 */
public final class ViewTextHelper {
    public static void setTextColor(long key, TextView view) {
        view.setTextColor(Color.parseColor(StringDecoder.decode(key)));
    }
}
