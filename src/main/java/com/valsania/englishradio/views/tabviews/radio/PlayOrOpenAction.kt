/*
 * Plays a pick in one of two ways, chosen by library. Library picks go through playWithOptions
 * with "all" and two nulls, plus a callback that forwards the clicked pick to openDetails. Other
 * picks go straight to play.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import unnamed.JsonCodec2

internal class PlayOrOpenAction(
    private val library: Boolean,
    private val model: ForYouViewModel,
    private val pick: ForYouPick,
    private val onDetails: Function1<ForYouPick, Unit>,
    private val onStation: Function1<String, Unit>,
    private val libraryDetail: RadioV2Entry,
    private val gson: JsonCodec2,
    private val libraryDetailJson: MutableState<MutableMap<String, Any?>?>,
    private val episodeDetails: MutableState<List<ForYouPick>?>,
) : Function0<Unit> {
    override fun invoke() {
        if (this.library) {
            this.model.playWithOptions(
                this.pick,
                "all",
                null,
                null
            ) { clicked: ForYouPick ->
                openDetails(
                    this.gson, this.libraryDetailJson,
                    this.episodeDetails, clicked, this.libraryDetail, this.onDetails,
                    this.onStation, this.library
                )
            }
        } else {
            this.model.play(this.pick)
        }
    }
}
