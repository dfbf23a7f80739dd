/*
 * Keeps a fixed dark surface colour, exposed through a getter, and a theme wrapper that renders
 * its content directly.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val RadioDiscoveryDarkSurface: Color = Color(4279702546L)

@Composable
fun RadioDiscoveryTheme(darkTheme: Boolean = true, content: @Composable () -> Unit) {
    content()
}

fun radioDiscoveryDarkSurface(): Color = RadioDiscoveryDarkSurface
