/*
 * Function object that retries the view model's failed page as a plain callback.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioRetryReference(private val viewModel: RadioSearchViewModel) : () -> Unit {
    override fun invoke() { 
        viewModel.retryFailedPage()
    }
}
