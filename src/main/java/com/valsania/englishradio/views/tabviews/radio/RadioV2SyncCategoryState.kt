/*
 * Loads the owner's history, then rebuilds the category order from the loaded catalog.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.BrowseState
import unnamed.PositionHolder
import unnamed.SettableState
import unnamed.TimeHolder

internal suspend fun syncCategoryState(owner: PositionHolder, catalog: BrowseState<Any?>, order: SettableState<Any?>, selected: SettableState<Any?>, expanded: SettableState<Any?>) {
    RadioV2History.loadForOwner((owner as TimeHolder).ownerId())
    val availableKeys = ((catalog.value as RadioV2Load<*>).content as List<RadioV2Category>? ?: emptyList()).map { it.key }
    order.value = RadioV2History.buildOrder((catalog.value as RadioV2Load<*>).content as List<RadioV2Category>? ?: emptyList())
    // A selection missing from the catalog keys falls back to the history's current selection and
    // collapses the expanded item. This includes a null selection. Null catalog content counts as
    // empty, so any selection is replaced.
    if ((selected.value as String?) !in availableKeys) {
        selected.value = RadioV2History.currentSelection
        expanded.value = null
    }
}
