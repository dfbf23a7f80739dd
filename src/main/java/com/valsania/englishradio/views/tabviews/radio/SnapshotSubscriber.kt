/*
 * Writes each string the callback receives into a settable state, replacing its previous value.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3
import unnamed.SettableState
import unnamed.setValue

internal class SnapshotSubscriber<T>(
    private val snapshot: SettableState<String?>,
) : Callback3<String> {
    override fun accept(value: String) {
        snapshot.setValue(value)
    }
}
