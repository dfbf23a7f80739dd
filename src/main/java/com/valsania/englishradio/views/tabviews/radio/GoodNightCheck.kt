/*
 * Computes the good-night flag from the playback status, the countdown text and the device's local
 * clock hour; any non-empty countdown text counts as set.
 */
package com.valsania.englishradio.views.tabviews.radio

import java.util.Calendar
import unnamed.PlaybackStatus

// True while playing with a countdown set, between 21:00 and 04:00.
suspend fun goodNightCheck(status: PlaybackStatus, sleepTimerCountdown: String): Boolean {
    val countdownSet = sleepTimerCountdown.length > 0
    val calendar = Calendar.getInstance()
    val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
    // Hours 21 to 23 and 0 to 3 pass, so at 04:00 or 20:59 the result is false.
    return countdownSet && status == PlaybackStatus.PLAYING && (hour in 21 until 24 || hour in 0 until 4)
}
