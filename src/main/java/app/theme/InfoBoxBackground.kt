package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Background of a small information box (the video trimmer's size and bitrate box). */
@Composable
fun infoBoxBackground(): Color = MaterialTheme.colorScheme.surfaceVariant
