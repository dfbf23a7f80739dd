/*
 * Function object letting any () -> Unit slot request the view model's next page.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioLoadMoreReference(private val viewModel: RadioSearchViewModel) : () -> Unit {
    override fun invoke() { 
        viewModel.loadMore()
    }
}
