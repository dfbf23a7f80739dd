/*
 * Holds the same four values as LibraryUpdateAction and passes them to updateEntry in the same way
 * when invoked.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import unnamed.JsonCodec2

internal class LibraryUpdateDetailAction(
    private val gson: JsonCodec2,
    private val libraryDetailJson: MutableState<MutableMap<String, Any?>?>,
    private val entry: RadioV2Entry,
    private val libraryDetail: RadioV2Entry,
) : Function0<Unit> {
    override fun invoke() {
        // libraryDetail goes before entry here, the opposite of the constructor order.
        updateEntry(
            this.gson,
            this.libraryDetailJson,
            this.libraryDetail,
            this.entry
        )
    }
}
