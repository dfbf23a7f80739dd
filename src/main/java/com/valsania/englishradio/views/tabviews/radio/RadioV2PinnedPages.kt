/*
 * Keeps one shared list of pinned node IDs for the current owner, which is the client's
 * getLastSyncTime value, and sends add or remove toggles while showing their result at once.
 * refresh clears all pending state when the owner changes and starts a load. togglePin either
 * queues one toggle until the first load finishes or sends it directly. sendPinRequest publishes
 * the expected list and marks it busy; its response either replays the queued toggle on the
 * fetched IDs or publishes the final list. Responses are matched to the request token that is
 * still current, and a failure rolls the IDs back and keeps the change for retryPendingRequest.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.mutableStateOf
import com.valsania.englishradio.EnglishRadioApp
import unnamed.FunctionalAdapter
import unnamed.MappedRequest
import unnamed.MutableState2
import unnamed.StateFlowConverter
import unnamed.UiSchedulers

object RadioV2PinnedPages {
    data class Snapshot(
        val owner: Long = 0L,
        val ids: List<String> = emptyList(),
        val loaded: Boolean = false,
        val busy: Boolean = false,
        val failed: Boolean = false,
    )

    class Change(val node: String, ids: List<String>) {
        /**
         * The action is fixed when the Change is built, from the list passed in. So a Change made
         * for node a against [a, b] stays a removal even if it is later applied to a list without
         * a.
         */
        val action = if (ids.contains(node)) {
            "pin_remove"
        } else {
            "pin_add"
        }

        /**
         * For example, a removal of a from [a, b, a] gives [b]. Adding c to [a] gives [a, c], and
         * adding a node that is already there returns the same list.
         */
        fun apply(ids: List<String>): List<String> {
            if (action == "pin_remove") {
                val out = ArrayList<String>()
                ids.forEach { if (it != node) out.add(it) }
                return out
            }
            return if (ids.contains(node)) ids else ids + node
        }

        /**
         * Equality and hash use only action and node, never the list the Change was built from.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Change) return false
            if (action != other.action) return false
            if (node != other.node) return false
            return true
        }

        override fun hashCode(): Int {
            var result = action.hashCode()
            result = 31 * result + node.hashCode()
            return result
        }

        override fun toString(): String {
            return "Change(action=$action, node=$node)"
        }
    }

    private val snapshot = mutableStateOf(Snapshot())
    val state = StateFlowConverter.readOnly(snapshot)
    /**
     * A fresh object marks each request in flight, and callbacks compare it by identity; null
     * means no request is running.
     */
    private var request: Any? = null
    /**
     * Set to the failed change, so retryPendingRequest can send it again; null makes a retry
     * reload the plain list.
     */
    private var retryChange: Change? = null
    private var pendingToggle: Change? = null
    /**
     * The list the queued toggle was computed from; a failed load restores it.
     */
    private var pendingBaseIDs: List<String>? = null
    val requestedGenre = mutableStateOf<String?>(null)

    private fun radioClient() = EnglishRadioApp.instance().services().client

    fun refresh() {
        val owner = radioClient().getLastSyncTime()
        val current = snapshot.value
        // A different owner invalidates everything that is pending or cached
        if (current.owner != owner) {
            request = null
            retryChange = null
            pendingToggle = null
            pendingBaseIDs = null
            requestedGenre.value = null
            snapshot.value = Snapshot(owner = owner)
        }
        // An owner of 0 never starts a load.
        if (owner > 0L && request == null) sendPinRequest()
    }

    fun retryPendingRequest() {
        val current = snapshot.value
        // Only retries when the owner is unchanged and positive and no request is in flight.
        if (current.owner == radioClient().getLastSyncTime() && request == null && current.owner > 0L) {
            sendPinRequest(retryChange)
        }
    }

    fun togglePin(node: String) {
        if (snapshot.value.owner != radioClient().getLastSyncTime()) refresh()
        val current = snapshot.value
        if (current.owner == 0L) return
        if (!current.loaded) {
            // Pins are not loaded yet: queue the toggle and show it optimistically
            if (pendingToggle == null || request == null) {
                val change = Change(node, current.ids).also { pendingToggle = it }
                pendingBaseIDs = current.ids
                snapshot.value = current.copy(ids = change.apply(current.ids))
                if (request == null) sendPinRequest()
            }
            return
        }
        // Once loaded, a toggle made while a request is running is ignored.
        if (request != null) return
        sendPinRequest(Change(node, current.ids))
    }

    private fun sendPinRequest(optimisticChange: Change? = null, sourceIDs: List<String>? = null) {
        // Replacing the token makes any earlier request's callbacks return early.
        val currentRequest = Any().also { request = it }
        val current = snapshot.value
        val owner = current.owner
        val base = sourceIDs ?: current.ids
        val pending = pendingToggle
        val baseIDs = pendingBaseIDs
        // For example, a queued add of c with base [a] expects [a, c].
        val queuedExpected = if (pending != null && baseIDs != null) pending.apply(baseIDs) else null
        val optimisticExpected = optimisticChange?.apply(base)
        // The change being sent takes precedence over a queued toggle
        val expected = optimisticExpected ?: queuedExpected ?: base
        snapshot.value = current.copy(
            ids = expected,
            loaded = current.loaded || sourceIDs != null,
            busy = true,
            failed = false,
        )
        MappedRequest(
            radioClient()
                .buildFetchRequest(
                    radioType = optimisticChange?.action ?: "pins",
                    includeNodeIDs = false,
                    nodeIDs = emptyList(),
                    orderBy = "",
                    node = optimisticChange?.node,
                    cacheGeneration = owner,
                ),
            FunctionalAdapter.NODE_IDS_PARSER,
            1,
        )
            .observeOn(UiSchedulers.main())
            .subscribe(
                { sameOwner: List<String> ->
                    // Ignore responses of superseded requests or of another owner
                    if (request != currentRequest) return@subscribe
                    if (owner != radioClient().getLastSyncTime()) return@subscribe
                    request = null
                    retryChange = null
                    val pinIDs = sameOwner
                    val pendingIDs = pendingToggle
                    pendingToggle = null
                    pendingBaseIDs = null
                    if (pendingIDs != null) {
                        // Replays the queued toggle with the fetched IDs as its base, so the list
                        // shows as loaded and the toggle is sent as a real request.
                        sendPinRequest(pendingIDs, pinIDs)
                    } else {
                        snapshot.value = Snapshot(owner = owner, ids = pinIDs, loaded = true)
                    }
                },
                {
                    if (request != currentRequest) return@subscribe
                    if (owner != radioClient().getLastSyncTime()) return@subscribe
                    request = null
                    // failed is set only when a change was sent or queued; a plain load that fails
                    // leaves failed false.
                    val hasAnotherRequest = optimisticChange != null || pendingToggle != null
                    retryChange = optimisticChange
                    // Roll back to the IDs known before the optimistic change
                    val snapshotIDs =
                        if (optimisticChange != null) base else (pendingBaseIDs ?: base)
                    snapshot.value = snapshot.value.copy(
                        ids = snapshotIDs,
                        busy = false,
                        failed = hasAnotherRequest,
                    )
                },
            )
    }
}
