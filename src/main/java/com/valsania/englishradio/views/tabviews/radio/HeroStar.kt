/*
 * Immutable record of one star's x, y, size and opacity.
 */
package com.valsania.englishradio.views.tabviews.radio

import unnamed.s72

private data class HeroStar(val x: Float, val y: Float, val size: s72, val opacity: Float)
