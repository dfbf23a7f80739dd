/*
 * Defines, once in a private object, a composable row-content lambda that shows the localized
 * buy-now text inside a button.
 */
package app.blog3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

private object BlogCoinIapSheetSingletons {
    val OutlinedButtonContentAdapter: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(com.valsania.englishradio.R.string.blog_coin_iap_buy_now))
    }
}
