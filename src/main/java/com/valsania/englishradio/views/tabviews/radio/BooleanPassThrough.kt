/*
 * Returns its argument unchanged, so a caller using it as a Boolean test accepts exactly true.
 */
package com.valsania.englishradio.views.tabviews.radio

suspend fun passThrough(value: Boolean) = value
