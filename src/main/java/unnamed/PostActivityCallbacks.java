/*
 * Per-activity post-lifecycle callbacks that feed AppLifecycleOwner's state. A post-resume
 * forwards to activityResumed, and a post-start increments startedCount, emitting ON_START when
 * the first activity starts after a stop was sent.
 */
package unnamed;

import android.app.Activity;

public final class PostActivityCallbacks extends ActivityCallbacksAdapter {
    final AppLifecycleOwner this$0;

    public PostActivityCallbacks(AppLifecycleOwner owner) {
        this.this$0 = owner;
    }

    @Override // unnamed.ActivityCallbacksAdapter
    public void onActivityPostResumed(Activity activity) {
        activity.getClass();
        this.this$0.activityResumed();
    }

    @Override // unnamed.ActivityCallbacksAdapter
    public void onActivityPostStarted(Activity activity) {
        activity.getClass();
        AppLifecycleOwner owner = this.this$0;
        int i = owner.startedCount + 1;
        owner.startedCount = i;
        // Example: startedCount going from 0 to 1 with stopSent true dispatches ON_START and
        // clears stopSent; going from 1 to 2 does nothing.
        if (i == 1 && owner.stopSent) {
            owner.registry.handleEvent(LifecycleEvent.ON_START);
            owner.stopSent = false;
        }
    }
}
