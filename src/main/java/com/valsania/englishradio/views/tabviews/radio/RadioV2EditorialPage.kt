/*
 * One editorial page of the radio catalog as the server sends it and as the catalog repository
 * stores it: its sections in order.
 */
package com.valsania.englishradio.views.tabviews.radio

data class RadioV2EditorialPage(
    val sections: List<RadioV2Section>,
)
