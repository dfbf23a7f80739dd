/*
 * Each call flips the saved state of the pick in ForYouState.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class ToggleSavedAction(private val pick: ForYouPick) : Function0<Unit> {
    override fun invoke() {
        ForYouState.toggleSaved(pick)
    }
}
