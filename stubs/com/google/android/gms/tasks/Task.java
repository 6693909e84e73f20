/*
 * Stand-in for Google Play services' Task (not served by the registry), as far as the app's Firebase
 * calls need it: a task that is already complete when it is handed out, so a listener added to it
 * runs at once.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
