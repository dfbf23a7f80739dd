/*
 * Records one played pick with its category and time value.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2Play(val time: Long, val pick: ForYouPick, val category: String) {
    val playedAt: Long get() = time

    val playTime: Long get() = time
}
