/*
 * Builds platform toasts for the older screens. Every public method ends in makeToast, which
 * creates the toast but does not show it, so callers must call show() on the result. Methods
 * without a duration use LENGTH_SHORT.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the older screens. duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1); the kind
 * (success, warning, error) and withIcon only say how the message is meant, and all show as the
 * platform's toast.
 */
public final class ToastHelper {
    /**
     * Only static methods; the private constructor keeps instances from being made.
     */
    private ToastHelper() {
    }

    public static Toast makeToast(Context context, CharSequence message, int duration, boolean withIcon) {
        // Any duration other than LENGTH_LONG, such as 5 or -1, becomes LENGTH_SHORT, so the
        // platform only receives one of its two values.
        return Toast.makeText(context, message, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static Toast make(Context context, CharSequence message, int duration, boolean withIcon) {
        return makeToast(context, message, duration, withIcon);
    }

    public static Toast create(Context context, CharSequence message, int duration, boolean withIcon) {
        return makeToast(context, message, duration, withIcon);
    }

    public static Toast create(Context context, CharSequence message) {
        return makeToast(context, message, Toast.LENGTH_SHORT, false);
    }

    /**
     * The given duration goes through the same clamp, so LENGTH_LONG is the only way to get a long
     * toast.
     */
    public static Toast makeText(Context context, CharSequence message, int duration) {
        return makeToast(context, message, duration, false);
    }

    public static Toast makeText(Context context, CharSequence message) {
        return makeToast(context, message, Toast.LENGTH_SHORT, false);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return makeToast(context, message, duration, withIcon);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return makeToast(context, message, duration, withIcon);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return makeToast(context, message, duration, withIcon);
    }
}
