/*
 * Calls onPinnedGenre with the genre's id when invoked. When no callback was given, invoking it
 * does nothing.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

internal class PinnedGenreSelectAction(
    private val onPinnedGenre: Function1<String, Unit>?,
    private val genre: RadioBrowseNode,
) : Function0<Unit> {
    override fun invoke() {
        val function: Function1<String, Unit>? = this.onPinnedGenre
        if (function != null) {
            function(this.genre.id())
        }
    }
}
