/*
 * Logs failed Volley requests and reports the device form factor. The kind code given at
 * construction decides how much detail onErrorResponse logs, while extract ignores that code and
 * only queries the package manager.
 */
package app.store;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.strings.StringDecoder;

public final class RequestErrorLogger implements Response.ErrorListener {
    public final int kind;

    public RequestErrorLogger(int kind) {
        this.kind = kind;
    }

    public final String extract(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // Checks run in a fixed order: television first with no API gate, then watch on API 20+,
        // automotive on API 23+ and embedded on API 26+. The first match wins, and an empty string
        // comes back when none match, e.g. an API 30 phone that reports none of the four features.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (sdk < 20 || !context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) ? (sdk < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? (sdk < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded" : "auto" : "watch";
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Kind 2 prints the stack trace, kind 3 logs the error's string form, and every other kind
        // logs HTTP details.
        switch (this.kind) {
            case 2: {
                error.printStackTrace();
                return;
            }
            case 3: {
                Log.e(StringDecoder.decode(-891231772968377467L), StringDecoder.decode(-891231803033148539L) + error.toString());
                return;
            }
            default: {
                if (error.networkResponse != null) {
                    Log.e(StringDecoder.decode(-891232936904514683L), StringDecoder.decode(-891232966969285755L) + error.networkResponse.statusCode);
                    // The body bytes are decoded with the platform default charset.
                    Log.e(StringDecoder.decode(-891233022803860603L), StringDecoder.decode(-891233052868631675L) + new String(error.networkResponse.data));
                } else {
                    // When no HTTP response was received, only the message is logged, and the
                    // throwable is passed along so its stack trace appears too.
                    Log.e(StringDecoder.decode(-891233100113271931L), StringDecoder.decode(-891233130178043003L) + error.getMessage(), error);
                }
                return;
            }
        }
    }
}
