package com.valsania.englishradio.older;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The app's notifications in the status bar, as the older screens clear them.
 */
public final class Notifications {
    private final Context context;

    public Notifications(Context context) {
        this.context = context;
    }

    public void clearAll() {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
