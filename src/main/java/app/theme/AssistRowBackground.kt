package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Background of one row in the assistant (DraviVex) message list. */
@Composable
fun assistRowBackground(): Color = MaterialTheme.colorScheme.surface
