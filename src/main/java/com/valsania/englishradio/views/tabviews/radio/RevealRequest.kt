/*
 * Calls the drawer's request with null only when reveal.canReveal() holds and both the first and
 * second flags are true; requester must be a CanvasDrawer.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CanvasDrawer
import unnamed.ImageScope
import unnamed.RevealState

suspend fun requestWhenRevealed(reveal: RevealState, requester: ImageScope) {
    if (reveal.canReveal() && reveal.first.value && reveal.second.value)
        (requester as CanvasDrawer).request(null)
}
