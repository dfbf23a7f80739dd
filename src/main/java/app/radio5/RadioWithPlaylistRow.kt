/*
 * Renders one radio entry as a clickable column: a banner image with a playlist thumbnail and
 * title overlaid at its bottom-left, followed by the on-air view. RadioWithPlaylistRow reads
 * player state, playback status and the selected radio from RadioListViewModel as Compose state,
 * so the row recomposes whenever any of those flows emits. It passes the item to
 * RadioPlaylistImageView and RadioOnAirView, and reports taps through onRadioSelected with the
 * item's radio id.
 */
package app.radio5

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.blog.section.ListItem
import app.radio4.RadioListViewModel
import app.util.DateFormatUtils
import coil.compose.AsyncImage
import coil.request.ImageRequest

// 建立 Radio image 圖示
@Composable
fun RadioPlaylistImageView(radioMetaData: ListItem, imageUrl: String, modifier: Modifier = Modifier) {
    // The context comes from the composition so that both ImageRequest builders below can be
    // created inside this composable.
    val context = LocalContext.current
    Box(
        contentAlignment = Alignment.Center
    ) { // 透過 box 讓 radio 及 list 疊在一起
        // The banner fills the width at a height taken from a dimension resource. Crop keeps the
        // aspect ratio and trims any overflow instead of letterboxing.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(2131165384)),
            contentScale = ContentScale.Crop
        )
        // 在 radio 上面建立 list
        Row(
            modifier = modifier
                .align(Alignment.BottomStart)
                .padding(start = 8.dp, bottom = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Playlist
            radioMetaData.getPlaylistImageUrl()?.let {
                // The thumbnail is composed only when getPlaylistImageUrl returns non-null.
                // Without it, the title label sits directly at the row's start padding.
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(it)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = modifier.size(48.dp, 48.dp)
                )
            }
            // Title
            Box(
                contentAlignment = Alignment.Center,
                modifier = modifier
                    .height(48.dp)
                    .padding(start = 4.dp, bottom = 4.dp),
            ) {
                // A null title becomes an empty string, so the black label still renders, showing
                // only its padding.
                val title = radioMetaData.getTitle() ?: ""
                Text(
                    text = title,
                    modifier = modifier
                        .background(color = Color.Black)
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                        .align(Alignment.BottomStart),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

@Composable
fun RadioWithPlaylistRow(radioMetaData: ListItem,
                         radioCategoryViewModel: RadioListViewModel,
                         onRadioSelected: (radioId: String) -> Unit,
                         modifier: Modifier = Modifier) {

    val playerState = radioCategoryViewModel.getPlayerState().collectAsState()          // 當下播放那台 radio 的 nowMediaItem
    val playbackStatus = radioCategoryViewModel.getPlaybackStatus().collectAsState()    // 當下的播放狀態
    val selectedRadio = radioCategoryViewModel.getSelectedRadio().collectAsState()      // 使用者選定要播放的 radio
    val radioId = radioMetaData.getRadioId()
    // When the ids match, the selected radio object is reused so the on-air view sees the live
    // selected instance. Otherwise this row's radio is looked up through findRadio on each
    // recomposition.
    val mRdo = if (selectedRadio.value.radioId != radioId) radioCategoryViewModel.findRadio(radioId) else selectedRadio.value
    val radioName = radioCategoryViewModel.getRadioName(radioId)

    Column(modifier = modifier
        .clickable {
            // Only the radio id is passed out; this row holds no selection state of its own.
            onRadioSelected(radioId)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // The banner block is skipped when DateFormatUtils.isEmpty reports radioName as empty,
        // which leaves only the on-air view. radioName is passed in as RadioPlaylistImageView's
        // imageUrl.
        if (!DateFormatUtils.isEmpty(radioName)) {
            RadioPlaylistImageView(radioMetaData, radioName, modifier)
        }
        // The on-air view receives the current snapshot values rather than the State objects, so
        // it is recomposed together with this row.
        RadioOnAirView(radioMetaData, mRdo, radioCategoryViewModel.getPlayCenterMgr(),
            playerState.value, playbackStatus.value, modifier)
    }
}
