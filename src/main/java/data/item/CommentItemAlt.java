package data.item;

import app.util.CipherUtil;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a "commentlist": a system message (get_sysmsg: title, content) or a suggestion
 * and its replies (get_suggestion: suggest, system_flag 1 for the team's answers). Gson fills it
 * from the JSON keys below.
 */
public class CommentItemAlt {
    @SerializedName("rec_id")
    public String recId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String body;
    @SerializedName("suggest")
    public String text;
    @SerializedName("update_time")
    public String time;
    @SerializedName("content_url")
    public String imageUrl;
    @SerializedName("status")
    public String status;
    @SerializedName("system_flag")
    public String type;
    @SerializedName("is_vip")
    public Boolean isVip;
    /** Set on the client for entries newer than the last one seen; not part of the JSON. */
    public transient boolean isNew;

    public CommentItemAlt() {
    }

    /** A suggestion just sent by this user, shown before the list is read again. */
    public CommentItemAlt(String recId, String text, String time, String imageUrl) {
        this.recId = recId;
        this.text = text;
        this.time = time;
        this.imageUrl = imageUrl;
    }

    /**
     * The server sends the title, content and content_url encoded (as the system-message screen
     * reads them); decodes them once, after Gson has filled the item. The suggestion text is sent
     * plain.
     */
    public void prepare() {
        if (title != null) title = CipherUtil.decode(title);
        if (body != null) body = CipherUtil.decode(body);
        if (imageUrl != null) imageUrl = CipherUtil.decode(imageUrl);
    }

    public String getId() {
        return recId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }
}
