package app.playback.model

/**
 * One playable entry (a radio station, a podcast episode or a product) as the player and the
 * screens see it. url is what the player opens: the downloaded file when there is one, else the
 * remote media URL.
 */
data class MediaItem(
    val id: String = "",
    val type: MediaType2 = MediaType2.RADIO,
    val mediaUrl: String? = null,
    val imageUrl: String? = null,
    val title: String = "",
    val airTitle: String? = null,
    val airSubTitle: String? = null,
    val format: String? = null,
    val localPath: String? = null,
    val parentId: String? = null,
    val mimeType: String? = null,
    val quality: String? = null,
    val cover: ByteArray? = null,
) {
    val url: String?
        get() = localPath ?: mediaUrl

    val currentUrl: String
        get() = url ?: ""

    val artist: String?
        get() = airTitle

    /** The station a podcast episode belongs to. */
    val stationId: String?
        get() = parentId

    fun uniqueId(): String = id
}
