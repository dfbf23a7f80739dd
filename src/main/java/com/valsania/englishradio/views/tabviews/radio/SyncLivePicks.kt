/*
 * Hands the live pick list to syncForYouPicks on the model.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.CoroutineScope

suspend fun CoroutineScope.syncLivePicks(
    model: RadioV2ViewModel,
    live: List<ForYouPick>,
) {
    model.syncForYouPicks(live)
}
