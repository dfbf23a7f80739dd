/*
 * Works the same as ToggleSavedAction: each call flips the pick's saved state in ForYouState.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class ToggleSavedFromMenuAction(private val pick: ForYouPick) : Function0<Unit> {
    override fun invoke() {
        ForYouState.toggleSaved(this.pick)
    }
}
