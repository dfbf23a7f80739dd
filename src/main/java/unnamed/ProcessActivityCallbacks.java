/*
 * Application-wide activity callbacks that keep AppLifecycleOwner's process-level counts. Before
 * each activity is created they register a PostActivityCallbacks on it. They decrement
 * resumedCount on pause and startedCount on stop, and below API 29 they attach the owner's
 * initListener to the report fragment. Pausing the last resumed activity posts
 * delayedPauseRunnable after 700 ms. Stopping the last started one emits ON_STOP only if a pause
 * has already been sent.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

public final class ProcessActivityCallbacks extends ActivityCallbacksAdapter {
    final AppLifecycleOwner this$0;

    public ProcessActivityCallbacks(AppLifecycleOwner owner) {
        this.this$0 = owner;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // Below API 29 the fragment with the report tag must already be attached to the activity;
        // getClass() throws NullPointerException if it is absent.
        if (Build.VERSION.SDK_INT < 29) {
            int i = LifecycleReportFragment.initToken;
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag");
            findFragmentByTag.getClass();
            ((LifecycleReportFragment) findFragmentByTag).processListener = this.this$0.initListener;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        activity.getClass();
        AppLifecycleOwner owner = this.this$0;
        int i = owner.resumedCount - 1;
        owner.resumedCount = i;
        // Example: with two resumed activities, the first pause leaves 1 and posts nothing; the
        // second reaches 0 and posts the runnable with a 700 ms delay.
        if (i == 0) {
            Handler handler = owner.handler;
            handler.getClass();
            handler.postDelayed(owner.delayedPauseRunnable, 700L);
        }
    }

    @Override // unnamed.ActivityCallbacksAdapter, android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPreCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        // Each activity gets its own PostActivityCallbacks, so its post-start and post-resume
        // events reach the same owner counters.
        ActivityCallbacksCompat.register(activity, new PostActivityCallbacks(this.this$0));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
        activity.getClass();
        AppLifecycleOwner owner = this.this$0;
        int i = owner.startedCount - 1;
        owner.startedCount = i;
        // Setting stopSent lets PostActivityCallbacks emit ON_START when startedCount next rises
        // to 1.
        if (i == 0 && owner.pauseSent) {
            owner.registry.handleEvent(LifecycleEvent.ON_STOP);
            owner.stopSent = true;
        }
    }
}
