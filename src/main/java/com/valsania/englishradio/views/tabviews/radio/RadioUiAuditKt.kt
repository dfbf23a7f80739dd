/*
 * Adds semantics extension properties backed by the RadioUiAudit keys, so a semantics block can
 * set the scroll position and source snapshot through plain assignment.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal const val STABLE_MARKER: Int = 0

internal var SemanticsPropertyReceiver.radioAuditScrollPosition: String by RadioUiAudit.ScrollPosition

internal var SemanticsPropertyReceiver.radioAuditSourceSnapshot: String by RadioUiAudit.Snapshot
