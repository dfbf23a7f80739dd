/*
 * Deletes one entry from ForYouState history by passing it as a one-element list.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class RemoveEntryAction(private val entry: RadioV2Entry) : Function0<Unit> {
    override fun invoke() {
        ForYouState.deleteHistory(listOf(this.entry))
    }
}
