/*
 * Holds a radio category's name, two icon sets (file, URL and hash each) and a URL, read from JSON
 * keys of the same names. Every string except the two hash fields is passed through
 * JsonUtils.cleanValue. ext_param is true only when the JSON number is exactly 1.
 */
package com.valsania.datastruct;

import org.json.JSONObject;

import app.util.JsonUtils;

public class RadioConfig {
        public String category_nm = "";
        public String icon_0_file = "";
        public String icon_0_url = "";
        public String icon_0_hash = "";
        public String icon_1_file = "";
        public String icon_1_url = "";
        public String icon_1_hash = "";
        public String url = "";
        public boolean ext_param = false;

    public  void load_fromJSON(JSONObject json_obj) {
        category_nm = JsonUtils.cleanValue(JsonUtils.getString(json_obj,"category_nm"));
        icon_0_file = JsonUtils.cleanValue(JsonUtils.getString(json_obj,"icon_0_file"));
        icon_0_url = JsonUtils.cleanValue(JsonUtils.getString(json_obj,"icon_0_url"));
        icon_0_hash = JsonUtils.getString(json_obj,"icon_0_hash");
        icon_1_file = JsonUtils.cleanValue(JsonUtils.getString(json_obj,"icon_1_file"));
        icon_1_url = JsonUtils.cleanValue(JsonUtils.getString(json_obj,"icon_1_url"));
        icon_1_hash = JsonUtils.getString(json_obj,"icon_1_hash");
        url = JsonUtils.cleanValue(JsonUtils.getString(json_obj,"url"));
        // A missing key or any value other than 1 leaves ext_param false.
        ext_param = JsonUtils.getInt(json_obj,"ext_param") == 1;
    }
}
