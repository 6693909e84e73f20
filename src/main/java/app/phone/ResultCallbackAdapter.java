package app.phone;

import j1.l_2;
import j1.q_2;

/**
 * Turns a network response into text for a TwitterPostFragment.TextCallback.
 */
public final class ResultCallbackAdapter implements q_2.b_2 {
    public final int kind;
    public final TwitterPostFragment.TextCallback callback;

    public ResultCallbackAdapter(TwitterPostFragment.TextCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void c(Object response) {
        // Both kinds decode the response bytes with the platform default charset, UTF-8 on
        // Android. They differ only in which fragment constant they read.
        switch (this.kind) {
            case 0:
                TwitterPostFragment.TextCallback result = this.callback;
                l_2 response2 = (l_2) response;
                int i = TwitterPostFragment.requestCode;
                String resultText = new String(response2.b);
                // A null callback drops the response silently.
                if (result != null) {
                    result.onText(resultText);
                    return;
                }
                return;
            default:
                TwitterPostFragment.TextCallback result2 = this.callback;
                l_2 response22 = (l_2) response;
                int i2 = TwitterProfileFragment.initialState;
                if (result2 != null) {
                    result2.onText(new String(response22.b));
                    return;
                }
                return;
        }
    }
}
