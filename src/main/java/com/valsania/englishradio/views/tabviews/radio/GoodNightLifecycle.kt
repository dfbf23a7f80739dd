/*
 * Starts good-night observation in a lifecycle-bound scope, but only when greeting text is given
 * and the lifecycle is not already destroyed.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CoroutineScopes
import unnamed.LifecycleScopedBlock
import unnamed.LifecycleSource
import unnamed.LifecycleState

suspend fun observeGoodNightWhileStarted(
    lifecycle: LifecycleSource,
    goodNight: String?,
    player: PlayCenterViewModel,
    model: RadioV2ViewModel
) {
    // With a null greeting the function returns before any scope or flow is created.
    goodNight ?: return
    if (lifecycle.currentState == LifecycleState.DESTROYED)
        return
    CoroutineScopes.runInScope(
        LifecycleScopedBlock(lifecycle, {
            observeGoodNight(player, model, goodNight)
        }, null)
    )
}
