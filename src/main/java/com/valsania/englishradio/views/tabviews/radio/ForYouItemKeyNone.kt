/*
 * Supplies a list key function that ignores its item and always returns null.
 */
package com.valsania.englishradio.views.tabviews.radio

val ForYouItemKeyNone: Function1<Any?, Any?> = { null }
