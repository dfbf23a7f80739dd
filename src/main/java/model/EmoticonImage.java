package model;

import android.content.Context;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * One sticker of a pack (get_emoticon_v2.php act 2): its name, picture, hash and the picture's
 * bytes once downloaded; selected when the user ticks it for installing.
 */
public class EmoticonImage {
    public String name = "";
    public String imageUrl = "";
    public String thumbUrl = "";
    public String imageHash = "";
    public byte[] imageData;
    public boolean selected;

    public void parse(Context context, JSONObject json) {
        name = JsonUtils.getString(json, "a");
        imageUrl = JsonUtils.getString(json, "b");
        imageHash = JsonUtils.getString(json, "c");
        thumbUrl = JsonUtils.getString(json, "e").isEmpty() ? imageUrl : JsonUtils.getString(json, "e");
    }
}
