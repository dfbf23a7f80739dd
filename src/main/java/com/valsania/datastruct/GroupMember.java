/*
 * Maps a group member between a JSON object with the short keys "a" and "a1" and public fields. A
 * complete load also looks up the member's cached user record through the application's user
 * manager.
 */
package com.valsania.datastruct;

import com.valsania.englishradio.ERApplication;

import org.json.JSONObject;

import app.util.JsonUtils;

public class GroupMember {
    public int     user_id;
    public String  nick_nm = "";
    public UserInfo data = null;
    public boolean selected;

    /**
     * When is_complete is false, data keeps whatever it held before. When it is true, data may
     * become null if the user manager has no cached entry.
     */
    public void load_fromJSON(JSONObject json_obj, boolean is_complete) {
        user_id = JsonUtils.getInt(json_obj,"a");
        nick_nm = JsonUtils.getSafeString(json_obj,"a1");
        if ( is_complete ){
            data = ERApplication.getInstance().userManager.getUser(user_id);
        }
    }

    /**
     * The nickname is passed through JsonUtils.encodeString before it is stored. Any exception is
     * logged and null is returned, so callers must handle a null result.
     */
    public JSONObject save_toJSON() {
        JSONObject json_obj = null;
        try {
            json_obj = new JSONObject();
            json_obj.put("a", user_id);
            json_obj.put("a1", JsonUtils.encodeString(nick_nm));
        }
        catch (Exception ex){
            JsonUtils.logError(ex);
            json_obj = null;
        }
        return json_obj;
    }
}
