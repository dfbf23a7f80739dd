/*
 * Draws a divider row: a thin outline-colored line at half alpha spans the row, and the message
 * text is centered on top of it. Both children sit in one Box centered on each other, so the label
 * lands in the middle of the line.
 */
package chat.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 分割线消息 - 居中显示文字
 */
@Composable
fun DividerMsgView(
    message: String,
    modifier: Modifier = Modifier
) {
    // The Text is declared after the line so it draws above it. Its surface-colored background
    // plus 16dp horizontal padding covers the line under the label, which leaves a visible gap on
    // each side of the words.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        // 分隔线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(MaterialTheme.colorScheme.outline.copy(alpha = 0.5f))
        )
        
        // 文字
        Text(
            text = message,
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = 16.dp),
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
