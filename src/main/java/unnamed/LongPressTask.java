/*
 * A Runnable run later on behalf of a TouchOwner; its mode picks what it does. Mode 0 only stops
 * the parent from intercepting touches. Any other mode resets the owner and, for an enabled view
 * that is not long-clickable, takes over the gesture: it stops the parent from intercepting, sends
 * the view a synthetic cancel, and sets longPressTriggered.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class LongPressTask implements Runnable {
    public final int mode;
    public final TouchOwner owner;

    public LongPressTask(TouchOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        TouchOwner owner = this.owner;
        switch (mode) {
            case 0:
                ViewParent parent = owner.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                owner.reset();
                View view = owner.view;
                if (view.isEnabled() && !view.isLongClickable()) {
                    if (!owner.canStartLongPress()) {
                        break;
                    }
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Action 3 is MotionEvent.ACTION_CANCEL, sent so that the view drops the touch
                    // sequence in progress; recycle then returns the event to the pool.
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(obtain);
                    obtain.recycle();
                    owner.longPressTriggered = true;
                    return;
                }
                return;
        }
    }
}
