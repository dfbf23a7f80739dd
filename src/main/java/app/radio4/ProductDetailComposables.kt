/*
 * Gathers the composable slot lambdas used by the product detail screen: a labelled back arrow,
 * several unlabelled icons drawn from vectors built on Icons.Filled, one icon tinted from the
 * Material color scheme, and a snackbar body passed to EnglishRadioSnackbar. Because each is a val
 * on an object, one instance is built and the same reference can be handed to screens on every
 * recomposition.
 */
package app.radio4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import app.ui.components.EnglishRadioSnackbar
import j0.Y_2
import j0.a0_2
import j0.a_2
import j0.l0_2
import j0.p_2

object ProductDetailComposables {

    /**
     * 返回按钮图标
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
        )
    }

    /**
     * A null contentDescription marks this and the other unlabelled icons as decorative, so
     * accessibility services skip them.
     */
    val placeholderLambda: @Composable () -> Unit = {
        Icon(
            imageVector = l0_2.a(Icons.Filled),
            contentDescription = null
        )
    }

    /**
     * Snackbar 的内容
     */
    val itemLambda = @Composable { data: SnackbarData ->
        EnglishRadioSnackbar(data = data)
    }

    val infoLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Y_2.a(Icons.Filled),
            contentDescription = null
        )
    }

    val priceLambda: @Composable () -> Unit = {
        Icon(
            imageVector = a_2.a(Icons.Filled),
            contentDescription = null
        )
    }

    val priceTextLambda: @Composable () -> Unit = {
        Icon(
            imageVector = a0_2.a(Icons.Filled),
            contentDescription = null
        )
    }

    /**
     * 使用主题配色着色的图标
     */
    val loadingLambda: @Composable () -> Unit = {
        Icon(
            imageVector = p_2.a(Icons.Filled),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.H()
        )
    }

}
