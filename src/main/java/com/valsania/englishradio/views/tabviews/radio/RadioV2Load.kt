/*
 * Pairs loaded content with loading, failure and load-time state; copyWith keeps content and time.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2Load<T>(
    val content: T, val loading: Boolean = false, val failed: Boolean = false, val loadedAt: Long = 0L
) { fun copyWith(loading: Boolean, failed: Boolean): RadioV2Load<T> = RadioV2Load(content, loading, failed, loadedAt)

    /** Content loaded at updatedAt (0 for a copy read from disk), neither loading nor failed (mask: the fields left at their defaults). */
    constructor(mask: Int, updatedAt: Long, content: T) : this(content, loadedAt = updatedAt)

    companion object
}
