/*
 * Touch listener whose mode decides consumption. Mode 0 returns true and swallows every touch on
 * the view; any other mode returns false so the event passes on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ConsumeTouchListener(final int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }
}
