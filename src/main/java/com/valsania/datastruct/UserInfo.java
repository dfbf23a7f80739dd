/*
 * Holds a user's profile and keeps it on the device in one SharedPreferences file, one JSON text
 * per user under the key getPrimaryKeyByID gives. save turns the user into JSON with save_toJSON,
 * drops the password and stores the text; load reads the text back and rebuilds the user with
 * load_fromJSON, returning null when there is no entry or it will not parse. load_fromJSON only
 * takes the keys present, so it can also merge a partial record into a user already held.
 * deleteImage clears the picture fields in memory only; a later save stores the change.
 */
package com.valsania.datastruct;

import android.content.Context;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * A user as the older screens keep one: the server's user record (its JSON keys are the field
 * names), saved on the device under getPrimaryKeyByID(user_id).
 */
public class UserInfo {
    /**
     * The SharedPreferences file that holds every saved user, one entry each.
     */
    private static final String STORE = "user_info";

    public int user_id;
    public String user_nm = "";
    public String nick_nm = "";
    /**
     * save removes this before storing, so a user rebuilt by load has passwd "".
     */
    public String passwd = "";
    /** The session key of this user's login. */
    public String user_session_key = "";
    public int sex;
    public int interest_sex;
    public int birth_year;
    public int birth_month;
    public int birth_day;
    /**
     * The id that deleteImage matches to decide whether to clear the picture.
     */
    public long img_id;
    public String image_url = "";
    public String image_thumb_url = "";
    public String image_update_time = "";
    public String custom_desc = "";
    public String user_sign = "";
    public String area = "";
    public String profession = "";
    public String interest = "";
    public String user_memo = "";
    public String voice_memo = "";
    public String cc = "";
    public String timezone = "";
    public int member_status;
    public int activity_level;
    public int praise_cnt;
    public int negative_cnt;
    public int blacklist_cnt;
    public int points;
    public int view_cnt;
    public int album_cnt;
    public int album_image_cnt;
    public long last_update;
    // Friend request data, when this user asked to be a friend.
    public String req_msg = "";
    public String req_country = "";
    public String req_time = "";
    /**
     * user_session_key, the req_ fields and these flags have no key in save_toJSON or
     * load_fromJSON. save and load therefore never carry them, and a loaded user has them empty or
     * false.
     */
    public boolean recently_active;
    public boolean isnew;
    public boolean editing;

    /**
     * For example, user 42 is stored as "user_42". deleteFromKeyStore takes a whole key, so
     * callers build it here.
     */
    public static String getPrimaryKeyByID(int userId) {
        return "user_" + userId;
    }

    public static void deleteFromKeyStore(Context context, String key) {
        // apply changes the preferences in memory at once and writes the file in the background.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** The saved user with this id, or null. */
    public static UserInfo load(Context context, int userId) {
        String text = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(getPrimaryKeyByID(userId), null);
        // No entry under the key gives null, the same as a bad entry below.
        if (text == null) return null;
        try {
            UserInfo user = new UserInfo();
            user.load_fromJSON(new JSONObject(text));
            return user;
        } catch (Exception e) {
            JsonUtils.logException(e);
            return null;
        }
    }

    /** Takes the fields that the JSON has; the others keep their values. */
    public void load_fromJSON(JSONObject json) {
        // Each key is checked with has, so absent keys keep the current values. A record holding
        // only nick_nm changes nick_nm and nothing else.
        user_id = json.has("user_id") ? JsonUtils.getInt(json, "user_id") : user_id;
        user_nm = str(json, "user_nm", user_nm);
        nick_nm = str(json, "nick_nm", nick_nm);
        passwd = str(json, "passwd", passwd);
        sex = json.has("sex") ? JsonUtils.getInt(json, "sex") : sex;
        interest_sex = json.has("interest_sex") ? JsonUtils.getInt(json, "interest_sex") : interest_sex;
        birth_year = json.has("birth_year") ? JsonUtils.getInt(json, "birth_year") : birth_year;
        birth_month = json.has("birth_month") ? JsonUtils.getInt(json, "birth_month") : birth_month;
        birth_day = json.has("birth_day") ? JsonUtils.getInt(json, "birth_day") : birth_day;
        img_id = json.has("img_id") ? JsonUtils.getLong(json, "img_id") : img_id;
        image_url = str(json, "image_url", image_url);
        image_thumb_url = str(json, "image_thumb_url", image_thumb_url);
        image_update_time = str(json, "image_update_time", image_update_time);
        custom_desc = str(json, "custom_desc", custom_desc);
        user_sign = str(json, "user_sign", user_sign);
        area = str(json, "area", area);
        profession = str(json, "profession", profession);
        interest = str(json, "interest", interest);
        user_memo = str(json, "user_memo", user_memo);
        voice_memo = str(json, "voice_memo", voice_memo);
        cc = str(json, "cc", cc);
        timezone = str(json, "timezone", timezone);
        member_status = json.has("member_status") ? JsonUtils.getInt(json, "member_status") : member_status;
        activity_level = json.has("activity_level") ? JsonUtils.getInt(json, "activity_level") : activity_level;
        praise_cnt = json.has("praise_cnt") ? JsonUtils.getInt(json, "praise_cnt") : praise_cnt;
        negative_cnt = json.has("negative_cnt") ? JsonUtils.getInt(json, "negative_cnt") : negative_cnt;
        blacklist_cnt = json.has("blacklist_cnt") ? JsonUtils.getInt(json, "blacklist_cnt") : blacklist_cnt;
        points = json.has("points") ? JsonUtils.getInt(json, "points") : points;
        view_cnt = json.has("view_cnt") ? JsonUtils.getInt(json, "view_cnt") : view_cnt;
        album_cnt = json.has("album_cnt") ? JsonUtils.getInt(json, "album_cnt") : album_cnt;
        album_image_cnt = json.has("album_image_cnt") ? JsonUtils.getInt(json, "album_image_cnt") : album_image_cnt;
        last_update = json.has("last_update") ? JsonUtils.getLong(json, "last_update") : last_update;
    }

    /**
     * Gives the JSON's text for key when present, else current, the string form of the checks
     * above.
     */
    private static String str(JSONObject json, String key, String current) {
        return json.has(key) ? JsonUtils.getString(json, key) : current;
    }

    /**
     * The keys are the same as those load_fromJSON reads, so a saved user rebuilds with the same
     * values, apart from passwd, which save drops. If a put throws, the exception is logged and
     * the JSON built so far is returned.
     */
    public JSONObject save_toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", user_id).put("user_nm", user_nm).put("nick_nm", nick_nm).put("passwd", passwd)
                    .put("sex", sex).put("interest_sex", interest_sex).put("birth_year", birth_year)
                    .put("birth_month", birth_month).put("birth_day", birth_day).put("img_id", img_id)
                    .put("image_url", image_url).put("image_thumb_url", image_thumb_url)
                    .put("image_update_time", image_update_time).put("custom_desc", custom_desc)
                    .put("user_sign", user_sign).put("area", area).put("profession", profession)
                    .put("interest", interest).put("user_memo", user_memo).put("voice_memo", voice_memo)
                    .put("cc", cc).put("timezone", timezone).put("member_status", member_status)
                    .put("activity_level", activity_level).put("praise_cnt", praise_cnt)
                    .put("negative_cnt", negative_cnt).put("blacklist_cnt", blacklist_cnt).put("points", points)
                    .put("view_cnt", view_cnt).put("album_cnt", album_cnt).put("album_image_cnt", album_image_cnt)
                    .put("last_update", last_update);
        } catch (Exception e) {
            JsonUtils.logException(e);
        }
        return json;
    }

    public void save(Context context) {
        JSONObject json = save_toJSON();
        // The password is dropped here, so the stored entry holds none.
        json.remove("passwd");
        // Putting under the same key replaces the user's earlier entry.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                .putString(getPrimaryKeyByID(user_id), json.toString()).apply();
    }

    /** Forgets the profile image when it is the one with this id. */
    public void deleteImage(long imageId) {
        // Only a matching id clears the picture. With img_id 7, deleteImage(7) empties the id and
        // both URLs, while deleteImage(8) changes nothing; image_update_time is kept either way.
        if (img_id == imageId) {
            img_id = 0;
            image_url = "";
            image_thumb_url = "";
        }
    }
}
