package com.valsania.datastruct;

import org.json.JSONObject;

import app.util.JsonUtils;

/**
 * One album of a user, as the album API sends it: its id, name, text, cover, picture count and
 * whether strangers may see it (public_flag 0 public, 1 friends only).
 */
public class AlbumInfo {
    public int album_id;
    public String album_nm = "";
    public String album_desc = "";
    public String image_url = "";
    public int image_cnt;
    public int public_flag;

    public void read_fromJSON(JSONObject rec) {
        album_id = JsonUtils.getInt(rec, "album_id");
        album_nm = JsonUtils.getString(rec, "album_nm");
        album_desc = JsonUtils.getString(rec, "album_desc");
        image_url = JsonUtils.getString(rec, "image_url");
        image_cnt = JsonUtils.getInt(rec, "image_cnt");
        public_flag = JsonUtils.getInt(rec, "public_flag");
    }
}
