/*
 * Passing b before a to compareValues reverses natural order, so later playTime values sort first.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.comparisons.compareValues

// 按播放时间倒序排列
object RadioV2PlayTimeDescending : Comparator<RadioV2Play> {
    override fun compare(a: RadioV2Play, b: RadioV2Play): Int = compareValues(b.playTime, a.playTime)
}
