/*
 * Text helpers that the compiled callers reach under one name: number parsing, server times and
 * time-ago phrases, stored text, and string resources (through the composer in composables).
 * They hand on to the program's own helpers (app.util.DateFormatUtils, app.device.DateUtils,
 * app.util.CipherUtil) and to Compose's stringResource.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.valsania.englishradio.EnglishRadioApp;

import java.util.Date;

import app.device.DateUtils;
import app.util.CipherUtil;
import app.util.DateFormatUtils;

public final class StringUtils {

    private StringUtils() {
    }

    /** The number in text, or 0 when there is none. */
    public static int parseIntSafe(String text) {
        return DateFormatUtils.parseIntOrZero(text);
    }

    public static long toLongOrZero(String text) {
        return DateFormatUtils.parseLongOrZero(text);
    }

    /** A numeric id as a number, for ordering; 0 when it is not one. */
    public static long parseNumber(String text) {
        return DateFormatUtils.parseLongOrZero(text);
    }

    /** The first non-empty of the two texts, or null. */
    public static String pickText(String first, String second) {
        return DateFormatUtils.firstNonEmpty(first, second);
    }

    /** A server time as the device's local date and time. */
    public static String formatTime(String serverTime) {
        return DateFormatUtils.toLocalDateTime(serverTime);
    }

    /** How long ago a time was, as one localized phrase. */
    public static String formatTime(Context context, String time) {
        return DateUtils.timeAgo(context, time);
    }

    public static String formatElapsed(Context context, long seconds) {
        return DateUtils.formatDuration(context, seconds);
    }

    public static Date parseDate(String time) {
        return DateUtils.parseDate(time);
    }

    /** Stored text in its readable form. */
    public static String decode(String stored) {
        return CipherUtil.decrypt(stored);
    }

    public static String getString(int id) {
        return EnglishRadioApp.getCurrentInstance().getString(id);
    }

    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }
}
