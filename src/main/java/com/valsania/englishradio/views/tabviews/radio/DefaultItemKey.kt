/*
 * Maps every item to null, whatever argument it is given.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function1

object DefaultItemKey : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? = null
}
