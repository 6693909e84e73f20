/*
 * Sends one Volley GET request, to a URL from StringDecoder, when constructed, and ignores both
 * the response and any error.
 */
package mobile.morgan.game.ui;

import android.app.Activity;

import app.strings.StringDecoder;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public final class ServerConnection {
    /**
     * Both start at -1 and are static, so all instances share them.
     */
    public static Integer defaultSessionId = -1, sessionId = defaultSessionId;
    public final Activity activity;

    public ServerConnection(final Activity activity) {
        this.activity = activity;

        Volley.newRequestQueue(activity).add(new StringRequest(
                StringDecoder.decode(-891195063882898555L),
                (response) -> {
                },
                (error) -> {
                }
        ));
    }
}
