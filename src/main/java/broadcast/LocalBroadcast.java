/*
 * Wraps LocalBroadcastManager, so sending, registering and unregistering all go through the
 * manager for the app's current instance, and broadcasts stay inside the process.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsania.englishradio.EnglishRadioApp;

/** Broadcasts inside the app, between the older screens. */
public final class LocalBroadcast {
    private LocalBroadcast() {
    }

    private static LocalBroadcastManager manager() {
        // getInstance hands back one shared manager per process. A receiver registered here is
        // therefore reached by send, and it must be passed to unregister as the same object.
        return LocalBroadcastManager.getInstance(EnglishRadioApp.getCurrentInstance());
    }

    public static void send(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }
}
