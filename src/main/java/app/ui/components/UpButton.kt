/*
 * Provides a back button, plus helpers that pick a back-arrow icon by layout direction. UpButton
 * relies on an auto-mirrored icon, while mirroringIcon swaps between two given icons itself by
 * reading LocalLayoutDirection.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun UpButton(upPress: () -> Unit) {
    // Modifier order matters here: the status bar padding and the 16dp padding come first, so the
    // 24dp size and the translucent circle apply only to the inner area, not to the padding.
    IconButton(
        onClick = upPress,
        modifier = Modifier
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .size(24.dp)
            .background(
                MaterialTheme.colorScheme.primary.copy(alpha = 0.5f), // 半透明背景
                shape = CircleShape,
            ),
    ) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "戻る",
        )
    }
}

@Composable
fun mirroringBackIcon(): ImageVector {
    // The plain ArrowBack and ArrowForward icons do not flip on their own, so this helper swaps
    // them and returns ArrowForward in right-to-left layouts.
    return mirroringIcon(
        ltrIcon = Icons.Filled.ArrowBack,
        rtlIcon = Icons.Filled.ArrowForward,
    )
}

@Composable
fun mirroringIcon(
    ltrIcon: ImageVector,
    rtlIcon: ImageVector,
): ImageVector = if (LocalLayoutDirection.current == LayoutDirection.Rtl) rtlIcon else ltrIcon
