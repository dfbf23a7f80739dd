/*
 * Adapts the view model's refresh into a reusable no-argument callback.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class RefreshForYouAction(
    private val viewModel: ForYouViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
