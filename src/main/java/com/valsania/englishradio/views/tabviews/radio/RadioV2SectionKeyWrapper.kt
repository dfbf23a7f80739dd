/*
 * Maps an index to the key of the RadioV2Entry at that index; out-of-range indexes throw.
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2SectionKeyWrapper(
    private val key: (RadioV2Entry) -> Any,
    private val items: ArrayList<RadioV2Entry>,
) : (Int) -> Any {
    override fun invoke(index: Int) =
        key(items[index])

}
