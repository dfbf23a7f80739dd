/*
 * Publishes a loaded page's sections into the visible-sections state; only when sections are
 * already shown does it first suspend until the list-state condition flow yields true.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.FlowUtils
import unnamed.ListScrollState
import unnamed.ListStateCondition
import unnamed.SettableState
import unnamed.SnapshotFlows

suspend fun loadVisibleSections(
    page: RadioV2Load<List<RadioV2Section>>?,
    visibleSections: SettableState<List<RadioV2Section>?>,
    listState: ListScrollState
) {
    // Sections already shown: wait until the list state condition holds before replacing them.
    if (visibleSections.value != null) {
        FlowUtils.first(SnapshotFlows.toFlow(ListStateCondition(listState, 5)), ::passThrough)
    }

    // A null page or null content sets the state to null, so the next call skips the wait.
    visibleSections.value = page?.content
}
