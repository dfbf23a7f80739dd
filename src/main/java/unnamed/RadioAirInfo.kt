/*
 * Describes a radio station's on-air programme as mutable text fields that can be encoded to JSON
 * and copied.
 */
package unnamed

import java.util.UUID

class RadioAirInfo(val radioId: String) : RadioInfo {

    var airTime: String? = null

    var airTitle: String? = null

    var airSubTitle: String? = null

    var airDescription: String? = null//Onair Description

    var imageUrl: String? = null
    /**
     * Random per instance and not copied, so copy() yields an object that is not equal to its
     * source.
     */
    private val uuid = UUID.randomUUID().toString()
    var refreshTime: String? = null

    override fun toJson(): String {
        return JsonCodec().encode(this)
    }

    fun copy(): RadioAirInfo {
        val c = RadioAirInfo(radioId)
        c.airTime = airTime
        c.airTitle = airTitle
        c.airSubTitle = airSubTitle
        c.airDescription = airDescription
        c.imageUrl = imageUrl
        c.refreshTime = refreshTime
        return c
    }

    /**
     * Compares radioId and the private uuid, so two separate instances are equal only if their
     * random UUIDs collide; the programme fields play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioAirInfo) return false

        if (radioId != other.radioId) return false
        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = radioId.hashCode()
        result = 31 * result + uuid.hashCode()

        return result
    }

    override fun toString(): String {
        return "$airTime $airTitle $airSubTitle $airDescription $imageUrl"
    }

}
