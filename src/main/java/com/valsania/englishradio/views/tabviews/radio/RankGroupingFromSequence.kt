/*
 * Returns a lazy Grouping over a pick sequence, so keys are computed only when a caller counts,
 * folds or aggregates it.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.collections.Grouping
import kotlin.sequences.Sequence

// Groups picks by their tag override, falling back to the pick's own category.
fun Sequence<ForYouPick>.groupByCategory(tags: Map<String, String>): Grouping<ForYouPick, String> {
	return groupingBy { pick -> tags[pick.id] ?: pick.category }
}
