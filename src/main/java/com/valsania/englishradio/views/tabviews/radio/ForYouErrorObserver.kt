/*
 * Throwable callback that discards each error without taking any action.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3

internal object ForYouErrorObserver : Callback3<Throwable> {
    override fun accept(t: Throwable) = Unit
}
