/*
 * An error callback that ignores every throwable it receives.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.Callback3

internal class RadioV2SubscriptionErrorHandler : Callback3<Throwable> {

    override fun accept(event: Throwable) {}
}
