/*
 * Renders a user's gifts as a wrapping grid fed by UserGiftViewModel. UserGiftView sizes four
 * tiles per row from the screen width and collects the model's state flow. It then lays out a buy
 * tile followed by one tile per gift group, all sharing that width. Composing the last gift tile
 * also drives paging by asking the model for the next page.
 */
package app.zalnotra.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import app.profile.Gender
import app.gift.UserGiftGroup
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow

/**
 * First tile in the row. It uses the same width as the gift tiles so the grid stays aligned, and a
 * click passes targetId to onClickZalnoTra.
 */
@Composable
fun BuyGiftView(targetId: String, itemSize: Dp, gender: Gender, onClickZalnoTra: (String) -> Unit) {
    // The whole box is the click target, so a tap anywhere on the tile, not only on the icon,
    // reaches onClickZalnoTra.
    Box(
        modifier = Modifier
            .width(itemSize)
            .height(dimensionResource(id = R.dimen.gift_item_height))
            .clickable {
                onClickZalnoTra(targetId)
            }
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
        ) {
            Icon(
                Icons.Filled.Add, contentDescription = "Send gift",
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.height(6.dp))
            // Gender picks the label: FEMALE uses femme_buy_gift and every other Gender value uses
            // male_buy_gift, and maxLines 2 lets it wrap inside the narrow tile.
            Text(
                text = stringResource(
                    id = if (gender == Gender.FEMALE) R.string.femme_buy_gift else R.string.male_buy_gift
                ),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

@Composable
fun GiftGroupItemView(itemInfo: UserGiftGroup, itemSize: Dp) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val context = LocalContext.current
        // The image is drawn as an itemSize square; FillBounds stretches it to that square without
        // keeping its aspect ratio, and crossfade fades it in once loaded.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(itemInfo.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(itemSize),
            contentScale = ContentScale.FillBounds
        )
        // A group named Rose with count 3 shows as Rose (3).
        Text(
            text = itemInfo.itemName + " (${itemInfo.count})",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 4.dp),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge

        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun UserGiftView(
    userGiftViewModel: UserGiftViewModel,
    onClickZalnoTra: (String) -> Unit,
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // On a 360dp wide screen, 360 - 2 * 4 * 2 = 344dp, and 344 / 4 gives an 86dp tile.
    val spacing = 2.dp
    // Four items per row, each with spacing on both sides
    val itemSize = (screenWidth - spacing * 4f * 2f) / 4f
    // Reading items.value inside FlowRow makes this composable recompose whenever the model
    // publishes a new list snapshot.
    val items = userGiftViewModel.getStateFlow().collectAsState()

    // The buy tile always comes first, so the first row shows it plus three gift groups.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            BuyGiftView(
                userGiftViewModel.getUserId(),
                itemSize,
                userGiftViewModel.getUserGender(),
                onClickZalnoTra
            )
            for (index in 0 until items.value.items.size) {
                GiftGroupItemView(items.value.items[index], itemSize)
                // Reaching the last item requests the next page
                if (index == items.value.items.size - 1 && userGiftViewModel.canLoadMore()) {
                    // loadPage sets isLoading before subscribing, so canLoadMore stays false until
                    // doFinally clears it, and recompositions in between do not request the page
                    // again. With no items the loop never runs, so the first page comes only from
                    // the request made in the model's init.
                    userGiftViewModel.loadNextPage()
                }
            }
        })
}
