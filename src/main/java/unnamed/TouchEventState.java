/*
 * Holds a pair of MotionEvents, a down (action 0) and an up (action 1), both at time zero and
 * position (0,0), along with the scheduler passed in by the caller.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.concurrent.ScheduledExecutorService;

public final class TouchEventState {
    public MotionEvent downEvent;
    public MotionEvent upEvent;
    public final ScheduledExecutorService scheduler;

    public TouchEventState(ScheduledExecutorService scheduledExecutorService) {
        MotionEvent up = MotionEvent.obtain(0L, 0L, 1, 0.0f, 0.0f, 0);
        this.upEvent = up;
        MotionEvent down = MotionEvent.obtain(0L, 0L, 0, 0.0f, 0.0f, 0);
        this.downEvent = down;
        this.scheduler = scheduledExecutorService;
    }
}
