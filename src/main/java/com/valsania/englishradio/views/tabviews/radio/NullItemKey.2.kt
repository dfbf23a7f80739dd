/*
 * A key function that ignores its argument and always returns null.
 */
package com.valsania.englishradio.views.tabviews.radio

object NullItemKey : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return null
    }
}
