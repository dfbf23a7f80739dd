/*
 * When visible, waits briefly, then loads this pick's current programme and mirrors its station
 * metadata into the two states at once. Web entries hold a programme retain for the whole run.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.MetadataEntry
import unnamed.FlowHandOn

private class RadioV2ProgramBlock(
    private val visible: Boolean,
    private val entry: RadioV2Entry,
    private val model: RadioV2ViewModel,
    private val pick: ForYouPick,
    private val programmeState: MutableState<RadioV2LiveCurrentProgramme?>,
    private val stationState: MutableState<MetadataEntry?>
) {
    suspend fun CoroutineScope.invoke() {
        if (!visible) return
        delay(100L)
        if (entry.isWebEntry) model.retainProgramme(pick.radioID, surfaceVisible = false)
        try {
            // coroutineScope waits for both children, and if either fails the other is cancelled
            // before the finally block runs.
            coroutineScope {
                launch { loadProgramme(model, pick, programmeState) }
                // Follow this pick's station entry and mirror it into the state
                launch { FlowHandOn.distinctUntilChanged(model.stations.map { it[pick.radioID] }).collect { stationState.value = it } }
            }
        } finally {
            // Runs on cancellation or failure too, so each retain taken above is matched by one
            // release.
            if (entry.isWebEntry) model.releaseProgramme(pick.radioID)
        }
    }
}
