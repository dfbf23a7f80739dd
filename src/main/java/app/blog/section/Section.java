/*
 * Parses one section of a category page from JSON into a fixed set of values: id, key, URL,
 * category, type, heading and optional ad. It also fills two lists, the station items and their
 * programmes. Every field is final and set only in the constructor; the getters hand out the lists
 * themselves, not copies.
 */
package app.blog.section;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One section of a category page: a row of stations (CATEGORY), a list of products loaded from
 * url (PRODUCT) or an ad frame (ADSFRAME), with the programmes on air of its stations.
 */
public class Section {
    public enum Type { CATEGORY, PRODUCT, ADSFRAME }

    /** The section's heading; stations of a section with a playlist show as full rows. */
    public static class Header {
        private final String name;
        private final boolean withPlaylist;

        Header(String name, boolean withPlaylist) {
            this.name = name;
            this.withPlaylist = withPlaylist;
        }

        public String getName() { return name; }

        public boolean isWithPlaylist() { return withPlaylist; }
    }

    public static class Ad {
        private final AdResult adResult;

        Ad(AdResult adResult) { this.adResult = adResult; }

        public AdResult getAdResult() { return adResult; }
    }

    private final String id;
    private final String key;
    private final String url;
    private final String category;
    private final Type type;
    private final boolean expanded;
    private final Header header;
    private final Ad ad;
    private final List<SectionItem> items = new ArrayList<>();
    private final List<RadioProgram> playlists = new ArrayList<>();

    public Section(JSONObject json) {
        id = json.optString("id");
        // key, url and category read an empty or missing value as null, while id reads a missing
        // value as "".
        key = ListItem.optString(json, "key");
        url = ListItem.optString(json, "url");
        category = ListItem.optString(json, "category");
        String t = json.optString("type");
        // Only "product" and "adsframe" are recognised; any other value, including a missing type,
        // gives CATEGORY.
        type = "product".equals(t) ? Type.PRODUCT : "adsframe".equals(t) ? Type.ADSFRAME : Type.CATEGORY;
        // expanded and with_playlist are true only for the value 1.
        expanded = json.optInt("expanded") == 1;
        // A missing title reads as "", so getTitle() returns "" and not null.
        header = new Header(json.optString("title"), json.optInt("with_playlist") == 1);
        JSONObject adJson = json.optJSONObject("ad");
        // getAd() is null whenever the JSON has no "ad" object, whatever the section's type.
        ad = adJson != null ? new Ad(new AdResult(adJson)) : null;
        JSONArray array = json.optJSONArray("items");
        // Entries that are not JSON objects are skipped in both loops, so the lists may be shorter
        // than the JSON arrays.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) items.add(new SectionItem(obj));
        }
        array = json.optJSONArray("playlists");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) playlists.add(new RadioProgram(obj));
        }
    }

    public String getId() { return id; }

    public String getKey() { return key; }

    /** Where the products of a PRODUCT section are loaded from. */
    public String getUrl() { return url; }

    public String getCategory() { return category; }

    public String getTitle() { return header.getName(); }

    public Type getType() { return type; }

    public boolean isExpanded() { return expanded; }

    public Header getHeader() { return header; }

    public Ad getAd() { return ad; }

    public List<SectionItem> getItems() { return items; }

    public List<RadioProgram> getPlaylists() { return playlists; }
}
