package com.valsania.datastruct;

import org.json.JSONObject;

import app.util.JsonUtils;

/** A profile picture the user had before, from the server's picture history. */
public class UserImageHistory {
    public long image_id;
    public String image_url = "";
    public String image_thumb_url = "";
    public String update_time = "";

    public void load_fromJSON(JSONObject json) {
        image_id = JsonUtils.getLong(json, "image_id");
        image_url = JsonUtils.getString(json, "image_url");
        image_thumb_url = JsonUtils.getString(json, "image_thumb_url");
        update_time = JsonUtils.getString(json, "update_time");
    }
}
