/*
 * Removes a single entry from ForYouState history, wrapping it in a one-element list for
 * deleteHistory.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class RemoveHistoryEntryAction(private val entry: RadioV2Entry) : Function0<Unit> {
    override fun invoke() {
        ForYouState.deleteHistory(listOf(this.entry))
    }
}
