/*
 * Walks the text with a regex, copying the plain text between codes into the output and dropping
 * the codes themselves. At each code, the span of the previous colour is closed at the current
 * output length, and the new colour starts there. Text before the first code gets no span. For
 * example, "a{FF0000}bc{00FF00}d" becomes "abcd", with "bc" red, "d" green and "a" left in the
 * default colour.
 */
package app.hash;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Game dialog text: each {RRGGBB} code colours the text after it, up to the next code, and is not
 * shown itself.
 */
public class ColourCodeText {
    /**
     * Exactly six hex digits in braces. "{FFF}" or "{GG0000}" does not match and stays in the text
     * as written.
     */
    private static final Pattern COLOUR_CODE = Pattern.compile("\\{([0-9A-Fa-f]{6})\\}");

    public static CharSequence display(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        Matcher matcher = COLOUR_CODE.matcher(text);
        // Together with spanStart -1, this means that no colour is open yet, so colourSince does
        // nothing.
        int colour = 0;
        int spanStart = -1;
        int last = 0;
        while (matcher.find()) {
            out.append(text, last, matcher.start());
            colourSince(out, spanStart, colour);
            // Six hex digits are at most 0xFFFFFF, so parseInt cannot overflow. The OR makes the
            // colour fully opaque: "FF0000" becomes 0xFFFF0000.
            colour = 0xFF000000 | Integer.parseInt(matcher.group(1), 16);
            spanStart = out.length();
            last = matcher.end();
        }
        out.append(text, last, text.length());
        colourSince(out, spanStart, colour);
        return out;
    }

    private static void colourSince(SpannableStringBuilder out, int start, int colour) {
        // Skips empty spans, for example when two codes are adjacent or a code ends the text.
        if (start >= 0 && start < out.length()) {
            out.setSpan(new ForegroundColorSpan(colour), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
