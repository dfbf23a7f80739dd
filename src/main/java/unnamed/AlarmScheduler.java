/*
 * Sets and cancels exact alarms for work specs, each keyed by an int alarm id saved per
 * workSpecId. scheduleAlarm reuses a saved id, cancelling its old alarm first. Otherwise it
 * reserves a new id from a counter in the database and saves it before setting the alarm.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

public abstract class AlarmScheduler {
    public static final String TAG = gq4.k("Alarms");

    /**
     * alarmId is the PendingIntent request code, so only an alarm built with this id and this
     * workSpecId's intent is matched. Nothing is cancelled when either lookup returns null.
     */
    public static void cancelAlarm(int alarmId, Context context, String workSpecId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent service = PendingIntent.getService(context, alarmId, m51.a(context, workSpecId), 603979776);
        if (service != null && alarmManager != null) {
            gq4.h().f(TAG, "Cancelling existing alarm with (workSpecId, systemId) (" + workSpecId + ", " + alarmId + ")", new Throwable[0]);
            alarmManager.cancel(service);
        }
    }

    public static void scheduleAlarm(Context context, ob9 workManager, String workSpecId, long triggerAtMillis) {
        int nextId;
        WorkDatabase workDatabase = workManager.c;
        p8d systemIdInfoDao = workDatabase.j();
        s28 systemIdInfo = systemIdInfoDao.u(workSpecId);
        if (systemIdInfo != null) {
            // Cancel before setting so the earlier alarm for this id does not stay behind.
            cancelAlarm(systemIdInfo.b, context, workSpecId);
            int alarmId = systemIdInfo.b;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            PendingIntent service = PendingIntent.getService(context, alarmId, m51.a(context, workSpecId), 201326592);
            if (alarmManager != null) {
                alarmManager.setExact(0, triggerAtMillis, service);
            }
            return;
        }
        // Allocate the next alarm id, wrapping around at Integer.MAX_VALUE.
        synchronized (SettingsToggle.class) {
            workDatabase.c();
            try {
                Long storedId = workDatabase.g().a("next_alarm_manager_id");
                // Example: a stored 5 makes this call use 5 and store 6. No stored value uses 0
                // and stores 1. A stored Integer.MAX_VALUE is used as is and 0 is stored.
                nextId = storedId != null ? (int) storedId.longValue() : 0;
                int i = nextId != Integer.MAX_VALUE ? nextId + 1 : 0;
                workDatabase.g().e(new md6("next_alarm_manager_id", i));
                workDatabase.i();
            } finally {
                // In finally so it runs even when reading or writing the counter throws.
                workDatabase.f();
            }
        }
        // Saving the id means a later call for the same workSpecId takes the reuse branch above.
        systemIdInfoDao.B(new s28(workSpecId, nextId));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent service = PendingIntent.getService(context, nextId, m51.a(context, workSpecId), 201326592);
        if (alarmManager != null) {
            alarmManager.setExact(0, triggerAtMillis, service);
        }
    }
}
