package model;

import android.content.Context;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * One sticker pack that the sticker search finds (get_emoticon_v2.php act 1): its id, name,
 * cover picture, author and number of stickers; selected when the user has it.
 */
public class CategoryItem {
    public int id;
    public String name = "";
    public String imageUrl = "";
    public String author = "";
    public int count;
    public boolean selected;

    public void parse(Context context, JSONObject json) {
        id = JsonUtils.getInt(json, "a");
        name = JsonUtils.getString(json, "b");
        imageUrl = JsonUtils.getString(json, "c");
        author = JsonUtils.getString(json, "d");
        count = JsonUtils.getInt(json, "e");
    }
}
