/*
 * Compose disposable-effect result that disposes the held subscription when the effect leaves
 * composition or restarts.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.DisposableEffectResult
import unnamed.CallbackObserver2
import unnamed.Subscription2

class RequestDisposeResult(
    request: Subscription2,
) : DisposableEffectResult {
    private val request: Subscription2 = request

    override fun dispose() {
        request.dispose()
    }
}
