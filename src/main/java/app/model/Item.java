package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One node of the radio menu (the drawer's entries and the app info's "m" list). A node names the
 * category page it opens: targetPageId, and optionally a category id (cid) and a sub id (sid).
 */
public class Item {
    @SerializedName("id")
    private String id = "";
    @SerializedName("key")
    private String key;
    @SerializedName("title")
    private String title;
    @SerializedName("icon")
    private String iconName;
    @SerializedName("target_page_id")
    private String targetPageId;
    @SerializedName("cid")
    private String cid;
    @SerializedName("sid")
    private String sid;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    /** The selection key; a node without one is selected by its id. */
    public String getKey() { return key != null ? key : id; }

    public String getTitle() { return title; }

    public String getIconName() { return iconName; }

    /** The page to load; a node that names no other page opens its own id. */
    public String getTargetPageId() {
        return targetPageId != null && !targetPageId.isEmpty() ? targetPageId : id;
    }

    public String getCid() { return cid; }

    public String getSid() { return sid; }
}
