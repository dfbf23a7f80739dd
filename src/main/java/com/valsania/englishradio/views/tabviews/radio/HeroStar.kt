/*
 * Immutable record of one star's x, y, size and opacity.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.ui.unit.Dp

private data class HeroStar(val x: Float, val y: Float, val size: Dp, val opacity: Float)
