/*
 * Volley response listener that turns a raw NetworkResponse body into a String and hands it to a
 * TwitterPostFragment.TextCallback. TwitterPostFragment.uploadImage uses kind 0; any other kind
 * takes the default branch, which does the same conversion.
 */
package app.phone;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public final class ResultCallbackAdapter implements Response.Listener {
    public final int kind;
    public final TwitterPostFragment.TextCallback callback;

    public ResultCallbackAdapter(TwitterPostFragment.TextCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.kind) {
            case 0:
                TwitterPostFragment.TextCallback postCallback = this.callback;
                NetworkResponse postResponse = (NetworkResponse) response;
                // new String(byte[]) uses the platform default charset, so non-ASCII reply text
                // depends on that charset.
                String resultText = new String(postResponse.data);
                // A null callback simply drops the reply.
                if (postCallback != null) {
                    postCallback.onText(resultText);
                    return;
                }
                return;
            default:
                TwitterPostFragment.TextCallback profileCallback = this.callback;
                NetworkResponse profileResponse = (NetworkResponse) response;
                if (profileCallback != null) {
                    profileCallback.onText(new String(profileResponse.data));
                    return;
                }
                return;
        }
    }
}
