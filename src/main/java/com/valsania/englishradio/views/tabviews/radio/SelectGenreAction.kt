/*
 * Click handler that stores the chosen genre's id and, when a category is present, marks the key
 * as selected and saves it to the selection history.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.SettableState

internal class SelectGenreAction(
    private val genre: RadioBrowseNode?,
    private val category: RadioV2Category?,
    private val key: String,
    private val selectedGenreID: SettableState<String?>,
    private val selected: SettableState<String?>
) : () -> Unit {
    override fun invoke() {
        // A null genre clears the selected genre id.
        selectedGenreID.value = genre?.id
        if (category != null) {
            selected.value = key
            RadioV2History.saveSelection(key)
        }
    }
}
