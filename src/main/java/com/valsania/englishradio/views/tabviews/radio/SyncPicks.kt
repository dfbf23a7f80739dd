/*
 * Suspend helper passing the given picks straight to syncForYouPicks unchanged.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CoroutineScope

suspend fun CoroutineScope.syncPicks(model: RadioV2ViewModel, picks: List<ForYouPick>) {
    model.syncForYouPicks(picks)
}
