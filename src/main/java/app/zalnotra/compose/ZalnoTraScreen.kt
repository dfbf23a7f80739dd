/*
 * Lets the user browse priced gift items in a grid and buy one, with an optional message, from a
 * full-screen purchase view. ZalnoTraScreen collects the view model's flows and chooses between
 * two modes: the paged grid with a coin toolbar, or the purchase view for the selected item. The
 * grid hands taps to selectGift and asks for more pages through loadMore, while the purchase view
 * ends in closePurchase or purchaseGift. All lasting state lives in the view model; only the
 * open/closed flags for the coin sheet and confirm dialog, and the typed message, are local
 * remembered state.
 */
package app.zalnotra.compose

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.R
import app.blog3.BlogCoinIapSheet
import app.chat.base.rememberSnackbarManagerState
import app.gift.UserGiftItem
import app.ui.avatar.UserAvatar
import app.ui.components.LoadingView as LoadingIndicator
import app.ui.components.StandardClosableTopBar
import app.theme.EnglishRadioTheme as AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Root composable: reads loading, purchase-visibility and item state from the view model, resolves
 * the hosting activity, and lays out the Scaffold. A loading overlay and a bottom sheet are
 * layered on top of whichever mode is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ZalnoTraScreen(
    navController: NavHostController,
    from: NavBackStackEntry,
    modifier: Modifier = Modifier,
    viewModel: ZalnoTraViewModel = hiltViewModel()
) {
    // isLoading is a Boolean that only drives the loading overlay further down, whatever this
    // local is called.
    val coinBalance by viewModel.isLoading.collectAsState()
    val purchasePreparing by viewModel.purchaseVisible.collectAsState()
    // This list is only used to derive the selected item and the coin count. The grid reads
    // viewModel.giftItems separately.
    val giftItems by viewModel.getLastUpdated().collectAsState()
    val purchaseItem = viewModel.getSelectedGift(giftItems)
    // getCoins returns the Int shown in CoinToolbar.
    val hasCoinAccount = viewModel.getCoins(giftItems)

    // Plain remember, so the coin sheet starts closed again after the activity is recreated.
    var showBlogCoinSheet by remember { mutableStateOf(false) }

    // Walk up the context wrappers to the hosting activity, if there is one
    var context = LocalContext.current
    while (context is ContextWrapper && context !is ComponentActivity) {
        context = context.baseContext
    }
    // Null when the wrapper chain ends without a ComponentActivity, and onActivityButtonClick
    // receives that null as is.
    val activity = context as? ComponentActivity

    // Both conditions are needed: if purchaseVisible is true but no item is selected, the grid is
    // still shown and no purchase view is attempted.
    val isPurchaseMode = purchasePreparing && purchaseItem != null

    AppTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            bottomBar = {
                if (!isPurchaseMode) {
                    // The toolbar is hidden in purchase mode, so the purchase view gets the whole
                    // screen.
                    CoinToolbar(
                        coins = hasCoinAccount,
                        enabled = viewModel.showActivityButton(),
                        onIconClick = {
                            viewModel.onActivityButtonClick(activity)
                        },
                        onButtonClick = { showBlogCoinSheet = true }
                    )
                }
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = rememberSnackbarManagerState(viewModel).hostState,
                    modifier = Modifier.imePadding(),
                    snackbar = { Snackbar(snackbarData = it) }
                )
            }
        ) { innerPadding ->

            Box(
                modifier = modifier.fillMaxSize(),
            ) {
                // The purchase view replaces the top bar and grid entirely rather than stacking
                // over them.
                if (isPurchaseMode) {
                    GiftPurchaseView(
                        item = purchaseItem,
                        viewModel = viewModel
                    )
                } else {
                    // Read from the arguments of the entry this screen was opened from. It is
                    // absent when that entry carried no userId.
                    val userId = from.arguments?.getString("userId")
                    Column {

                        ZalnoTraTopBar {
                            // Return to the user's detail page when it is on the back stack
                            val route = userId?.let { "userDetail/$it" }
                            // popBackStack with a route returns false when that route is not on
                            // the stack. The plain pop then runs, as it also does when there is no
                            // userId.
                            if (route == null || !navController.popBackStack(route, inclusive = false)) {
                                navController.popBackStack()
                            }
                        }

                        // innerPadding from the Scaffold is passed down so the grid's content
                        // padding clears the bottom toolbar.
                        ZalnoTraView(
                            paddingValues = innerPadding,
                            viewModel = viewModel
                        )
                    }
                }
                // Placed last in the Box so the indicator draws above both the grid and the
                // purchase view.
                if (coinBalance) {
                    LoadingIndicator()
                }
            }

        }
        // The sheet sits outside the Scaffold but inside the theme, and both its drag-down
        // dismissal and the sheet's own onDismiss clear the same flag.
        if (showBlogCoinSheet) {
            ModalBottomSheet(
                onDismissRequest = { showBlogCoinSheet = false },
                dragHandle = { BottomSheetDefaults.DragHandle() }
            ) {
                BlogCoinIapSheet(
                    onDismiss = { showBlogCoinSheet = false }
                )
            }
        }
    }

}


/**
 * Top bar whose close action is supplied by the caller, which here runs the back-stack logic.
 */
@Composable
private fun ZalnoTraTopBar(
    onBackClick: () -> Unit
) {
    StandardClosableTopBar(
        title = stringResource(R.string.chat_gift_shop),
        onClickClose = onBackClick
    )
}

/**
 * Paged grid of gift cells with a fixed column count from the view model. Square images are sized
 * from the screen width, and tapping a cell passes its item to selectGift.
 */
@Composable
private fun ZalnoTraView(
    paddingValues: PaddingValues,
    viewModel: ZalnoTraViewModel
) {
    val giftItems by viewModel.giftItems.collectAsState()
    val columns = viewModel.columnCount
    val horizontalSpacing = 6.dp
    val outerPadding = 16.dp
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    // Splits the width left after the outer padding and the gaps evenly across the columns. For
    // example, with 360dp and 3 columns this gives (360 − 32 − 12) / 3 ≈ 105.3dp per image. It
    // depends on screenWidthDp, not on the grid's actual measured width.
    val imageSize: Dp = (screenWidthDp - (outerPadding * 2) - (horizontalSpacing * (columns - 1))) / columns
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),

        contentPadding = PaddingValues(
            start = outerPadding,
            top = paddingValues.calculateTopPadding() + 6.dp,
            end = outerPadding,
            bottom = paddingValues.calculateBottomPadding() + 8.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
    ){
        // The indexed variant is used only so the last cell can be detected for paging.
        itemsIndexed(giftItems) { index, item ->
            Column(
                modifier = Modifier
                    .clickable { viewModel.selectGift(item) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Image is square at the computed size and cropped to fill it.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(item.imageUrl).crossfade(true).build(),
                    contentDescription = null,
                    modifier = Modifier.size(imageSize),
                    contentScale = ContentScale.Crop,
                )

                // Limited to one line so cells in the same row keep similar heights.
                Text(
                    text = item.itemName,
                    modifier = Modifier.padding(top = 4.dp),
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )

                // Price row: a small coin icon followed by the item's price text, both in the
                // secondary colour.
                Row(
                    modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Default.MonetizationOn,
                        null,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                    Text(
                        text = item.price,
                        modifier = Modifier.padding(start = 2.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // Request the next page once the last item is shown
            if (index == giftItems.size - 1 && viewModel.canLoadMore()) {
                // This runs inside the item's composition, not in a click handler or effect. It is
                // evaluated again each time the last cell recomposes, and canLoadMore is its only
                // guard.
                viewModel.loadMore()
            }
        }

    }

}


/**
 * Bottom bar in three equal-weight slots: the coin count, an optional button that calls
 * onIconClick, and a button that opens the coin sheet.
 */
@Composable
private fun CoinToolbar(
    coins: Int,
    enabled: Boolean,
    onIconClick: () -> Unit,
    onButtonClick: () -> Unit
) {
    // The background is applied before navigationBarsPadding, so the bar's colour also covers the
    // navigation bar inset while the content stays above it.
    Row(modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant).navigationBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f).padding(start = 4.dp)) { Text(stringResource(R.string.chat_coins), style = MaterialTheme.typography.labelMedium); Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) { Icon(Icons.Default.MonetizationOn, "Coins", Modifier.size(18.dp)); Text(text = coins.toString(),modifier = Modifier.padding(start = 2.dp), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) } }
        // When disabled, a Spacer with the same weight takes the slot, so the count and the add
        // button keep their widths and positions.
        if(enabled) TextButton(onClick = onIconClick, modifier = Modifier.weight(1f).height(40.dp), shape = MaterialTheme.shapes.medium) { Icon(Icons.Default.Close, null) } else Spacer(Modifier.weight(1f))
        Button(onClick = onButtonClick, modifier = Modifier.weight(1f).height(40.dp), shape = MaterialTheme.shapes.medium) { Icon(Icons.Default.Add, null) }
    }
}

/**
 * Full-screen view for one selected item: image, name, price, the user's profile, an optional
 * message field, and a buy button. Buying goes through a confirm dialog before purchaseGift is
 * called.
 */
@Composable
private fun GiftPurchaseView(
    item: UserGiftItem, viewModel: ZalnoTraViewModel
) {
    // Kept only while this view stays composed. Closing the purchase and reopening it starts with
    // an empty message.
    var replyText by remember { mutableStateOf(TextFieldValue("")) }
    // Controls the confirm dialog shown after the buy button is pressed.
    val showPurchaseSheet = remember { mutableStateOf(false) }

    val keyboardController = LocalSoftwareKeyboardController.current
    // Two stacked layers fill the same area: a 45% scrim underneath and a 98% opaque surface above
    // it.
    Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.45f))) {
        Box(modifier = Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surface.copy(alpha = 0.98f))) {
            // Close button pinned to the top-right corner. It leaves purchase mode through the
            // view model rather than navigating.
            IconButton(
                onClick = { viewModel.closePurchase() },
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(top = 8.dp, end = 8.dp)
                    .size(36.dp)
                    .background(MaterialTheme.colorScheme.primary, MaterialTheme.shapes.extraLarge)
            ) {
                Icon(Icons.Default.Close, null)
            }
            Column(modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
                // The 48dp end padding keeps the name and price clear of the 36dp close button and
                // its 8dp inset.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp, end = 48.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current).data(item.imageUrl).crossfade(true).build(),
                        contentDescription = null,
                        modifier = Modifier.size(180.dp),
                        contentScale = ContentScale.Crop,
                    )
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        Text(
                            text = item.itemName,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleLarge
                        )
                        Text(
                            text = item.price,
                            modifier = Modifier.padding(top = 10.dp),
                            color = MaterialTheme.colorScheme.secondary,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleSmall
                        )
                    }
                }
                Column(
                    modifier = Modifier.padding(top = 16.dp).fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceVariant, MaterialTheme.shapes.medium)
                        .padding(12.dp)
                ) {
                    Text(
                        stringResource(R.string.ui_remain_coins),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                    Row(
                        modifier = Modifier.padding(top = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        UserAvatar(viewModel.myProfile.thumbUrl, 2131231139, 64.dp)
                        // Shows the profile's nickName, or an empty string when it is null.
                        val coins = viewModel.myProfile.nickName
                        Text(
                            coins ?: "",
                            modifier = Modifier.padding(start = 8.dp),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // The message prompt and field appear only when msgSlot is positive. Otherwise
                    // replyText stays empty and an empty message is sent.
                    if (item.msgSlot > 0) {
                        Text(
                            stringResource(R.string.chat_gift_shop_purchase_msg),
                            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium
                        )
                        OutlinedTextField(
                            value = replyText,
                            onValueChange = {
                                if (it.text.length <= 255) {
                                    // An edit is accepted only if the result is at most 255
                                    // characters. A longer edit, such as a paste, is dropped whole
                                    // rather than truncated.
                                    replyText = it
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Text(stringResource(R.string.ui_msg_hint)) },
                            leadingIcon = { Icon(Icons.Default.Edit, null) },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                keyboardController?.hide()
                            }),
                            singleLine = true,
                            shape = MaterialTheme.shapes.small
                        )
                    }
                }
                // This only opens the confirmation. Nothing is bought until OK is pressed in the
                // dialog.
                Button(
                    onClick = { showPurchaseSheet.value = true },
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 16.dp),
                    shape = MaterialTheme.shapes.extraLarge
                ) {
                    Text(stringResource(R.string.chat_gift_shop))
                }
            }
        }
        if (showPurchaseSheet.value) {
            // OK closes the dialog first and then calls purchaseGift with the message trimmed of
            // surrounding whitespace. Cancel or dismissing the dialog only closes it.
            AlertDialog(
                onDismissRequest = { showPurchaseSheet.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        showPurchaseSheet.value = false
                        viewModel.purchaseGift(item, replyText.text.trim())
                    }) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showPurchaseSheet.value = false }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(stringResource(R.string.chat_gift_shop)) },
                text = { Text(stringResource(R.string.chat_gift_shop_purchase_msg)) }
            )
        }
    }
}
