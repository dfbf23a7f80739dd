/*
 * Holds one Activity reference, rejecting null at construction through checkNotNull with a fixed
 * message.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        Preconditions2.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
    }
}
