/*
 * Asks the view model to load history for the current playback session, once for each cursor that
 * holds a value.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class LoadHistoryAction(private val viewModel: ForYouViewModel) : Function0<Unit> {
    override fun invoke() {
        val playbackSession = ForYouViewModel.playbackSession
        val sessionId = playbackSession.sessionId()
        // A session id of zero or below skips the whole body, so loadHistory is never called.
        if (sessionId > 0L) {
            val map: Map<Boolean, String> = ForYouState.cursors.value
            // Only cursors that are set are loaded
            val linkedHashMap = LinkedHashMap<Boolean, String>()
            for (entry in map.entries) {
                // Empty strings are dropped, so with cursors {true="abc", false=""} only
                // loadHistory(id, "abc", true) runs.
                if (entry.value.length > 0) {
                    linkedHashMap.put(entry.key, entry.value)
                }
            }
            for (entry in linkedHashMap.entries) {
                this.viewModel.loadHistory(sessionId, entry.value, entry.key)
            }
        }
    }
}
