/*
 * Maps a list index to a key by applying the key function to items[index].
 */
package com.valsania.englishradio.views.tabviews.radio

class RadioV2KeyAtIndex(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
