package app.store;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.phone.ContactListFragment;
import app.phone.TwitterFeedFragment;
import app.phone.TwitterPostFragment;
import app.strings.StringDecoder;
import network.NetworkError;
import network.NetworkResponse2;
import sync.LockException;
import versions.VersionComponent;

public final class DeviceHelper implements EventDatabase.Function, VersionComponent.ValueExtractor, NetworkResponse2.ErrorListener {
    public final int kind;

    public DeviceHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public final String extract(Context context) {
        int i = Build.VERSION.SDK_INT;
        // Checks run in the order tv, watch, auto, embedded, and the first match wins. Each later
        // type is tested only from API 20, 23 or 26 respectively. No match returns an empty
        // string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : (i < 20 || !context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) ? (i < 23 || !context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? (i < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded" : "auto" : "watch";
    }

    @Override
    public final Object apply(Object obj) {
        // Always throws, with the argument as the cause, so no value is ever returned.
        throw new LockException("Timed out while trying to acquire the lock.", (Throwable) obj);
    }

    @Override
    public final void onError(NetworkError error) {
        // Kinds other than 2 and 3 take the feed path, which logs in detail.
        switch (this.kind) {
            case 2: {
                int i = ContactListFragment.initialState;
                error.printStackTrace();
                return;
            }
            case 3: {
                int i = TwitterPostFragment.INITIAL_STATE;
                Log.e(StringDecoder.decode(-891231772968377467L), StringDecoder.decode(-891231803033148539L) + error.toString());
                return;
            }
            default: {
                int i = TwitterFeedFragment.INITIAL_STATE;
                // With a response, the status code and the body are logged, the body decoded in
                // the platform default charset. Without one, the message and the exception are
                // logged.
                if (error.response != null) {
                    Log.e(StringDecoder.decode(-891232936904514683L), StringDecoder.decode(-891232966969285755L) + error.response.statusCode);
                    Log.e(StringDecoder.decode(-891233022803860603L), StringDecoder.decode(-891233052868631675L) + new String(error.response.data));
                } else {
                    Log.e(StringDecoder.decode(-891233100113271931L), StringDecoder.decode(-891233130178043003L) + error.getMessage(), error);
                }
                return;
            }
        }
    }
}
