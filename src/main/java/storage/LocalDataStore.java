package storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import org.json.JSONObject;

import java.util.ArrayList;

import app.util.JsonUtils;

/**
 * What the older screens keep on the device: flags, values and records, in the "older_store"
 * preferences.
 */
public final class LocalDataStore {
    private final Context context;
    private final SharedPreferences prefs;

    public LocalDataStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("older_store", Context.MODE_PRIVATE);
    }

    public static LocalDataStore getInstance(Context context) {
        return ERApplication.getInstance().localDataStore;
    }

    /** Fills user from a user record of the server and keeps it. */
    public void parseUserInfo(JSONObject json, UserInfo user) {
        user.load_fromJSON(json);
        if (json.has("a")) user.user_id = JsonUtils.getInt(json, "a");
        if (user.user_id != 0 && batch == 0) user.save(context);
        else if (user.user_id != 0) pending.add(user);
    }

    // A batch of records (beginUpdate ... endUpdate, or its other names) is saved once at its end.
    private int batch;
    private final ArrayList<UserInfo> pending = new ArrayList<>();

    public void beginUpdate() {
        batch++;
    }

    public void endUpdate() {
        if (batch > 0 && --batch == 0) {
            for (UserInfo user : pending) user.save(context);
            pending.clear();
        }
    }

    public void beginTransaction() {
        beginUpdate();
    }

    public void endTransaction() {
        endUpdate();
    }

    /** The user with this id as kept on the device (the signed-in user as the login gave it). */
    public UserInfo getUserInfo(int userId) {
        UserInfo current = ERApplication.getSettings().getCurrentUser();
        if (current.user_id == userId) return current;
        UserInfo user = UserInfo.load(context, userId);
        if (user == null) {
            user = new UserInfo();
            user.user_id = userId;
        }
        return user;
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
