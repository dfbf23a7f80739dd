/*
 * Treats its argument as an index into items and passes that item to contentType, which as
 * DefaultItemKey always returns null.
 */
package com.valsania.englishradio.views.tabviews.radio

import kotlin.jvm.functions.Function1

class ItemTypeMapper(
    private val contentType: DefaultItemKey,
    private val items: List<Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? =
        this.contentType.invoke(items[(obj as Number).toInt()])
}
