/*
 * Throwable callback that ignores every error it receives, doing nothing.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3

internal object StationErrorObserver : Callback3<Throwable> {
    override fun accept(t: Throwable) = Unit
}
