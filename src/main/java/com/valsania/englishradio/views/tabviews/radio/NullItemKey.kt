/*
 * Item function that always yields null, whatever pick it receives.
 */
package com.valsania.englishradio.views.tabviews.radio

object NullItemKey : (ForYouPick) -> Any? {
    override fun invoke(item: ForYouPick): Any? = null
}
