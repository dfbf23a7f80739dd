package app.theme

import androidx.compose.ui.graphics.Color

/** The tones the app's light and dark colour schemes are built from. */
object ThemeColors {
    fun lightTone(): Color = Color(0xFFFAFAFA)

    fun darkTone(): Color = Color(0xFF121826)

    fun mutedTone(): Color = Color(0xFF8A93A6)

    fun accent(): Color = Color(0xFF1E88E5)

    fun secondaryAccent(): Color = Color(0xFFD6E4F5)

    fun tertiaryAccent(): Color = Color(0xFFE53935)

    fun darkContainer(): Color = Color(0xFF1F2738)

    fun darkSurfaceVariant(): Color = Color(0xFF263043)

    fun lightSecondaryContainer(): Color = Color(0xFFE8EEF7)
}
