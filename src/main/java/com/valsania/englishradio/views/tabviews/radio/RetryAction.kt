/*
 * Callback that calls retry on the given ForYouViewModel each time.
 */
package com.valsania.englishradio.views.tabviews.radio

class RetryAction(private val model: ForYouViewModel) : () -> Unit {
    override fun invoke() {
        model.retry()
    }
}
