/*
 * Decodes a proficiency level from JSON, with the numeric level read from "a" and its description
 * from "b".
 */
package com.valsania.datastruct;

import android.content.Context;

import org.json.JSONObject;

import app.util.JsonUtils;

public class LangExLevel {
    public int          level;
    public String       level_desc = "";


    public void read_fromJSON(Context ctx, JSONObject json_obj){
        level = JsonUtils.getInt(json_obj, "a");
        level_desc = JsonUtils.getString(json_obj, "b");
    }

}
