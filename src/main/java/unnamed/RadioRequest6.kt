/*
 * Builds one radio API request whose endpoint path and form parameters depend on mode. The first
 * two constructors take mode from the caller; the third fixes it at 4 and keeps a caller map of
 * extra parameters. getLabel picks the path. getAttributes builds the parameter map from the
 * stored id, page number and flag, then lets the account add its backend name.
 */
package unnamed

import java.io.Serializable
import java.util.HashMap

class RadioRequest6 : BaseRadioRequest {
    val mode: Int
    /**
     * Holds a String id from the first two constructors, sent as blog_id, pal_id or rec_id
     * depending on mode; the third constructor stores the map of extra parameters.
     */
    val prevTrackId: Serializable
    /**
     * Sent as pg in every mode except 3, where it is sent as review.
     */
    val currentTrack: Int
    /**
     * In mode 0 it sends review as 1 or -1, and in modes 1 and 2 it sends refresh as 1 or 0. In
     * modes 3 and 4 it sends public_flag inverted, and in mode 4 it also chooses between the
     * device id and the session key.
     */
    val startPage: Boolean

    constructor(
        musicId: String,
        page: Int,
        isFromNotificationOrSystemSession: Boolean,
        modeMyPersonal: Int,
    ) : super(1) {
        mode = modeMyPersonal
        prevTrackId = musicId
        currentTrack = page
        startPage = isFromNotificationOrSystemSession
    }

    constructor(
        albumId: String,
        shouldLoadPrev: Boolean,
        startTime: Int,
        modeLastTrack: Int,
    ) : super(1) {
        mode = modeLastTrack
        prevTrackId = albumId
        startPage = shouldLoadPrev
        currentTrack = startTime
    }

    constructor(
        shouldLoadPrev: Boolean,
        startTime: Int,
        params: HashMap<*, *>,
    ) : super(1) {
        mode = 4
        startPage = shouldLoadPrev
        currentTrack = startTime
        prevTrackId = params
    }

    /**
     * Modes 0 to 3 map to their own paths; mode 4 and any other value use the get_blog path.
     */
    override fun getLabel(): String {
        return when (mode) {
            0 -> "/ajax/radio/get_blog_reviewlist.php"
            1 -> "/ajax/radio/get_album.php"
            2 -> "/ajax/radio/get_gift.php"
            3 -> "/ajax/radio/set_blog.php"
            else -> "/ajax/radio/get_blog.php"
        }
    }

    override fun getAttributes(): HashMap<String, String> {
        // argument comes from BaseRadioRequest and is cast to AccountBase for every mode.
        val accInfo = argument as AccountBase
        when (mode) {
            0 -> {
                val cs: HashMap<String, String> = HashMap<String, String>()
                val blogId = prevTrackId as String
                cs["blog_id"] = blogId
                cs["review"] = if (startPage) "1" else "-1"
                cs["pg"] = currentTrack.toString()
                cs["key"] = accInfo.deviceId()
                accInfo.setBackendName(cs)
                return cs
            }

            // Modes 1 and 2 send the same keys and differ only in act, which is 1 versus 5.
            1 -> {
                val cs: HashMap<String, String> =
                    RuntimeUtil.mapOf("act", "1")
                val recID = prevTrackId as String
                cs["pal_id"] = recID
                cs["pg"] = currentTrack.toString()
                cs["refresh"] = if (startPage) "1" else "0"
                accInfo.setBackendName(cs)
                return cs
            }

            2 -> {
                val cs: HashMap<String, String> =
                    RuntimeUtil.mapOf("act", "5")
                val recID = prevTrackId as String
                cs["pal_id"] = recID
                cs["pg"] = currentTrack.toString()
                cs["refresh"] = if (startPage) "1" else "0"
                accInfo.setBackendName(cs)
                return cs
            }

            3 -> {
                val cs: HashMap<String, String> =
                    RuntimeUtil.mapOf("act", "4")
                val shareId = prevTrackId as String
                cs["rec_id"] = shareId
                // The flag is inverted here: startPage true sends 0.
                cs["public_flag"] = if (startPage) "0" else "1"
                cs["review"] = currentTrack.toString()
                accInfo.setBackendName(cs)
                return cs
            }
        }
        val cs: HashMap<String, String> = HashMap<String, String>()
        val params = prevTrackId as HashMap<*, *>
        var entry: Map.Entry<*, *>
        val entry2 = params.entries.iterator()
        while (entry2.hasNext()) {
            entry = entry2.next()
            val key = entry.key as String
            val value = entry.value as String
            // The sync time is only sent with the first page
            if (key == "sync_time" && currentTrack > 1) continue
            cs[key] = value
        }
        // These keys are set after the copy, so they override same-named entries in the caller
        // map; for example, a map refresh of 1 is still sent as 0.
        cs["public_flag"] = if (startPage) "0" else "1"
        cs["pg"] = currentTrack.toString()
        // When startPage is true the device id is sent; when it is false, the session key from the
        // account's SessionData is sent.
        cs["key"] = if (startPage) accInfo.deviceId() else (accInfo.secondary as SessionData).sessionKey
        cs["refresh"] = "0"
        accInfo.setBackendName(cs)
        return cs
    }
}
