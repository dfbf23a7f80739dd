/*
 * Supplies a shared error callback that does nothing with the throwable it receives.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3

internal object ErrorSubscriber : Callback3<Throwable> {
    override fun accept(value: Throwable) {
        // Errors from the source are ignored.
    }
}
