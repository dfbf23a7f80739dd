/*
 * Represents one podcast item keyed by podcastId, which alone decides equality and hash, so two
 * objects with different titles or URLs still count as the same entry.
 */
package unnamed

import org.json.JSONObject

// Podcast de un feed RSS, identificado por podcastId
class RssPodcast(val podcastId: String) : RadioInfo {
    var title: String = ""
    var description: String = ""
    var mediaUrl: String = ""
    var reportDate: String = ""
    var radioId: String = ""
    var rssId: String = ""
    var sourceTitle: String? = null
    var mimeType: MimeType = MimeType.UNKNOWN
        private set

    /**
     * In the JSON form, title and description may be absent, while the id, media URL, report date
     * and RSS id are required. radioId and sourceTitle are not read, and mimeType is derived from
     * the URL.
     */
    constructor(json: JSONObject) : this(requireField("a", json)) {
        title = optionalField("b", json)
        description = optionalField("c", json)
        mediaUrl = requireField("d", json)
        reportDate = requireField("e", json)
        rssId = requireField("f", json)
        detectMimeType(null)
    }
    override fun toJson(): String {
        return JsonCodec2().encode(this) // Serializa el objeto actual en formato JSON.
    }
    fun copy(): RssPodcast {
        val podcast = RssPodcast(podcastId)
        podcast.title = title
        podcast.description = description
        podcast.mediaUrl = mediaUrl
        podcast.reportDate = reportDate
        podcast.radioId = radioId
        podcast.rssId = rssId
        podcast.sourceTitle = sourceTitle
        // mimeType is copied too, which works here because only this class may set it.
        podcast.mimeType = mimeType
        return podcast
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RssPodcast) return false
        return podcastId == other.podcastId
    }

    override fun hashCode(): Int {
        return podcastId.hashCode()
    }
    fun detectMimeType(mimeHint: String?) {
        // && binds before ||, so a hint containing video/mp4 or a URL ending in .mp4 gives MPEG4,
        // even for a URL ending in .mp3. The suffix checks are case-sensitive, and no match keeps
        // the current type.
        if (mimeHint != null && mimeHint.contains("video/mp4") || mediaUrl.endsWith(".mp4")) {
            mimeType = MimeType.MPEG4
        } else if (mediaUrl.endsWith(".mp3")) {
            mimeType = MimeType.MP3
        }
    }

    override fun toString(): String {
        return "RssPodcast(podcastId=$podcastId)"
    }
}
