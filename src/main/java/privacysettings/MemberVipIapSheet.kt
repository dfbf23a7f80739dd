/*
 * Shows a purchase sheet as a Compose column. It finds the hosting Activity from the composition's
 * context, builds a BillingViewModel keyed on that context, and reads five of its flows as state.
 * On first composition it calls loadProducts. When the purchase-succeeded flow turns true it calls
 * onDismiss, and when the sheet leaves composition it calls dispose. The body shows a spinner
 * while loading, a fallback text for an empty product list, or one row per product, followed by
 * any status text and a cancel button.
 */
package privacysettings

import android.content.ContextWrapper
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
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.app.Activity

@Composable
fun MemberVipIapSheet(
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Walk the ContextWrapper chain until the hosting activity is found
    val activity: Activity? = run {
        var current = context
        // Stops with null as soon as a context in the chain is neither an Activity nor a ContextWrapper,
        // so no activity means purchases stay disabled.
        while (current !is Activity) {
            if (current !is ContextWrapper) return@run null
            current = current.baseContext
        }
        current
    }
    // Keyed on context, so a different context gives a new view model. Only the applicationContext
    // is passed in here; the Activity is handed over on each launchPurchaseFlow call.
    val viewModel = remember(context) {
        BillingViewModel(context.applicationContext)
    }
    val products by viewModel.productsFlow.collectAsState()
    val isLoading by viewModel.loadingFlow.collectAsState()
    val statusText by viewModel.errorFlow.collectAsState()
    val isPurchasing by viewModel.purchasingFlow.collectAsState()
    val purchaseCompleted by viewModel.purchaseSucceededFlow.collectAsState()

    // The Unit key runs loadProducts once each time the sheet enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadProducts()
    }

    // Keyed on the flag, so the effect restarts whenever the flag changes. A false value does
    // nothing, and onDismiss fires once per change to true.
    LaunchedEffect(purchaseCompleted) {
        if (purchaseCompleted) onDismiss()
    }

    // The Unit key means dispose runs only when the whole sheet leaves composition, not when its
    // inputs change.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.dispose()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .padding(horizontal = 16.dp)
            .padding(bottom = 20.dp)
    ) {
        SheetHeader(
            title = stringResource(2131886898),
            colorScheme = MaterialTheme.colorScheme,
            modifier = Modifier
                .padding(bottom = 14.dp)
        )

        // Loading takes priority over the other branches: while loadingFlow is true the spinner
        // replaces the list even if products are already held.
        if (isLoading) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CircularProgressIndicator()
            }
        } else if (products.isEmpty()) {
            Text(
                text = stringResource(2131887197),
                modifier = Modifier.padding(vertical = 8.dp),
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // LazyColumn needs unique keys, so the list must not hold two entries with the
                // same productId. Keying by id lets rows keep their state when the list reorders.
                items(
                    products,
                    key = { it.productDetails.productId }
                ) { item ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the text column the space left after the price button,
                        // so long names wrap instead of pushing the button out of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = item.displayName,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Text(
                                text = item.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Disabled while a purchase is running or when no Activity was found. The
                        // null check in onClick also lets activity smart-cast to Activity for
                        // launchPurchaseFlow.
                        Button(
                            onClick = {
                                if (activity != null) {
                                    viewModel.launchPurchaseFlow(activity, item.productDetails)
                                }
                            },
                            enabled = !isPurchasing && activity != null
                        ) {
                            Text(text = item.priceText)
                        }
                    }
                }
            }
        }

        // isNullOrBlank treats null, empty and whitespace-only text alike as no message. The !!
        // below is needed because a by-delegated local cannot be smart-cast.
        if (!statusText.isNullOrBlank()) {
            Text(
                text = statusText!!,
                modifier = Modifier.padding(top = 10.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Cancel only calls onDismiss. The view model is disposed only if the caller then removes
        // the sheet from composition.
        TextButton(
            onClick = onDismiss,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp)
        ) {
            Text(text = stringResource(android.R.string.cancel))
        }
    }
}

/**
 * Stacks a fixed caption, the given title and a short gradient bar. Colors come from the
 * colorScheme argument, while typography and shapes are read from MaterialTheme.
 */
@Composable
fun SheetHeader(
    title: String,
    colorScheme: ColorScheme,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = "IN-APP PURCHASE",
            color = colorScheme.primary,
            letterSpacing = 1.2.sp,
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 4.dp),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
        // fillMaxWidth(0.34f) makes the bar about a third of the header width, for example roughly
        // 110dp in a 324dp column. clip comes before background so the gradient is drawn inside
        // the small shape.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .height(3.dp)
                .fillMaxWidth(0.34f)
                .clip(MaterialTheme.shapes.small)
                .background(
                    Brush.horizontalGradient(
                        listOf(
                            colorScheme.secondary.copy(alpha = 0.85f),
                            colorScheme.tertiary.copy(alpha = 0.75f)
                        )
                    )
                )
        )
    }
}
