/*
 * Overrides nothing, so the splash fade-in ends with the adapter's empty callbacks.
 */
package mobile.morgan.game.ui;

import android.animation.AnimatorListenerAdapter;

public final class SplashFadeInListener extends AnimatorListenerAdapter {
}
