/*
 * Maps every item to null, whatever the argument.
 */
package com.valsania.englishradio.views.tabviews.radio

object RadioV2SearchLandingItemsDefault5 : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return null
    }
}
