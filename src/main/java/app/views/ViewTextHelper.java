package app.views;

import android.graphics.Color;
import android.widget.TextView;

import app.strings.StringDecoder;

/**
 * Sets a text colour that is stored as a hidden string. The callers use three names for it.
 */
public final class ViewTextHelper {
    public static void applyText(long key, TextView view) {
        view.setTextColor(Color.parseColor(StringDecoder.decode(key)));
    }

    public static void applyStyle(long key, TextView view) {
        applyText(key, view);
    }

    public static void setLocalizedText(long key, TextView view) {
        applyText(key, view);
    }
}
