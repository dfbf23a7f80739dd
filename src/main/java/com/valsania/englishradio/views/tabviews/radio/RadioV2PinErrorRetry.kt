/*
 * Wraps RadioV2PinnedPages.retryPendingRequest as a no-argument function value, so it can be used
 * wherever a () -> Unit is expected.
 */
package com.valsania.englishradio.views.tabviews.radio

/**
 * Action of the pin-list error state: calls [RadioV2PinnedPages.retryPendingRequest] on the bound pages.
 */
class RadioV2PinErrorRetry(private val receiver: RadioV2PinnedPages) : () -> Unit {
    override fun invoke() {
        receiver.retryPendingRequest()
    }
}
