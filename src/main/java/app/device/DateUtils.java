/*
 * Formats, parses and re-zones timestamps in the pattern yyyy-MM-dd HH:mm:ss with US locale, and
 * turns elapsed seconds into localized "time ago" strings. timeAgo parses its input with parseDate
 * and passes the difference in seconds to formatDuration, and minutesAgo converts minutes to
 * seconds first. Failures don't throw: methods fall back to an empty string, the current time or
 * the unchanged input.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;
import app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    public static String formatDate(Date date) {
        try {
            // A new SimpleDateFormat is built on each call because that class is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getDefault());
            return format.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    public static Date now() {
        return new Date();
    }

    public static Date parseDate(String date) {
        Date date2;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getDefault());
            date2 = format.parse(date);
        } catch (Exception e) {
            // Unparseable input becomes the current time, so timeAgo then measures about 0 seconds
            // and reports the past minute.
            date2 = new Date();
        }
        return date2;
    }

    public static String convertTimeZone(String date, String tz) {
        String time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The input is read as wall time in tz and rewritten in the device zone;
            // TimeZone.getTimeZone treats an unknown ID as GMT.
            format.setTimeZone(TimeZone.getTimeZone(tz));

            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format2.setTimeZone(TimeZone.getDefault());
            Date parsed = format.parse(date);
            time = format2.format(parsed);
        } catch (Exception e) {
            time = date;
        }
        return time;
    }

    public static String timeAgo(Context context, String time) {
        Date date = new Date();
        Date date2 = parseDate(time);
        return formatDuration(context, (date.getTime() - date2.getTime()) / 1000);
    }

    public static String minutesAgo(Context context, int minutes) {
        // The 60L operand makes the product long, so large minute counts don't overflow int.
        return formatDuration(context, minutes * 60L);
    }

    public static String formatDuration(Context context, long seconds) {
        // Future times give negative differences; clamping them to zero puts them in the
        // under-two-minutes bucket.
        if (seconds < 0) {
            seconds = 0;
        }

        if (seconds < 120) {
            Resources resources = context.getResources();
            return resources.getString(R.string.the_past_minute);
        }

        int minutes = (int) (seconds / 60);
        if (minutes < 60) {
            return String.format(context.getString(R.string.minutes_ago), minutes);
        }

        // Each bucket truncates: 7,500 seconds is 125 minutes, which is 2 hours, so hours_ago is
        // formatted with 2.
        int hours = minutes / 60;
        if (hours < 24) {
            return String.format(context.getString(R.string.hours_ago), hours);
        }

        int days = hours / 24;
        if (days < 30) {
            return String.format(context.getString(R.string.days_ago), days);
        }

        // A month counts as 30 days and a year as 12 such months: 400 days gives 13 months, so
        // year_ago is formatted with 1.
        int months = days / 30;
        if (months < 12) {
            return String.format(context.getString(R.string.months_ago), months);
        }
        return String.format(context.getString(R.string.year_ago), Math.max(months / 12, 1));
    }
}
