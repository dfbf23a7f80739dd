/*
 * Tag groups plus selected keys, where allTagKeys flattens every tag key in group order and drops
 * repeats.
 */
package com.valsania.englishradio.views.tabviews.radio

import java.util.LinkedHashSet

data class ForYouTagCatalog(
    val groups: List<ForYouTagGroup>,
    val selected: List<String>,
) {
    fun allTagKeys(): LinkedHashSet<String> =
        groups.flatMapTo(linkedSetOf()) { it.tags.map(ForYouTag::key) }

    companion object
}
