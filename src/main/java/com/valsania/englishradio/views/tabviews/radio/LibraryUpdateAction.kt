/*
 * Delays a call to updateEntry with the stored gson, JSON holder and two entries until it is
 * invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import unnamed.JsonCodec2

internal class LibraryUpdateAction(
    private val gson: JsonCodec2,
    private val libraryDetailJson: MutableState<MutableMap<String, Any?>?>,
    private val entry: RadioV2Entry,
    private val libraryDetail: RadioV2Entry,
) : Function0<Unit> {
    override fun invoke() {
        // libraryDetail is passed before entry, the reverse of the constructor order.
        updateEntry(
            this.gson,
            this.libraryDetailJson,
            this.libraryDetail,
            this.entry
        )
    }
}
