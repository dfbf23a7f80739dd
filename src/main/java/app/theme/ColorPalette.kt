package app.theme

import androidx.compose.runtime.Immutable

/** Colours beyond the Material scheme, handed down through LocalColorPalette by a theme that has them. */
@Immutable
class ColorPalette
