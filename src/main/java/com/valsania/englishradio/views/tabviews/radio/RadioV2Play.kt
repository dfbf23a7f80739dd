/*
 * Records one played pick with its category and time value.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2Play(val pick: ForYouPick, val category: String, val time: Long)
