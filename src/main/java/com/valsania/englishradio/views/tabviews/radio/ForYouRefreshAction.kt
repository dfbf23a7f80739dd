/*
 * Wraps a ForYouViewModel so that calling it with no arguments runs refresh on that model.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function0

internal class ForYouRefreshAction(private val viewModel: ForYouViewModel) :
    Function0<Unit> {
    override fun invoke() {
        this.viewModel.refresh()
    }
}
