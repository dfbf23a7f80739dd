/*
 * Decodes one user's language-exchange profile from JSON keys "a" to "g". This covers language,
 * level, voice memo URL and length, and memo text. The numeric level is turned into a localized
 * label while decoding. Levels 1 to 6 have labels.
 */
package com.valsania.datastruct;

import android.content.Context;

import com.valsania.englishradio.R;

import org.json.JSONObject;

import app.util.JsonUtils;

public class LangExUserData {
    public int          user_id;
    public int          lang_id;
    public int          lang_lvl;
    public String       lang_nm="";
    public String       lang_lvl_nm="";
    public String       voice_url = "";
    public int          voice_memo_sec;
    public String       memo = "";
    public int          playstatus = 1;

    /**
     * These bounds, 1 and 6, match the cases handled in get_langlevel_nm.
     */
    public int get_min_level_val(){ return 1; }
    public int get_max_level_val(){ return 6; }

    /**
     * Any level outside 1 to 6, such as 0 from a missing key, falls through the switch and yields
     * an empty string.
     */
    public String get_langlevel_nm(Context ctx, int _lang_lvl){
        String ret = "";
        switch ( _lang_lvl ){
            case 1:
                ret = ctx.getString(R.string.langex_label_level1);
                break;
            case 2:
                ret = ctx.getString(R.string.langex_label_level2);
                break;
            case 3:
                ret = ctx.getString(R.string.langex_label_level3);
                break;
            case 4:
                ret = ctx.getString(R.string.langex_label_level4);
                break;
            case 5:
                ret = ctx.getString(R.string.langex_label_level5);
                break;
            case 6:
                ret = ctx.getString(R.string.langex_label_level6);
                break;
        }
        return ret;
    }

    public void read_fromJSON(Context ctx, JSONObject json_obj){
        user_id = JsonUtils.getInt(json_obj, "a");
        lang_id = JsonUtils.getInt(json_obj, "b");
        lang_lvl = JsonUtils.getInt(json_obj, "c");
        // This runs after lang_lvl is read, so the label matches the level just decoded and not a
        // previous value.
        lang_lvl_nm = get_langlevel_nm(ctx, lang_lvl);
        voice_url = JsonUtils.getString(json_obj, "d");
        voice_memo_sec = JsonUtils.getInt(json_obj, "e");
        memo = JsonUtils.getSafeString(json_obj, "f");
        lang_nm = JsonUtils.getString(json_obj, "g");
    }
}
