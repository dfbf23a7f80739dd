/*
 * Casts both elements to RadioV2Play, so the larger time sorts first.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2PlayTimeDescending<T> : Comparator<T> {

    // Descending by time
    override fun compare(a: T, b: T): Int = compareValues((b as RadioV2Play).time, (a as RadioV2Play).time)
}
