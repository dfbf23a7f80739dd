/*
 * Holds fixed Float sizes for the radio dock, with separate, smaller values for the collapsed
 * primary button and artwork.
 */
package com.valsania.englishradio.views.tabviews.radio

/** Dock size constants. */
internal object DockMetrics {
    val cornerRadius = 14f
    val handleHeight = 14f
    val sleepRing = 24f
    val primaryButton = 48f
    val collapsedPrimaryButton = 38f
    val transportWidth = 40f
    val scrubberHeight = 32f
    val artwork = 52f
    val collapsedArtwork = 36f
    val horizontalPadding = 12f
    val controlsHeight = 52f
    val rowSpacing = 10f
}
