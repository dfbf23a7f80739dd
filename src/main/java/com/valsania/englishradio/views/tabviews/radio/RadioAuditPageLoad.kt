/*
 * Immutable record of a page id and generation with a load status.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioAuditPageLoad(
    val pageId: String,
    val generation: Long,
    val status: String,
)
