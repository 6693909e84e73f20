/*
 * Stand-in for the app's hidden-string decoder. The real text is not known here: decode returns an
 * opaque token, stable and distinct for each key, never the hidden text.
 */
package app.strings;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long key) {
        return String.valueOf((key >> 32) & 0xffffff);
    }
}
