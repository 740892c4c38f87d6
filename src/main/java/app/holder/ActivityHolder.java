/*
 * Keeps an Activity in a field typed Object, so that posted jobs can carry it without depending on
 * the activity type.
 */
package app.holder;

import android.app.Activity;

/** Carries the activity into posted print and render jobs; readers cast it back. */
public final class ActivityHolder {
    public final Object activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
