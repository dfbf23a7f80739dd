/*
 * Models one podcast episode whose identity rests only on podcastId, while title, description,
 * media URL, date and feed id are mutable. Those fields are filled from JSON or through setters.
 * The JSON constructor reads the fields and then calls detectMimeType, which derives the media
 * type from mediaUrl; the setters leave mimeType unchanged. copy builds a separate instance that
 * carries over every field.
 */
package app.blog.content

import com.google.gson.Gson
import app.blog.section.MimeType
import app.profile.JsonConvertible
import app.util.JsonUtils
import org.json.JSONObject

public class RssPodcast(
    private val podcastId : String
) : JsonConvertible {

    /**
     * Fields default to empty strings and UNKNOWN. The JSON constructor never sets radioId, so it
     * stays empty unless setRadioId or copy assigns it.
     */
    private var title : String = ""
    private var description : String = ""
    private var mediaUrl : String = ""
    private var reportDate : String = ""
    private var radioId : String = ""
    private var rssId : String = ""
    private var mimeType : MimeType = MimeType.UNKNOWN

    public constructor(json: JSONObject) : this(
        podcastId = JsonUtils.getString(json, "a")
    ) {
        title = JsonUtils.getText(json, "b")
        description = JsonUtils.getText(json, "c")
        mediaUrl = JsonUtils.getString(json, "d")
        reportDate = JsonUtils.getString(json, "e")
        rssId = JsonUtils.getString(json, "f")
        // Property initializers have already run before this body, so mediaUrl is loaded when the
        // type is derived.
        detectMimeType()
    }

    fun copy(): RssPodcast {
        return RssPodcast(podcastId).apply {
            title = this@RssPodcast.title
            description = this@RssPodcast.description
            mediaUrl = this@RssPodcast.mediaUrl
            reportDate = this@RssPodcast.reportDate
            radioId = this@RssPodcast.radioId
            rssId = this@RssPodcast.rssId
            mimeType = this@RssPodcast.mimeType
        }
    }

    public override fun toJson() : String {
        val gson = Gson()
        return gson.toJson(this)
    }

    /**
     * Only podcastId is compared, so two instances with the same id but different titles or URLs
     * are equal. hashCode follows the same rule.
     */
    public override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is RssPodcast) return false

        if (podcastId != other.podcastId) return false

        return true
    }

    public override fun hashCode() : Int {
        var result = podcastId.hashCode()
        return result
    }

    public override fun toString() : String {
        return "RssPodcast(podcastId=$podcastId)"
    }

    // Derives the MIME type from the extension found in the media URL.
    fun detectMimeType() {
        // The .mp4 test runs first and matches anywhere in the URL, ignoring case. "ep.MP3" gives
        // MP3, while "clip.mp4?alt=.mp3" gives MPEG4.
        when {
            mediaUrl.contains(".mp4", ignoreCase = true) -> mimeType =
                MimeType.MPEG4
            mediaUrl.contains(".mp3", ignoreCase = true) -> mimeType =
                MimeType.MP3
            else -> {
                // no match: keep the current type
            }
        }
    }

    public fun getDescription() : String {
        return description
    }

    public fun getMediaUrl() : String {
        return mediaUrl
    }

    public fun getMimeType() : MimeType {
        return mimeType
    }

    public fun getPodcastId() : String {
        return podcastId
    }

    public fun getRadioId() : String {
        return radioId
    }

    public fun getReportDate() : String {
        return reportDate
    }

    public fun getRssId() : String {
        return rssId
    }

    public fun getTitle() : String {
        return title
    }

    public fun setDescription(description : String) {
        this.description = description
    }

    /**
     * This does not re-derive mimeType; call detectMimeType after changing the URL if the type
     * should follow it.
     */
    public fun setMediaUrl(mediaUrl : String) {
        this.mediaUrl = mediaUrl
    }

    public fun setRadioId(radioId : String) {
        this.radioId = radioId
    }

    public fun setReportDate(reportDate : String) {
        this.reportDate = reportDate
    }

    public fun setRssId(rssId : String) {
        this.rssId = rssId
    }

    public fun setTitle(title : String) {
        this.title = title
    }

}
