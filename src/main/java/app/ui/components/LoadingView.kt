package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * Full-size overlay with a translucent background that swallows taps and shows a 24 dp
 * progress indicator in the box.
 */
@Composable
fun LoadingView() {
    Box(
        Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            // Detects taps without handlers so touches do not reach the content below the overlay.
            // A Unit key never changes, so the tap detector is not restarted by recomposition.
            .pointerInput(Unit) { detectTapGestures() }
    ) {
        CircularProgressIndicator(Modifier.size(24.dp).align(Alignment.Center))
    }
}
