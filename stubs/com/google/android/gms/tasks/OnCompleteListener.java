/*
 * Stand-in for Google Play services' OnCompleteListener (not served by the registry): told when a
 * Task is complete.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
