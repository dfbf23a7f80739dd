/*
 * Holds the product list screen's slots: a back arrow with a spoken label and a snackbar body that
 * hands each SnackbarData to EnglishRadioSnackbar.
 */
package app.radio4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.ui.components.EnglishRadioSnackbar

/**
 * Both lambdas are created once, so callers reuse the same instances.
 */
object ProductListComposables {
    // 返回按钮图标
    // 注意：在 RTL 布局中会自动镜像
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    // Snackbar 的内容
    val contentLambda = @Composable { data: SnackbarData ->
        EnglishRadioSnackbar(snackbarData = data)
    }
}
