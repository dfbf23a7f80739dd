package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the older screens keep on the device: flags, values and records, in the "older_store"
 * preferences.
 */
public final class LocalDataStore {
    private final SharedPreferences prefs;

    public LocalDataStore(Context context) {
        prefs = context.getSharedPreferences("older_store", Context.MODE_PRIVATE);
    }

    /** The user's default flag (which screen and choices this user starts with). */
    public void setUserFlag(int userId, int flag) {
        prefs.edit().putInt("user_flag_" + userId, flag).apply();
    }

    /** The device's default flag, for any user. */
    public void setGlobalFlag(int flag) {
        prefs.edit().putInt("global_flag", flag).apply();
    }
}
