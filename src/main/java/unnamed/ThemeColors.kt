/*
 * ThemeColors: the theme's color scheme that composables read through the colors local
 * (androidx.compose.material3.ColorScheme).
 */
package unnamed

typealias ThemeColors = androidx.compose.material3.ColorScheme
