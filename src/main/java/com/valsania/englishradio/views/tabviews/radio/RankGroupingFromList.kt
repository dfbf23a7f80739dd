/*
 * This is the same grouping as the sequence version, taking a list, and the result stays lazy
 * until it is aggregated.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.collections.Grouping

// Groups picks by their tag override, falling back to the pick's own category.
fun List<ForYouPick>.groupByCategory(tags: Map<String, String>): Grouping<ForYouPick, String> {
	return groupingBy { pick -> tags[pick.id] ?: pick.category }
}
