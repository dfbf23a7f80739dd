/*
 * Pairs loaded content with loading, failure and load-time state; copyWith keeps content and time.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2Load<T>(
    val content: T, val loading: Boolean = false, val failed: Boolean = false, val loadedAt: Long = 0L
) { fun copyWith(loading: Boolean, failed: Boolean): RadioV2Load<T> = RadioV2Load(content, loading, failed, loadedAt) }
