package unnamed

/**
 * Density, layout direction, canvas and size used while drawing.
 */
internal data class DrawParams(
    var density: DisplayDensity,
    var layoutDirection: LayoutDir,
    var canvas: DrawingCanvas,
    var size: PackedSize
)
