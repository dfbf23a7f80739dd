/*
 * Renders an RSS section as a column of podcast rows, each with a play control or artwork, a title
 * with an expandable description, and a download control. RssSectionView collects the view model's
 * download-event map as state and hands the same map to every PodcastView. Each row looks up its
 * own event by podcast id to pick what the download slot shows. GetPodcastImage asks the playback
 * manager whether this podcast is the current item to choose between a playback-state icon and the
 * feed artwork. Taps go to the view model's playPodcast and downloadPodcast.
 */
package app.radio4

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Podcasts
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import java.util.Locale

import app.blog.content.RssPodcast
import app.blog.content.RssSection
import app.blog.section.RadioRss as RssWrapper
import app.playback.model.MediaItem
import app.playback.model.MediaType2
import app.playback.model.PlaybackStatus
import app.net2.DownloadEvent

/**
 * The button is built from a fresh 48dp Modifier, so the modifier passed in does not change its
 * size or placement; tapping it asks the view model to start downloading this podcast.
 */
@Composable
fun GetPodcastDownloadButton(viewModel: RadioViewModel,
                          podcast: RssPodcast,
                          modifier: Modifier = Modifier) {
    val buttonModifier = Modifier.size(48.dp)
    IconButton(onClick = { downloadItem(viewModel, podcast) },
        modifier = buttonModifier) {
        Icon(imageVector = Icons.Filled.Download, contentDescription = null)
    }
}

private fun downloadItem(viewModel: RadioViewModel, podcast: RssPodcast) {
    viewModel.downloadPodcast(podcast)
}

/**
 * Shows a playback-state icon when this podcast is the playback manager's current item, and
 * otherwise the feed artwork, falling back to a generic podcast icon.
 */
@Composable
fun GetPodcastImage(viewModel: RadioViewModel,
                    rssWrapper: RssWrapper,
                    podcast: RssPodcast,
                    playingItem: MediaItem,
                    playingStatus: PlaybackStatus,
                    modifier: Modifier = Modifier) {
    // The transition runs for as long as this composable is shown, sweeping 0 to 360 degrees
    // linearly every 2000 ms (about 180 degrees at 1000 ms), but the angle is only applied while
    // loading.
    val infiniteTransition = rememberInfiniteTransition()
    val angle by infiniteTransition
        .animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                    tween(durationMillis = 2000,
                            easing = LinearEasing)
            ),
        )

    val playbackManager = viewModel.getPlaybackManager()
    // For the current item, stateForPodcast supplies the icon, so the icon follows the playback
    // state rather than the artwork.
    if (playbackManager.isCurrentItem(MediaType2.PODCAST, podcast.getPodcastId())) {
        val defaultModifier = modifier.size(48.dp)
        // Spin the icon while the current podcast is loading
        val rotatedModifier =
            if (playbackManager.isCurrentItem(MediaType2.PODCAST, podcast.getPodcastId()) && playingStatus == PlaybackStatus.LOADING) {
                // Rotation is set in a graphics layer, so the icon spins in place without changing
                // its 48dp layout size.
                defaultModifier.then(modifier.size(48.dp).graphicsLayer { rotationZ = angle })
            } else {
                defaultModifier
            }
        Icon(
            viewModel.getPlaybackManager().stateForPodcast(podcast),
            "Play Podcasts",
            rotatedModifier
        )
    } else {
        // Artwork is looked up by the podcast's RSS id; a null result drops to the 48dp podcast
        // icon instead of the 80dp cropped image.
        val imageUrl = rssWrapper.imageFor(podcast.getRssId())
        if (imageUrl != null) {
            AsyncImage(
                model = imageUrl,
                contentDescription = "Play Podcasts",
                modifier = modifier.size(80.dp, 80.dp),
                contentScale = ContentScale.Crop
            )
        } else {
            Icon(
                Icons.Filled.Podcasts,
                "Play Podcasts",
                modifier.size(48.dp)
            )
        }
    }
}

/**
 * One podcast row; the artwork button, the text column and the download slot share a row, and the
 * text column takes all width left over by the two fixed-size ends.
 */
@Composable
fun PodcastView(viewModel: RadioViewModel,
                rssWrapper: RssWrapper,
                podcast: RssPodcast,
                playingItem: MediaItem,
                playingStatus: PlaybackStatus,
                downloadEvents: Map<String, DownloadEvent>,
                modifier: Modifier = Modifier) {
    Row(modifier = Modifier
        .padding(start = 16.dp, end = 12.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Tapping the artwork asks the view model to play this podcast.
        IconButton(
            onClick = { onItemClick(viewModel, podcast) },
            modifier = modifier.size(80.dp)
        ) {
            GetPodcastImage(viewModel, rssWrapper, podcast, playingItem, playingStatus)
        }

        // Expansion is remembered per row and toggled by clicking the text column; collapsed
        // descriptions show 2 lines, expanded ones are unlimited, and animateContentSize animates
        // the height change.
        var isExpanded by remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .animateContentSize()
                .weight(1f)
                .padding(horizontal = 4.dp)
                .clickable { isExpanded = !isExpanded }
        ) {
            Text(
                text = podcast.getTitle(),
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = podcast.getDescription(),
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = if (isExpanded) Integer.MAX_VALUE else 2,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // Events are keyed by podcast id; a podcast with no entry has no download in flight.
        val downloadEvent = downloadEvents[podcast.getPodcastId()]

        // isDownloaded is checked first, so a stored podcast shows an empty slot whatever event it
        // has; with no event the download button shows; a Failed event shows the button again so
        // the download can be retried.
        if (viewModel.isDownloaded(podcast)) {
            // The 48dp spacer keeps the slot the same width as the button, so the text column does
            // not shift when the button goes away.
            Spacer(modifier = Modifier.size(48.dp))
        } else if (downloadEvent == null) {
            GetPodcastDownloadButton(viewModel, podcast, modifier)
        } else when (downloadEvent) {
            is DownloadEvent.Waiting -> {
                Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                    // Waiting shows an empty ring and 0% before any bytes arrive.
                    CircularProgressIndicator(0.0f,
                        modifier = Modifier.size(32.dp))
                    Text(text = "0%",
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium)
                }
            }

            is DownloadEvent.Progress -> {
                // The view model turns the byte counts into a fraction; it is scaled and rounded
                // with no decimals in US locale, so 0.456 is shown as 46%.
                val progress = viewModel.getProgressFraction(downloadEvent.bytesWritten, downloadEvent.bytesTotal)
                Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(progress,
                        modifier = Modifier.size(32.dp))
                    Text(
                        text = String.format(Locale.US, "%.0f%%", progress * 100),
                        color = MaterialTheme.colorScheme.primary,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            is DownloadEvent.Finished -> {
                Spacer(modifier = Modifier.size(48.dp))
            }
            is DownloadEvent.Failed -> {
                GetPodcastDownloadButton(viewModel, podcast, modifier)
            }
        }
    }
}

/**
 * Playback starts through the view model; this row keeps no playback state of its own.
 */
private fun onItemClick(viewModel: RadioViewModel,
                        podcast: RssPodcast) {
    viewModel.playPodcast(podcast)
}

/**
 * Collecting the flow as state recomposes the section whenever the download-event map changes, and
 * every row reads its own entry from that one map.
 */
@Composable
fun RssSectionView(viewModel: RadioViewModel, rssWrapper: RssWrapper, rssSection: RssSection, playingItem: MediaItem, playingStatus: PlaybackStatus, modifier: Modifier = Modifier) {
    // Observe the download events
    val downloadEvents by viewModel.progressMapFlow.collectAsState()

    Column(modifier = Modifier.padding(start = 8.dp, bottom = 8.dp)) {
        Text(text = rssSection.getTitle(), modifier = modifier.padding(bottom = 8.dp), style = MaterialTheme.typography.bodyMedium)
        // Each podcast in the section is composed in order as its own PodcastView inside the
        // column.
        rssSection.getPodcasts().forEach { podcast ->
            PodcastView(viewModel, rssWrapper, podcast, playingItem, playingStatus, downloadEvents, modifier)
        }
    }
}
