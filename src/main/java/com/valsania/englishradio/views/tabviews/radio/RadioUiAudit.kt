/*
 * Holds identifiers for checking the radio tab UI. There are string tags for the page, the list
 * and the bottom bar, plus two semantics keys that carry string values for the scroll position and
 * the source snapshot.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Local audit target IDs for the Radio tab UI checks. */
internal object RadioUiAudit {
    const val PAGE = "radio_audit_page"
    const val LIST = "radio_audit_list"
    const val BOTTOM_BAR = "radio_audit_bottom_bar"
    val ScrollPosition = SemanticsPropertyKey<String>("RadioAuditScrollPosition")
    val Snapshot = SemanticsPropertyKey<String>("RadioAuditSourceSnapshot")
}
