/*
 * A section key function that ignores its argument and always returns null.
 */
package com.valsania.englishradio.views.tabviews.radio

object NullSectionKey : (Any) -> Any? {
    override fun invoke(p1: Any): Any? {
        return null
    }
}
