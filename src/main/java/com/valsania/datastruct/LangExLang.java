/*
 * Decodes a language entry from JSON, with its id read from key "a" and its name from "b".
 */
package com.valsania.datastruct;

import android.content.Context;

import org.json.JSONObject;

import app.util.JsonUtils;

public class LangExLang {

    public int          lang_id;
    public String       lang_nm="";

    public void read_fromJSON(Context ctx, JSONObject json_obj){
        lang_id = JsonUtils.getInt(json_obj, "a");
        lang_nm = JsonUtils.getString(json_obj, "b");
    }
}
