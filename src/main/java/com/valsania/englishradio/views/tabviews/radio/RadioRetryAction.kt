/*
 * Function object that asks the view model to retry its failed page load.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioRetryAction(private val viewModel: RadioSearchViewModel) : () -> Unit {
    override fun invoke() { 
        viewModel.retryFailedPage()
    }
}
