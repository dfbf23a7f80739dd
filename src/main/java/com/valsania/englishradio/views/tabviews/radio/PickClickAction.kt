/*
 * Forwards all eight stored values to openDetails when invoked, with pick, libraryDetail, both
 * callbacks and library passed by name.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.JsonCodec2

internal class PickClickAction(
    private val gson: JsonCodec2,
    private val libraryDetailJson: MutableState<MutableMap<String, Any?>?>,
    private val episodeDetails: MutableState<List<ForYouPick>?>,
    private val pick: ForYouPick,
    private val libraryDetail: RadioV2Entry,
    private val onDetails: Function1<ForYouPick, Unit>,
    private val onStation: Function1<String, Unit>,
    private val library: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        // This is the same call PlayOrOpenAction's callback makes, but it uses the stored pick
        // rather than one returned by playWithOptions, and library may be false here.
        openDetails(
            this.gson,
            this.libraryDetailJson,
            this.episodeDetails,
            pick = this.pick,
            libraryDetail = this.libraryDetail,
            onDetails = this.onDetails,
            onStation = this.onStation,
            library = this.library
        )
    }
}
