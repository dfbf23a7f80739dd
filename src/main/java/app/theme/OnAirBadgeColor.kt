package app.theme

import androidx.compose.ui.graphics.Color

/** Background of the "on air" badge of a station's programme (white text on it). */
val OnAirBadgeColor = Color(0xFFE53935)
