package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colour of the app's call-to-action surfaces (the rate button, the app name card). */
@Composable
fun accentColor(): Color = MaterialTheme.colorScheme.primary

/** The background of cards laid on the screen background. */
@Composable
fun cardBackgroundColor(): Color = secondaryBackground()

/** The background of a woman's profile buttons. */
@Composable
fun femaleBackground(): Color = if (shouldUseDarkTheme()) Color(0xFFAD1457) else Color(0xFFEC407A)

/** The background of a man's (or an unset gender's) profile buttons. */
@Composable
fun maleBackground(): Color = if (shouldUseDarkTheme()) Color(0xFF1565C0) else Color(0xFF42A5F5)
