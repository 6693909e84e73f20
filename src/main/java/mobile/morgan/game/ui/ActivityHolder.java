/*
 * Wraps a single Activity reference in a public, reassignable field.
 */
package mobile.morgan.game.ui;

import android.app.Activity;

public final class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
