/*
 * Orders plays newest first by comparing b.time to a.time, reversing ascending order.
 */
package com.valsania.englishradio.views.tabviews.radio

import java.util.Comparator
import kotlin.comparisons.compareValues

private class PlayTimeDescending : Comparator<RadioV2Play> {
    override fun compare(a: RadioV2Play, b: RadioV2Play): Int = compareValues(b.time, a.time)
}
