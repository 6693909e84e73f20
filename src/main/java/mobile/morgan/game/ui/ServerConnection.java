package mobile.morgan.game.ui;

import android.app.Activity;

import app.strings.StringDecoder;

public final class ServerConnection {
    /**
     * Static, so shared by all instances. Both start at -1.
     */
    public static Integer defaultSessionId = -1, sessionId = defaultSessionId;
    public final Activity activity;

    public ServerConnection(final Activity activity) {
        this.activity = activity;

        k1.n_2.a(activity).a(new k1.l_2(
                StringDecoder.decode(-891195063882898555L),
                (response) -> {
                },
                (error) -> {
                }
        ));
    }
}
