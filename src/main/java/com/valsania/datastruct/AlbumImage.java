/*
 * Holds one album picture: read_fromJSON fills every field from a record of the album API through
 * JsonUtils, and save writes the same fields into the device's albumimage table. The two are
 * independent, so a caller reads a record first and then saves it; a picture saved without reading
 * stores the defaults (zeros and empty text). Saving uses insert or replace, so a row that clashes
 * with one already in the table replaces it instead of failing.
 */
package com.valsania.datastruct;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * One picture of a user's album, as the album API sends it.
 */
public class AlbumImage {
    public int image_id;
    public int album_id;
    /** The owner, and who may see the picture (0 everyone, 1 friends only). */
    public int user_id;
    public int public_flag;
    /**
     * Text fields start as "" so a picture that was never read still binds non-null text when
     * saved.
     */
    public String image_url = "";
    public String image_thumb_url = "";
    public String desc = "";
    public int praise_cnt;
    public int negative_cnt;
    public int comment_cnt;
    public int view_cnt;
    public String update_time = "";

    /**
     * Every field is overwritten from the record, with no check for missing keys. What an absent
     * key yields is up to JsonUtils.getInt and getString.
     */
    public void read_fromJSON(JSONObject rec) {
        image_id = JsonUtils.getInt(rec, "image_id");
        album_id = JsonUtils.getInt(rec, "album_id");
        image_url = JsonUtils.getString(rec, "image_url");
        image_thumb_url = JsonUtils.getString(rec, "image_thumb_url");
        desc = JsonUtils.getString(rec, "desc");
        praise_cnt = JsonUtils.getInt(rec, "praise_cnt");
        negative_cnt = JsonUtils.getInt(rec, "negative_cnt");
        comment_cnt = JsonUtils.getInt(rec, "comment_cnt");
        view_cnt = JsonUtils.getInt(rec, "view_cnt");
        update_time = JsonUtils.getString(rec, "update_time");
        user_id = JsonUtils.getInt(rec, "user_id");
        public_flag = JsonUtils.getInt(rec, "public_flag");
    }

    /** Keeps the picture in the albums' table on the device. */
    public void save(SQLiteDatabase db) {
        // Values bind positionally: the twelve columns and the twelve entries of the array must
        // stay in the same order, or values land in the wrong columns. Binding through ? also
        // keeps quotes in desc or the URLs from breaking the statement.
        db.execSQL("insert or replace into albumimage(image_id, image_url, image_thumb_url, album_id, user_id, public_flag, desc,"
                        + " praise_cnt, negative_cnt, comment_cnt, view_cnt, update_time) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{image_id, image_url, image_thumb_url, album_id, user_id, public_flag, desc,
                        praise_cnt, negative_cnt, comment_cnt, view_cnt, update_time});
    }
}
