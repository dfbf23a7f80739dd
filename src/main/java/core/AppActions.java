package core;

import android.content.Context;

import service.AlarmSetting;

/** What the app does when an older screen has changed something of its own. */
public final class AppActions {
    private AppActions() {
    }

    /** The alarm was changed: the saved alarm is set again from what is saved (or cancelled when it is off). */
    public static void onAlarmUpdated(Context context) {
        new AlarmSetting(context).reschedule();
    }
}
