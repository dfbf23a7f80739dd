/*
 * Holds one radio station as a mutable bean. The JSON constructor fills only the display fields
 * from server keys; the rest are set later through setters. Gson writes the whole object to JSON
 * in toJson() and reads it back in duplicate() to make an independent copy. optString here is also
 * used by the other section classes to read empty or missing keys as null.
 */
package app.blog.section;

import app.profile.JsonConvertible;
import com.google.gson.Gson;
import org.json.JSONObject;

/**
 * A radio station as the category lists, the search and the station page show it: its titles, art,
 * stream URL and format, and the programme on air.
 */
public class ListItem implements JsonConvertible {
    /** Whether the station has podcasts besides its live stream, or only podcasts. */
    public enum Type { NONE, MIXED, PODCAST_ONLY, UNKNOWN }

    /** How the station page is shown: the app's own view, or the station's web page. */
    public enum ViewTemplate { NATIVE, HTML }

    /**
     * id starts as "" so an item made with the no-argument constructor has a non-null id.
     */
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
    private Type type = Type.NONE;
    private String program;
    private String lang;
    private String country;
    private String genre;
    /**
     * Numeric fields start at 0 and the flags at false; the JSON constructor never sets them, so
     * they stay that way until a setter runs.
     */
    private int port;
    private String cid;
    private String sid;
    private boolean nFlag;
    private boolean hFlag;
    private String updateTime;
    /**
     * The JSON constructor never reads a view template, so parsed items stay NATIVE until
     * setViewTemplate is called.
     */
    private ViewTemplate viewTemplate = ViewTemplate.NATIVE;
    private String avgRate;
    private int rateCnt;
    private int commentCnt;
    private String userRating;

    public ListItem() {
    }

    public ListItem(String radioId) {
        this.id = radioId;
    }

    /**
     * Only the display fields come from the JSON. Program, language, country, genre, ratings and
     * the remaining fields stay unset here.
     */
    public ListItem(JSONObject json) {
        // id uses the plain optString, so a missing id reads as "", unlike the other fields, which
        // read as null.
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
        // Only the exact value "podcast_only" maps to PODCAST_ONLY; anything else, including a
        // missing key, gives NONE. MIXED and UNKNOWN can only come from setType.
        type = "podcast_only".equals(json.optString("type")) ? Type.PODCAST_ONLY : Type.NONE;
    }

    /** A missing or empty key reads as null. */
    static String optString(JSONObject json, String key) {
        // {"title":""} and {} both give null here, so callers test for null and never see an empty
        // string from this method.
        String value = json.optString(key, "");
        return value.isEmpty() ? null : value;
    }

    public ListItem duplicate() {
        // A JSON round trip through Gson yields a new object with every non-transient field
        // copied. All fields are strings, numbers, booleans or enums, so the copy shares no
        // mutable state with this item.
        return new Gson().fromJson(toJson(), ListItem.class);
    }

    @Override
    public String toJson() {
        // Gson names the output keys after the Java fields (imageUrl, logoUrl), not the server
        // keys (image_url, logo_url). So this JSON fed to ListItem(JSONObject) would keep id and
        // title but lose fields such as the image URL.
        return new Gson().toJson(this);
    }

    /**
     * getId, getRadioId and getItemId all return the same id.
     */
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

    public void setType(Type type) { this.type = type; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }

    public void setFormat(String format) { this.format = format; }

    public String getProgram() { return program; }

    public void setProgram(String program) { this.program = program; }

    public String getLang() { return lang; }

    public void setLang(String lang) { this.lang = lang; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getGenre() { return genre; }

    public void setGenre(String genre) { this.genre = genre; }

    public int getPort() { return port; }

    public void setPort(int port) { this.port = port; }

    public String getCid() { return cid; }

    public void setCid(String cid) { this.cid = cid; }

    public String getSid() { return sid; }

    public void setSid(String sid) { this.sid = sid; }

    public boolean getNFlag() { return nFlag; }

    public void setNFlag(boolean nFlag) { this.nFlag = nFlag; }

    public boolean getHFlag() { return hFlag; }

    public void setHFlag(boolean hFlag) { this.hFlag = hFlag; }

    public String getUpdateTime() { return updateTime; }

    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }

    public ViewTemplate getViewTemplate() { return viewTemplate; }

    public void setViewTemplate(ViewTemplate viewTemplate) { this.viewTemplate = viewTemplate; }

    public String getAvgRate() { return avgRate; }

    public void setAvgRate(String avgRate) { this.avgRate = avgRate; }

    public int getRateCnt() { return rateCnt; }

    public void setRateCnt(int rateCnt) { this.rateCnt = rateCnt; }

    public int getCommentCnt() { return commentCnt; }

    public void setCommentCnt(int commentCnt) { this.commentCnt = commentCnt; }

    public String getUserRating() { return userRating; }

    public void setUserRating(String userRating) { this.userRating = userRating; }
}
