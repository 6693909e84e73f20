package j9;

import android.webkit.ValueCallback;

/**
 * Receives the result of a script pushed into the gacha page; the result is not used.
 */
public final class ScriptCallback implements ValueCallback<String> {
    @Override
    public final void onReceiveValue(String value) {
    }
}
