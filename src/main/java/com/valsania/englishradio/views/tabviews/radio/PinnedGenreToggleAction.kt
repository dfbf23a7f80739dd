/*
 * Toggles the pin for the genre's id in RadioV2PinnedPages each time it is invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class PinnedGenreToggleAction(private val genre: RadioBrowseNode) : Function0<Unit> {
    override fun invoke() {
        RadioV2PinnedPages.togglePin(this.genre.id())
    }
}
