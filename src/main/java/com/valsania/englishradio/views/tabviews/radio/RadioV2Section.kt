/*
 * Holds one catalog section with its items, paging target and optional ad, plus helpers that
 * derive shelf status and build copies with new content.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.AdCreative

data class RadioV2Section(
    val id: String,
    val title: String,
    val kind: String,
    val previewCount: Int,
    val hasMore: Boolean,
    val ad: AdCreative?,
    val items: List<RadioV2CatalogItem>,
    val targetPageID: Int?,
    val mergeInto: String?,
    val template: Int?,
) {
    /**
     * True only for kind "shelf" with template 1; a null template gives false.
     */
    val isShelf: Boolean
        get() = kind == "shelf" && template == 1

    // Only positive page IDs are valid targets.
    fun resolvedTargetPageID(): Int? = targetPageID?.takeIf { it > 0 }

    /**
     * Copies every field except kind, which defaults to the current one, and items, which the
     * caller must always pass.
     */
    fun copyWithKind(kind: String = this.kind, items: ArrayList<RadioV2CatalogItem>): RadioV2Section = RadioV2Section(
        id = id,
        title = title,
        kind = kind,
        previewCount = previewCount,
        hasMore = hasMore,
        ad = ad,
        items = items,
        targetPageID = targetPageID,
        mergeInto = mergeInto,
        template = template,
    )

    companion object
}
