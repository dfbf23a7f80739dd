package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.valsania.datastruct.Emoticon;
import com.valsania.datastruct.EmoticonCategory;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.chat.store.DatabaseManager;
import app.chat.store.EmoticonDao;
import emoticon.EmoticonItem;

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

    /** The user's stored value (kept with the user's flag). */
    public void setUserValue(int userId, int value) {
        prefs.edit().putInt("user_value_" + userId, value).apply();
    }

    // ----- values kept for a user (by the user's id) or for the device -----
    public int getUserInt(String userId, String key, int fallback) {
        try {
            return Integer.parseInt(getUserString(userId, key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String getUserString(String userId, String key, String fallback) {
        return prefs.getString("user_" + userId + "_" + key, fallback);
    }

    public void saveUserString(String userId, String key, String value) {
        prefs.edit().putString("user_" + userId + "_" + key, value).apply();
    }

    /** A value of the signed-in user. */
    public void saveString(String key, String value) {
        saveUserString(userId(), key, value);
    }

    public boolean getBoolean(String key, boolean fallback) {
        return prefs.getBoolean(key, fallback);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void beginBatch() {
        beginUpdate();
    }

    public void endBatch() {
        endUpdate();
    }

    /** Takes a user record of the server into user and keeps it. */
    public void updateUserInfo(JSONObject json, UserInfo user) {
        parseUserInfo(json, user);
    }

    /** The user with this id as kept on the device, or null when none is. */
    public UserInfo getUser(int userId) {
        UserInfo current = ERApplication.getSettings().getCurrentUser();
        if (current.user_id == userId) return current;
        return UserInfo.load(context, userId);
    }

    public void updateUserFromJson(JSONObject json, UserInfo user) {
        parseUserInfo(json, user);
    }

    public void saveUser(UserInfo user) {
        cacheUser(user);
    }

    /** Keeps the user's record. */
    public void cacheUser(UserInfo user) {
        if (user.user_id != 0) user.save(context);
    }

    /** The device's default flag, for any user. */
    public void setGlobalFlag(int flag) {
        prefs.edit().putInt("global_flag", flag).apply();
    }

    // ----- the user's emoticons: the program's emoticon tables (app/chat/store), with each
    // picture's bytes in the table's img_data -----
    private DatabaseManager emoticonDb;

    private DatabaseManager emoticonDatabase() {
        if (emoticonDb == null) emoticonDb = new DatabaseManager(context);
        return emoticonDb;
    }

    private EmoticonDao emoticons() {
        return new EmoticonDao(emoticonDatabase());
    }

    private static String userId() {
        return String.valueOf(ERApplication.getSettings().getCurrentUser().user_id);
    }

    public EmoticonCategory findCategory(String categoryId) {
        return getEmoticonCategory(categoryId);
    }

    public void insertCategory(EmoticonCategory category) {
        saveEmoticonCategory(category);
    }

    public void insertEmoticon(Emoticon e) {
        saveEmoticon(e);
    }

    /** Ends a batch of writes (beginTransaction ... commit). */
    public void commit() {
        endTransaction();
    }

    /** The display number after the user's last category. */
    public int getNextDispNo() {
        int next = 0;
        for (emoticon.EmoticonCategory row : emoticons().getCategories(userId())) {
            next = Math.max(next, row.getDisplayOrder() + 1);
        }
        return next;
    }

    /** The user's emoticon categories, in their order. */
    public ArrayList<EmoticonCategory> getEmoticonCategories() {
        ArrayList<EmoticonCategory> list = new ArrayList<>();
        for (emoticon.EmoticonCategory row : emoticons().getCategories(userId())) {
            list.add(getEmoticonCategory(row.getCategoryId()));
        }
        return list;
    }

    /** The category with this id, or null. */
    public EmoticonCategory getEmoticonCategory(String categoryId) {
        for (emoticon.EmoticonCategory row : emoticons().getCategories(userId())) {
            if (row.getCategoryId().equals(categoryId)) {
                EmoticonCategory category = new EmoticonCategory();
                category.category_id = row.getCategoryId();
                category.category_nm = row.getCategoryName();
                category.disp_no = row.getDisplayOrder();
                category.custom = row.getCustom();
                category.used_cnt = row.getUsedCount();
                return category;
            }
        }
        return null;
    }

    public void saveEmoticonCategory(EmoticonCategory category) {
        emoticons().upsertCategory(new emoticon.EmoticonCategory(userId(), category.category_id,
                category.category_nm, category.disp_no, category.custom, category.used_cnt));
    }

    /** Adds the category's emoticons, in their order, to list. */
    public void loadEmoticons(String categoryId, ArrayList list) {
        for (EmoticonItem row : emoticons().getEmoticons(userId(), categoryId)) list.add(toEmoticon(row));
    }

    private Emoticon toEmoticon(EmoticonItem row) {
        Emoticon e = new Emoticon();
        e.image_hash = row.getImageHash();
        e.category_id = row.getCategoryId();
        e.disp_no = row.getDisplayOrder();
        e.image_thumb_url = row.getThumbUrl();
        e.src_url_hash = row.getSrcUrlHash() == null ? "" : row.getSrcUrlHash();
        try (Cursor cursor = emoticonDatabase().readableDb().rawQuery(
                "select img_data from emoticon where user_id=? and image_hash=?", new String[]{userId(), e.image_hash})) {
            if (cursor.moveToNext() && !cursor.isNull(0)) e.img_data = cursor.getBlob(0);
        }
        return e;
    }

    /** Keeps the emoticon (and its bytes, when it has them). */
    public void saveEmoticon(Emoticon e) {
        emoticons().upsertEmoticon(new EmoticonItem(userId(), e.image_hash, e.image_thumb_url, e.category_id,
                e.disp_no, true, 0, e.src_url_hash));
        if (e.img_data == null) return;
        emoticonDatabase().writableDb().execSQL("update emoticon set img_data=? where user_id=? and image_hash=?",
                new Object[]{e.img_data, userId(), e.image_hash});
    }

    public void deleteEmoticon(String imageHash, String categoryId) {
        emoticonDatabase().writableDb().execSQL("delete from emoticon where user_id=? and image_hash=? and category_id=?",
                new Object[]{userId(), imageHash, categoryId});
    }

    /** The emoticon kept for this source URL hash, or null. */
    public Emoticon getEmoticonBySrcUrlHash(String srcUrlHash) {
        for (emoticon.EmoticonCategory category : emoticons().getCategories(userId())) {
            for (EmoticonItem row : emoticons().getEmoticons(userId(), category.getCategoryId())) {
                if (srcUrlHash.equals(row.getSrcUrlHash())) return toEmoticon(row);
            }
        }
        return null;
    }

    /** The display number after the category's last emoticon. */
    public int getNextDispNo(String categoryId) {
        int next = 0;
        List<EmoticonItem> rows = emoticons().getEmoticons(userId(), categoryId);
        for (EmoticonItem row : rows) next = Math.max(next, row.getDisplayOrder() + 1);
        return next;
    }
}
