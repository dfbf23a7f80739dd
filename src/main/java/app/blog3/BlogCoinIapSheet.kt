/*
 * Shows a sheet that lists coin products from BlogCoinIapManager and starts a Play Billing
 * purchase for the tapped product. One manager is kept per context. The sheet collects its
 * products, loading, error, purchasing and success flows as Compose state, calls initialize on
 * first composition and dispose when the sheet leaves composition. A true success flag closes the
 * sheet through onDismiss, and the cancel button calls onDismiss directly. SheetHeader draws the
 * title block above the list.
 */
package app.blog3

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valsania.englishradio.R
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight

/**
 * Google Play 인앱 결제로 코인을 구매하는 시트
 *
 * 결제 성공 시 [onDismiss]를 호출합니다.
 */
@Composable
fun BlogCoinIapSheet(
  onDismiss: () -> Unit,
) {
  val context = LocalContext.current
  // Context 래퍼를 따라 올라가며 ComponentActivity를 찾는다 (없으면 null)
  val activity = run {
    // The loop stops at the first ComponentActivity, or at a Context that is not a ContextWrapper;
    // in that second case the safe cast yields null and every purchase button is disabled.
    var c: Context = context
    while (c is ContextWrapper) {
      if (c is ComponentActivity) break
      c = c.baseContext
    }
    c as? ComponentActivity
  }
  // Keyed on context, so a new manager is built only when LocalContext changes; it gets the
  // application context, and the activity is handed over only when a purchase is launched.
  val manager = remember(context) { BlogCoinIapManager(context.applicationContext) }

  val products by manager.productDetailsFlow.collectAsState()
  val loading by manager.loadingFlow.collectAsState()
  val error by manager.errorMessageFlow.collectAsState()
  val purchasing by manager.purchasingFlow.collectAsState()
  val succeeded by manager.purchaseSucceededFlow.collectAsState()

  // The Unit key makes initialize run once per entry into composition; the DisposableEffect below
  // pairs it with dispose when the sheet is removed.
  LaunchedEffect(Unit) { manager.initialize() }
  // This reruns on every change of the flag but acts only on true, so a flag that is already true
  // on first composition dismisses the sheet at once.
  LaunchedEffect(succeeded) {
    if (succeeded) {
      onDismiss()
    }
  }
  DisposableEffect(Unit) { onDispose { manager.dispose() } }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .padding(top = 12.dp)
      .padding(horizontal = 16.dp)
      .padding(bottom = 20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    SheetHeader(
      title = stringResource(R.string.blog_setting_iap),
      colors = MaterialTheme.colorScheme,
      modifier = Modifier.padding(bottom = 14.dp),
    )

    // Loading is checked before the list, so the spinner replaces rows that are already loaded
    // while a reload runs.
    if (loading) {
      Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        CircularProgressIndicator()
      }
    } else if (products.isEmpty()) {
      Text(
        text = stringResource(R.string.blog_coin_iap_empty),
        modifier = Modifier.padding(vertical = 8.dp),
        style = MaterialTheme.typography.bodyMedium,
      )
    } else {
      LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Rows are keyed by product ID so they keep their identity when the list updates;
        // LazyColumn rejects two items with the same key.
        items(products, key = { it.productDetails.productId }) { item ->
          Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
          ) {
            Column(
              modifier = Modifier.weight(1f),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
            ) {
              Text(item.coinCount.toString() + " " + stringResource(id = R.string.blog_setting_coin_count), style = MaterialTheme.typography.bodyLarge, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
              // When name is blank, the title is cut at the first " (", so "100 Coins (Some App)"
              // becomes "100 Coins"; a title without " (" is kept whole.
              val subtitle = item.productDetails.name.ifBlank {
                item.productDetails.title.substringBefore(" (")
              }
              Text(
                text = subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
              )
            }
            // The button is disabled while any purchase is in flight, and the early return in
            // onClick also guards against a missing activity.
            Button(
              onClick = {
                val act = activity ?: return@Button
                manager.launchPurchase(act, item.productDetails)
              },
              enabled = !purchasing && activity != null,
            ) {
              Text(text = item.priceText)
            }
          }
        }
      }
    }

    // The error text sits outside the three branches, so it shows under the spinner, the empty
    // message or the list, but only when it is non-blank.
    if (!error.isNullOrBlank()) {
      Text(
        text = error!!,
        modifier = Modifier.padding(top = 10.dp),
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall,
      )
    }

    OutlinedButton(
      onClick = onDismiss,
      modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
    ) {
      Text(text = stringResource(android.R.string.cancel))
    }
  }
}

/**
 * Stacks a fixed uppercase label in the primary color, the given title, and a short 3dp bar that
 * spans 34% of the width. The bar fades from secondary to tertiary at partial alpha.
 */
@Composable
private fun SheetHeader(
  title: String,
  colors: ColorScheme,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = "IN-APP PURCHASE",
      color = colors.primary,
      letterSpacing = 1.2.sp,
      style = MaterialTheme.typography.labelMedium,
    )
    Text(
      text = title,
      modifier = Modifier.padding(top = 4.dp),
      fontWeight = androidx.compose.ui.text.font.FontWeight.Light,
      style = MaterialTheme.typography.headlineSmall,
    )
    // Clip comes before background so the gradient is drawn inside the small shape's rounded
    // corners.
    Box(
      modifier = Modifier
        .padding(top = 8.dp)
        .height(3.dp)
        .fillMaxWidth(0.34f)
        .clip(MaterialTheme.shapes.small)
        .background(
          Brush.horizontalGradient(
            listOf(
              colors.secondary.copy(alpha = 0.85f),
              colors.tertiary.copy(alpha = 0.75f),
            ),
          ),
        ),
    )
  }
}
