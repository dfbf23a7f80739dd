package util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's times ("yyyy-MM-dd HH:mm:ss" in the server's time zone) for the older screens.
 */
public final class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtils() {
    }

    private static Date parse(String time, String zone) {
        if (time == null || time.isEmpty()) return null;
        SimpleDateFormat in = new SimpleDateFormat(PATTERN, Locale.US);
        in.setTimeZone(TimeZone.getTimeZone(zone));
        try {
            return in.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A server time in the given zone as the same moment on this device's clock; text that is no time stays. */
    public static String convertTimeZone(String time, String zone) {
        Date date = parse(time, zone);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public static String format(String time, String zone) {
        return convertTimeZone(time, zone);
    }

    /** A device-local time as the device shows a date and time ("Mar 5, 14:02"). */
    public static String formatForDisplay(Context context, String localTime) {
        Date date = parse(localTime, TimeZone.getDefault().getID());
        if (date == null) return localTime == null ? "" : localTime;
        return android.text.format.DateUtils.formatDateTime(context, date.getTime(),
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_TIME
                        | android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static String formatTime(Context context, String localTime) {
        return formatForDisplay(context, localTime);
    }
}
