/*
 * Receives the active-state changes of the VPN app ops for a VpnOpsMonitor: an op turning active
 * marks the monitor active and sets its start time, an op turning inactive clears it and sets its
 * end time; each change sets lastEventTime (elapsed realtime, ms).
 */
package unnamed;

import android.app.AppOpsManager;
import android.os.SystemClock;

public final class VpnOpListener implements AppOpsManager.OnOpActiveChangedListener {
    public final VpnOpsMonitor monitor;
    public final int kind;

    public VpnOpListener(VpnOpsMonitor monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public final void onOpActiveChanged(String op, int uid, String packageName, boolean active) {
        VpnOpsMonitor monitor = this.monitor;
        long now = SystemClock.elapsedRealtime();
        synchronized (monitor) {
            if (active) {
                if (!monitor.isActive) {
                    monitor.startTime = now;
                }
                monitor.isActive = true;
            } else {
                if (monitor.isActive) {
                    monitor.endTime = now;
                }
                monitor.isActive = false;
            }
            monitor.lastEventTime = now;
        }
    }
}
