/*
 * Builds the app's Material 3 theme from a theme mode stored in SharedPreferences.
 * currentThemeMode reads the stored key into Compose state and keeps it current through a change
 * listener, which PreferenceListenerHandle removes on dispose. shouldUseDarkTheme turns that mode
 * into a boolean, and EnglishRadioTheme uses it to pick a dynamic, dark or light color scheme and
 * to style the status bar.
 */
package app.theme

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import prefs.PrefKey

/**
 * Reading this local with no provider above it throws through error, so any reader needs a
 * ColorPalette provided higher in the tree.
 */
val LocalColorPalette = staticCompositionLocalOf<ColorPalette> {
    error("No JetsnackColorPalette provided")
}

private val DarkPalette = darkColorScheme(
    primary = ThemeColors.lightTone(),
    secondary = ThemeColors.accent(),
    tertiary = ThemeColors.tertiaryAccent(),
    primaryContainer = ThemeColors.darkContainer(),
    secondaryContainer = ThemeColors.secondaryAccent(),
    background = ThemeColors.darkTone(),
    surfaceVariant = ThemeColors.darkSurfaceVariant(),
    onSurface = ThemeColors.lightTone(),
    onSurfaceVariant = ThemeColors.mutedTone(),
)

private val LightPalette = lightColorScheme(
    primary = ThemeColors.darkTone(),
    secondary = ThemeColors.secondaryAccent(),
    tertiary = ThemeColors.accent(),
    primaryContainer = ThemeColors.accent(),
    secondaryContainer = ThemeColors.lightSecondaryContainer(),
    background = ThemeColors.lightTone(),
    surface = ThemeColors.lightTone(),
    surfaceVariant = ThemeColors.mutedTone(),
    onSurfaceVariant = ThemeColors.accent(),
    onSurface = ThemeColors.darkTone(),
)


/**
 * 当前亮暗主题模式，随偏好设置变化
 */
@Composable
fun currentThemeMode(): ThemeMode {
    val context: Context = LocalContext.current
    // Keyed on context, so the preferences file is fetched once per context, not on every
    // recomposition.
    val preferences = remember(context) { context.getSharedPreferences("appPrefFile", Context.MODE_PRIVATE) }
    var mode by remember(preferences) {
        // With no stored value, null is passed to ThemeMode.fromKey.
        mutableStateOf(ThemeMode.fromKey(preferences.getString(PrefKey.APP_THEME_MODE.key, null)))
    }

    DisposableEffect(preferences) {
        // Writing mode here updates Compose state, so readers recompose when the theme key
        // changes; changes to other keys are ignored.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == PrefKey.APP_THEME_MODE.key) {
                mode = ThemeMode.fromKey(prefs.getString(key, null))
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Returned as the effect result, so the listener is unregistered when preferences changes
        // or this call leaves composition.
        PreferenceListenerHandle(preferences, listener)
    }
    return mode
}

@Composable
fun tertiaryBackground(): Color = if (shouldUseDarkTheme()) {
    ThemeColors.darkContainer()
} else {
    MaterialTheme.colorScheme.surfaceVariant
}

@Composable
fun secondaryBackground(): Color {
    return MaterialTheme.colorScheme.surfaceVariant
}


@Composable
fun shouldUseDarkTheme(): Boolean = when (currentThemeMode()) {
    ThemeMode.SYSTEM -> isSystemInDarkTheme()
    ThemeMode.LIGHT -> false
    ThemeMode.DARK -> true
}

@Composable
fun EnglishRadioTheme(
    darkTheme: Boolean = shouldUseDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colors = when {
        // Dynamic colors need Android 12 (API 31) or later and are used only for dark mode, so
        // light mode always gets LightPalette.
        dynamicColor && darkTheme && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> dynamicDarkColorScheme(LocalContext.current)
        darkTheme -> DarkPalette
        else -> LightPalette
    }

    val view = LocalView.current
    // Skipped in the layout editor preview, where there is no real window to style.
    if (!view.isInEditMode) {
        // SideEffect reapplies the style after each successful composition, keeping the status bar
        // in step with the chosen colors.
        SideEffect {
            applyWindowStyle(view, colors, darkTheme)
        }
    }

    MaterialTheme(
        colorScheme = colors,
        typography = NavRoute.typography(),
        content = content,
    )
}

private fun applyWindowStyle(
    view: View,
    colorScheme: ColorScheme,
    darkTheme: Boolean,
) {
    // When the view's context is not an Activity, the status bar color is left alone.
    val activity = view.context as? Activity
    activity?.window?.statusBarColor = colorScheme.background.toArgb()
    // Dark theme turns off light-status-bar appearance so the system icons stay readable against
    // the dark background.
    ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = !darkTheme
}
