/*
 * Holds one pal's display data and keeps minutesAgo in step with time: setting time computes the
 * minutes since that timestamp, and Int.MAX_VALUE marks an unknown time, for which describeTime
 * returns an empty string.
 */
package app.pals

import android.content.Context
import app.device.DateUtils
import app.profile.UserMetaData
import app.util.DateFormatUtils
import java.util.Date

class Pal(val palId: String) {
    var label: String? = null
    var status: UserMetaData? = null
    var active = false
    var minutesAgo = Int.MAX_VALUE
    var time: String? = null
        set(timeVal) {
            field = timeVal
            if (null != timeVal) {
                val current = Date()
                val update = DateUtils.parseDate(DateFormatUtils.toLocalDateTime(timeVal))
                // Integer division truncates, so 150,000 ms gives 2 minutes, and a timestamp in
                // the future gives a negative value.
                minutesAgo = ((current.time - update.time) / (1000 * 60)).toInt()
            } else {
                minutesAgo = Int.MAX_VALUE
            }
        }
    var note: String? = null

    fun describeTime(context: Context): String {
        return if (minutesAgo != Int.MAX_VALUE) {
            val time = time
            if (time.isNullOrBlank()) {
                DateUtils.minutesAgo(context, minutesAgo)
            } else {
                DateUtils.timeAgo(context, DateFormatUtils.toLocalDateTime(time))
            }
        } else ""
    }
}
