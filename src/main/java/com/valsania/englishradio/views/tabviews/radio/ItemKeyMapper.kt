/*
 * Treats its argument as an index into items and returns key applied to that item. A non-Number
 * argument fails the cast.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function1
import unnamed.y62

class ItemKeyMapper(
    private val key: y62,
    private val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? = this.key.invoke(items[(obj as Number).toInt()])
}
