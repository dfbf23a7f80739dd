package app.blog.section;

import app.profile.JsonConvertible;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * A radio station as the category lists, the search and the station page show it: its titles, art,
 * stream URL and format, and the programme on air.
 */
public class ListItem implements JsonConvertible {
    public enum Type { RADIO, PODCAST_ONLY }

    private String id = "";
    private String title;
    private String subtitle;
    private String description;
    private String summary;
    private String intro;
    private String icon;
    private String imageUrl;
    private String logoUrl;
    private String mediaUrl;
    private String format;
    private String airTitle;
    private String playlistImageUrl;
    private Type type = Type.RADIO;

    public ListItem() {
    }

    public ListItem(String radioId) {
        this.id = radioId;
    }

    public ListItem(JSONObject json) {
        id = json.optString("id");
        title = optString(json, "title");
        subtitle = optString(json, "subtitle");
        description = optString(json, "desc");
        summary = optString(json, "summary");
        intro = optString(json, "intro");
        icon = optString(json, "icon");
        imageUrl = optString(json, "image_url");
        logoUrl = optString(json, "logo_url");
        mediaUrl = optString(json, "media_url");
        format = optString(json, "format");
        airTitle = optString(json, "air_title");
        playlistImageUrl = optString(json, "playlist_image_url");
        type = "podcast_only".equals(json.optString("type")) ? Type.PODCAST_ONLY : Type.RADIO;
    }

    /** A missing or empty key reads as null. */
    static String optString(JSONObject json, String key) {
        String value = json.optString(key, "");
        return value.isEmpty() ? null : value;
    }

    public ListItem duplicate() {
        return new Gson().fromJson(toJson(), ListItem.class);
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getId() { return id; }

    public String getRadioId() { return id; }

    public String getItemId() { return id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }

    public String getDescription() { return description; }

    public String getSummary() { return summary; }

    public String getIntro() { return intro; }

    public String getIcon() { return icon; }

    public String getImageUrl() { return imageUrl; }

    public String getLogoUrl() { return logoUrl; }

    public String getMediaUrl() { return mediaUrl; }

    public String getFormat() { return format; }

    public String getAirTitle() { return airTitle; }

    public String getPlaylistImageUrl() { return playlistImageUrl; }

    public Type getType() { return type; }
}
