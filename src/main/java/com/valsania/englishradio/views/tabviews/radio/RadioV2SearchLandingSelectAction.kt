/*
 * Click callback that passes its captured browse node to the select function and returns Unit.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.Unit

internal class RadioV2SearchLandingSelectAction(
    private val select: (RadioBrowseNode) -> Unit,
    private val category: RadioBrowseNode,
) : () -> Any {
    override fun invoke(): Any {
        select(category)
        return Unit
    }
}
