/*
 * Builds the radio detail screen in Compose. RadioDetailView wraps the content in the app theme.
 * RadioDetailContent collects the view model's state flows, so any flow change recomposes the
 * screen. It draws a header with artwork, a play button and a sleep countdown, then a lazy list of
 * podcast sections, with a mini player bar at the bottom. Scrolling to the last section asks the
 * view model for the next page while it reports that more can be loaded.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import unnamed.AppTheme
import unnamed.BackButton
import unnamed.CatalogEntry
import unnamed.RadioAirInfo

/**
 * When no model is passed, viewModel() supplies the one scoped to the surrounding
 * ViewModelStoreOwner, so every recomposition reuses the same instance.
 */
@Composable
fun RadioDetailView (onBack: () -> Unit, modifier: Modifier = Modifier, model: RadioDetailViewModel = viewModel()) {
    AppTheme {
        RadioDetailContent(onBack, model, modifier)
    }
}

/**
 * A null title from the entry renders as an empty string.
 */
@Composable
fun RadioDetailTitle(entry: CatalogEntry, modifier: Modifier) {
    Text(
        text = entry.getTitle() ?: "",
        modifier = modifier.padding(horizontal = 4.dp, vertical = 0.dp),
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
fun RadioDetailContent(onBack: () -> Unit, viewModel: RadioDetailViewModel, modifier: Modifier) {
    val playlist by viewModel.getPlaylist().collectAsState()
    val programInfo by viewModel.getRadioMetaData().collectAsState()
    val episodes by viewModel.getRss().collectAsState()
    val playerInfo by viewModel.getPlayingItem().collectAsState()
    val isPlaying by viewModel.getPlayingStatus().collectAsState()
    val sleepRemain by viewModel.getTimeToSleepRemain().collectAsState()

    val isLoading by remember { mutableStateOf(false) }
    Scaffold(
        bottomBar = {
            MiniPlayerBar(playerInfo)
        },
        content = { innerPadding ->
            Column(modifier = modifier.padding(innerPadding)) {
                // getEntry is asserted non-null, so the entry must be set on the view model before
                // this screen composes; the play button triggers refresh.
                RadioDetailHeader(
                    onBack,
                    airInfo = viewModel.getAirInfo(),
                    entry = viewModel.getEntry()!!,
                    sleepRemain?.let { s ->
                        val ml = (s / 60F).toInt()
                        // Formats the remaining sleep seconds as minutes'seconds" with no zero
                        // padding: for 125, 125 / 60F is 2.08, which truncates to 2, and 125 % 60
                        // is 5, giving 2'5". A null remaining time becomes an empty string, which
                        // hides the label.
                        val l = (s % 60).toLong()
                        "$ml'$l\""
                    } ?: "",
                    onPlay = viewModel::refresh,
                    modifier = modifier
                )
                if (isLoading) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        CircularProgressIndicator(
                            strokeWidth = ProgressIndicatorDefaults.CircularStrokeWidth,
                            modifier = Modifier.size(50.dp)
                        )
                    }
                }
                // Remembered so the scroll position survives recomposition.
                val listState = rememberLazyListState()
                LazyColumn(
                    state = listState,
                    contentPadding = PaddingValues(vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp), //padding between items
                    modifier = modifier.fillMaxSize()
                ) {
                    // Each item's key is the id of the section at the same index, so getSection
                    // must return non-null for every index in getSectionList.
                    itemsIndexed(
                        items = episodes.getSectionList(),
                        key = { index, _ -> episodes.getSection(index)!!.getId() },
                    ) { index, section ->
                        PodcastSectionList(viewModel, episodes, section, playerInfo, isPlaying, modifier)
                        // Reaching the last section requests the next page
                        if (index == episodes.getSectionList().size - 1 && viewModel.canLoadMore()) {
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
        }
    )
}

/**
 * Stacks the artwork, the back button and a bottom-end play row in one Box; an empty timeInContest
 * hides the countdown text.
 */
@Composable
fun RadioDetailHeader(onBack: () -> Unit, airInfo: RadioAirInfo, entry: CatalogEntry, timeInContest: String, onPlay: () -> Unit, modifier: Modifier) {
    Box {
        // Prefers the air info image, then the entry artwork, skipping blank strings. The logo URL
        // is the last fallback, and it is used even when blank, so only null leaves out the image.
        val artwork = airInfo.getImageUrl()?.takeIf { it.isNotBlank() }
            ?: entry.getArtworkUrl()?.takeIf { it.isNotBlank() }
            ?: entry.getLogoUrl()
        if (artwork != null) {
            AsyncImage(
                model = artwork,
                contentDescription = null,
                modifier =
                modifier
                    .fillMaxWidth()
                    .height(300.dp),
                contentScale = ContentScale.Crop,
            )
        }
        // Placed after the image so the Box draws it on top.
        BackButton(onBack)
        Row(
            modifier = Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onPlay,
                modifier = Modifier.size(48.dp)
            ) {
                PlayImage(Modifier)
            }
            if (timeInContest.isNotEmpty()){
                Text(timeInContest, color = Color.White, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
