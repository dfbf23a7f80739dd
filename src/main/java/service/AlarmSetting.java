package service;

import api.ApiConfig;
import app.api.ApiClient.RequestSigner;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import http.HttpCallback;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The wake-up alarm of the older settings: its time, repeat days, station and play duration, kept
 * in the "alarm_setting" preferences. upload() saves it and sends it to the server;
 * scheduleNotification sets the system alarm at which the alarm notification is shown (AlarmReceiver),
 * and a repeating alarm is set again for its next day when it goes off.
 */
public class AlarmSetting {
    private static final String PREFS = "alarm_setting";
    private static final String CHANNEL_ID = "alarm";
    private static final int REQUEST_ALARM = 7101;
    /** The opened screen's extras: the station to play and for how many seconds (0: no limit). */
    public static final String EXTRA_RADIO_ID = "alarm_radio_id";
    public static final String EXTRA_DURATION = "alarm_duration";

    private final Context context;

    public boolean enabled;
    /** Day bits: 1 Monday, 2 Tuesday, 4 Wednesday, 8 Thursday, 16 Friday, 32 Saturday, 64 Sunday; 0 rings once. */
    public int repeatDays;
    /** Two-digit strings, "" when no time is saved. */
    public String hour = "";
    public String minute = "";
    public int radioId;
    public String radioTitle = "";
    /** Play duration in seconds; 0 when none is chosen. */
    public int duration;
    public String pushToken = "";
    /** The screen that the alarm notification opens, as scheduleNotification was last given it. */
    private String activityClass = "";

    public AlarmSetting(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences p = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        enabled = p.getBoolean("enabled", false);
        repeatDays = p.getInt("repeat_days", 0);
        hour = p.getString("hour", "");
        minute = p.getString("minute", "");
        radioId = p.getInt("radio_id", 0);
        radioTitle = p.getString("radio_title", "");
        duration = p.getInt("duration", 0);
        pushToken = p.getString("push_token", "");
        activityClass = p.getString("activity", "");
    }

    public boolean hasDay(int day) {
        return (repeatDays & day) != 0;
    }

    private void save() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", enabled)
                .putInt("repeat_days", repeatDays)
                .putString("hour", hour)
                .putString("minute", minute)
                .putInt("radio_id", radioId)
                .putString("radio_title", radioTitle)
                .putInt("duration", duration)
                .putString("push_token", pushToken)
                .putString("activity", activityClass)
                .apply();
    }

    /** Saves the alarm on the device and sends it to the server. */
    public void upload() {
        save();
        String url = ERApplication.getServerManager().getBaseUrl()
                + "/" + ApiConfig.apiPath + "/set_alarm.php";

        HashMap<String, String> params = new HashMap<>();
        params.put("alarm_on", enabled ? "1" : "0");
        params.put("hour", hour);
        params.put("minute", minute);
        params.put("repeat_days", String.valueOf(repeatDays));
        params.put("radio_id", String.valueOf(radioId));
        params.put("duration", String.valueOf(duration));
        params.put("push_token", pushToken);
        params.put("tm_nm", Calendar.getInstance().getTimeZone().getID());

        RequestSigner.sign(params);

        ERApplication.getHttpClient().post(url, params, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String content) {
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                ERApplication.getServerManager().reset();
            }
        });
    }

    private PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, REQUEST_ALARM, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void cancelNotification() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) alarmManager.cancel(alarmIntent(context));
    }

    /**
     * Sets the system alarm for the next time the alarm rings (its time today or later, on a repeat
     * day when it repeats); the notification then opens the screen with this class name.
     */
    public void scheduleNotification(Context context, String activityClassName) {
        activityClass = activityClassName;
        save();
        if (!enabled || TextUtils.isEmpty(hour) || TextUtils.isEmpty(minute)) return;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextRingTime(), alarmIntent(context));
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextRingTime(), alarmIntent(context));
        }
    }

    /** The next time the alarm rings, in milliseconds. */
    private long nextRingTime() {
        Calendar now = Calendar.getInstance();
        Calendar ring = (Calendar) now.clone();
        ring.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        ring.set(Calendar.MINUTE, Integer.parseInt(minute));
        ring.set(Calendar.SECOND, 0);
        ring.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 8; i++) {
            if (ring.after(now) && (repeatDays == 0 || hasDay(dayBit(ring.get(Calendar.DAY_OF_WEEK)))))
                break;
            ring.add(Calendar.DAY_OF_MONTH, 1);
        }
        return ring.getTimeInMillis();
    }

    /** The repeat-day bit of a Calendar weekday: Sunday 64, Monday 1 ... Saturday 32. */
    private static int dayBit(int dayOfWeek) {
        return dayOfWeek == Calendar.SUNDAY ? 64 : 1 << (dayOfWeek - Calendar.MONDAY);
    }

    /** Sets the saved alarm again (after a change or when it has rung), or cancels it when it is off. */
    public void reschedule() {
        cancelNotification();
        if (enabled && !TextUtils.isEmpty(activityClass))
            scheduleNotification(context, activityClass);
    }

    /** Shows the alarm notification when the alarm rings, and sets a repeating alarm for its next day. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AlarmSetting alarm = new AlarmSetting(context);
            if (!alarm.enabled) return;

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.older_alarm_channel), NotificationManager.IMPORTANCE_HIGH));
            }
            Intent open = new Intent().setClassName(context, alarm.activityClass)
                    .putExtra(EXTRA_RADIO_ID, alarm.radioId)
                    .putExtra(EXTRA_DURATION, alarm.duration)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent content = PendingIntent.getActivity(context, REQUEST_ALARM, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            nm.notify(REQUEST_ALARM, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                    .setContentTitle(alarm.radioTitle)
                    .setContentText(alarm.hour + ":" + alarm.minute)
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(content)
                    .setAutoCancel(true)
                    .build());

            if (alarm.repeatDays != 0) alarm.reschedule();
        }
    }
}
