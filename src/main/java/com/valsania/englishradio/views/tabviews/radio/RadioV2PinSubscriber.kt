/*
 * Handles pin-status events. Every event, whether true, false or null, reloads the pinned state
 * into the shared order, selection, expansion, hero and browse states. It then refreshes the
 * pinned pages, reloads the catalog and refreshes the recommendations. The constructor only
 * captures what accept needs.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3
import unnamed.GrpcSyncRadioClient
import unnamed.PositionHolder
import unnamed.SettableState

internal class RadioV2PinSubscriber(
    private val model: RadioV2ViewModel,
    private val recommendationModel: ForYouViewModel,
    private val service: GrpcSyncRadioClient,
    private val owner: PositionHolder,
    private val returnFromPinAuth: SettableState<Any?>,
    private val order: SettableState<Any?>,
    private val selected: SettableState<Any?>,
    private val expanded: SettableState<Any?>,
    private val parent: SettableState<Any?>,
    private val heroSource: SettableState<Any?>,
    private val episode: SettableState<Any?>,
    private val searching: SettableState<Any?>,
    private val browsePath: SettableState<Any?>
) : Callback3<Boolean?> {

    override fun accept(event: Boolean?) {
        // This runs before the refreshes below, so the pinned order and selection are rebuilt
        // first.
        reloadPinnedState(
            service,
            model,
            owner,
            returnFromPinAuth,
            order,
            selected,
            expanded,
            parent,
            heroSource,
            episode,
            searching,
            browsePath
        )
        RadioV2PinnedPages.refresh()
        model.loadCatalog(false)
        recommendationModel.refresh()
    }
}
