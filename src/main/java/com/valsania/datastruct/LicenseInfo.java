/*
 * Holds a license text and its version, loaded from JSON "version" and "content" keys.
 */
package com.valsania.datastruct;

import org.json.JSONObject;

import app.util.JsonUtils;

public class LicenseInfo {
    public String version = "";
    public String content = "";

    /**
     * Example: country_id 3 with version "2" gives the key "3_license_2".
     */
    public String get_licensekey(int country_id){
        return String.valueOf(country_id) + "_license_" + version;
    }

    public void load_fromJSON(JSONObject json_obj) {
        version = JsonUtils.getString(json_obj,"version");
        content = JsonUtils.getSafeString(json_obj,"content");
    }
}
