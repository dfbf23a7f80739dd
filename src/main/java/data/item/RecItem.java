package data.item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "rec_list" of other apps (get_appv2: app_id/w/pg): its name and texts, its
 * pictures, the row template it is shown with and the link that a tap opens. Gson fills it from
 * the JSON keys below.
 */
public class RecItem {
    @SerializedName("rec_id")
    public String id = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("subtitle")
    public String subtitle = "";
    @SerializedName("title")
    public String title = "";
    @SerializedName("description")
    public String description = "";
    @SerializedName("image_url")
    public String imageUrl = "";
    @SerializedName("footnote_image_url")
    public String footnoteImageUrl;
    /** 0: row with footnote picture, 1: row with a large picture, else the compact row. */
    @SerializedName("template")
    public int template;
    @SerializedName("link")
    public String link = "";
}
