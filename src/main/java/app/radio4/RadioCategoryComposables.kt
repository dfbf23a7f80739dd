/*
 * Supplies slot lambdas for the radio category screen: snackbar content, labelled radio and search
 * icons, a banner row, and button text. The receiver types decide where each fits, with
 * LazyItemScope for an item in a lazy list and RowScope for a button's content row.
 */
package app.radio4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.components.EnglishRadioSnackbar
import app.ui.components.AdmobBannerView
import androidx.compose.material.icons.filled.Radio
import com.valsania.englishradio.R

/**
 * Icon labels are fixed English strings, while the button text comes from R.string.search and so
 * follows the resource configuration.
 */
object RadioCategoryComposables {

    // Snackbar 的内容
    val contentLambda = @Composable { data: SnackbarData ->
        EnglishRadioSnackbar(snackbarData = data)
    }

    // 广播电台图标
    val titleLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Radio,
            contentDescription = "Radio Channels"
        )
    }

    // 搜索图标
    val searchLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = "Search"
        )
    }

    // 列表中的 Banner 项
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        AdmobBannerView(null)
    }

    // TextButton 的文本
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.search))
    }
}
