/*
 * Click callback that passes its fixed topic string to the supplied filter function.
 */
package com.valsania.englishradio.views.tabviews.radio

internal class TopicFilterClick(
    private val topic: String,
    private val onFilter: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onFilter(topic)
    }
}
