/*
 * Creates a monitor with zero start and end times, lastEventTime -1 and not active. On API 30 and
 * later it asks AppOpsManager to report active-state changes of the two VPN ops to a VpnOpListener
 * on the given executor.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

import java.util.concurrent.Executor;

public final class VpnOpsMonitor {

    public static final String[] VPN_OPS = new String[] {
            "android:establish_vpn_service",
            "android:establish_vpn_manager" };

    public long startTime;
    public long endTime;
    public long lastEventTime;
    public boolean isActive;

    public static VpnOpsMonitor createWatcher(Context context, Executor executor) {
        VpnOpsMonitor monitor = new VpnOpsMonitor();
        monitor.startTime = 0L;
        monitor.endTime = 0L;
        monitor.lastEventTime = -1L;
        monitor.isActive = false;
        // Below API 30 no listener is registered, and the monitor keeps its initial values.
        if (Build.VERSION.SDK_INT >= 30) {
            VpnOpListener listener = new VpnOpListener(monitor, 0);
            try {
                ((AppOpsManager) context.getSystemService("appops")).startWatchingActive(VPN_OPS,
                        executor, listener);
            } catch (NoSuchMethodError | IllegalArgumentException unused) {
                // watching stays off where the platform rejects it
            }
        }
        return monitor;
    }

}
