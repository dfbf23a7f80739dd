/*
 * Holds the radio catalog: its category list and an optional browse tree.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2Catalog(
    var categories: List<RadioV2Category>,
    var browse: List<RadioBrowseNode>?,
)
