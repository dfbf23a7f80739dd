/*
 * Holds a main-looper handler and a lock created once at class load, plus a check that reports,
 * rather than throws, when called off the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {

    public static final Handler mainHandler;
    public static final Lock2 lock;
    static {
        mainHandler = new Handler(Looper.getMainLooper());
        lock = new Lock2();
    }

    public static void assertMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper())
            return;
        Logger2.report("Method must be call on main thread.");
    }
    
}
