/*
 * Renders one podcast section as a titled list of episode rows, each holding a play control, an
 * expandable title and description, and a download-status slot. PodcastSectionList collects the
 * view model's download-state flow once and hands the resulting map, keyed by podcastId, to every
 * row, so all rows recompose when any download state changes. Each row chooses its right-hand
 * widget from that map unless the view model reports the episode as already downloaded. The play
 * slot shows the player's own icon for the current podcast item, spinning while allowRadio is
 * LOADING, and otherwise a channel image or a plain play arrow.
 */
package com.valsania.englishradio.views.tabviews.radio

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
import androidx.compose.material.icons.filled.PlayArrow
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valsania.englishradio.R
import java.util.Locale
import unnamed.RssRepository
import unnamed.PodcastSection
import unnamed.LoadState
import unnamed.PodcastEpisode
import unnamed.HostActivity
import unnamed.DownloadState
import unnamed.DownloadProgress
import unnamed.DownloadCompleted
import unnamed.DownloadPending
import unnamed.DownloadFailed
import unnamed.MediaType

@Composable
fun PodcastSectionList(
    model: RadioDetailViewModel,
    rssRepos: RssRepository,
    section: PodcastSection,
    hostAct: HostActivity,
    allowRadio: LoadState,
    modifier: Modifier
){
    // Subscribed once per section rather than once per row; every row below reads the same map
    // snapshot.
    val actionMap by model.getRss().collectAsState()
    Column(
        modifier = Modifier.padding(start = 8.dp, bottom = 8.dp)) {
        Text(
            text = section.title,
            modifier = modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.labelSmall
        )
        // Rows are emitted without keys, so remembered row state such as expanded is tied to the
        // row's position in this Column.
        section.items.forEach { item ->
            PodcastEpisodeRow(model, rssRepos, item, hostAct, allowRadio, actionMap, modifier)
        }
    }
}

@Composable
fun PodcastEpisodeRow(
    model: RadioDetailViewModel,
    rssRepos: RssRepository,
    episode: PodcastEpisode,
    hostAct: HostActivity,
    allowRadio: LoadState,
    actionMap: Map<String, DownloadState>,
    modifier: Modifier
){
    // Held with remember, so it survives recomposition but resets when the row leaves composition.
    var expanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.padding(start = 16.dp, end = 12.dp, bottom = 2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole 80dp button starts playback through playPodcast; the PodcastPlaySection drawn
        // inside it is purely visual.
        IconButton(
            onClick = { model.playPodcast(episode) },
            modifier = modifier.size(80.dp)
        ) {
            PodcastPlaySection(model, rssRepos, episode, hostAct, allowRadio, Modifier)
        }
        // Tapping the text toggles the full description.
        Column(
            modifier = Modifier
                .animateContentSize()
                .weight(1f)
                .padding(horizontal = 4.dp)
                .clickable { expanded = !expanded }
        ) {
            Text(
                text = episode.title,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                style = MaterialTheme.typography.titleSmall,
            )
            // Int.MAX_VALUE lifts the two-line limit when expanded, and animateContentSize on the
            // parent animates the height change.
            Text(
                text = episode.description,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.secondary,
                maxLines = if (expanded) Int.MAX_VALUE else 2,
                style = MaterialTheme.typography.labelSmall
            )
        }
        // Null when no download has been recorded for this podcastId.
        val action = actionMap[episode.podcastId]
        // A downloaded episode always gets an empty 48dp spacer, whatever its map entry says, so
        // the text column keeps the same width in every row.
        if (!model.isDownloaded(episode)) {
            action?.let {
                // Pending and progress draw a ring with a percentage, completed leaves an empty
                // slot, and failed brings back the download button so it can be retried.
                when (it) {
                    is DownloadPending -> {
                        // Pending looks like progress at zero, using the same 48dp footprint as
                        // the other states.
                        Box(
                            modifier = Modifier.size(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                progress = 0f,
                                modifier = Modifier.size(32.dp)
                            )
                            Text(
                                text = "0%",
                                color = MaterialTheme.colorScheme.onSurface,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    is DownloadProgress -> {
                        // A totalBytes of zero or below yields 0 instead of a division by zero;
                        // multiplying by 1f makes the division floating-point, so 2,500 of 10,000
                        // bytes gives 0.25.
                        val progress = if (it.totalBytes <= 0) 0f
                        else it.downloadedBytes * 1f / (it.totalBytes * 1f)
                        Box(
                            modifier = Modifier.size(48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                progress = progress,
                                modifier = Modifier.size(32.dp)
                            )
                            Text(
                                text = String.format(Locale.US, "%.0f%%", progress * 100),
                                color = MaterialTheme.colorScheme.onSurface,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                    is DownloadCompleted -> Spacer(modifier = Modifier.size(48.dp))
                    is DownloadFailed -> EpisodeActionButton(model, episode, modifier)
                }
            } ?: EpisodeActionButton(model, episode, modifier)
        } else {
            Spacer(modifier = Modifier.size(48.dp))
        }
    }
}

@Composable
fun PodcastPlaySection(
    model: RadioDetailViewModel,
    rssRepos: RssRepository,
    episode: PodcastEpisode,
    hostAct: HostActivity,
    allowRadio: LoadState,
    modifier: Modifier
){
    // Runs from 0 to 360 degrees every 2000 ms at constant speed and repeats forever; it is
    // created for every row, even though only a loading current item uses it.
    val angle by rememberInfiniteTransition().animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(2000, easing = LinearEasing))
    )
    val player = model.getPlayCenterMgr()
    // Only the episode the player manager treats as its current podcast item gets the
    // player-driven icon.
    if (player.isCurrentItem(MediaType.PODCAST, episode.podcastId)){
        var playbtnModi = Modifier.size(48.dp)
        // Rotation is added only while allowRadio is LOADING; graphicsLayer rotates the drawing
        // without changing layout size.
        if (player.isCurrentItem(MediaType.PODCAST, episode.podcastId)
            && allowRadio == LoadState.LOADING){
            // Spin the icon while the episode is loading.
            playbtnModi = playbtnModi.then(Modifier.size(48.dp).graphicsLayer { rotationZ = angle })
        }
        Icon(
            imageVector = model.getPlayCenterMgr().getPlayerIcon(MediaType.PODCAST, episode.podcastId),
            contentDescription = "Play Podcasts",
            modifier = playbtnModi
        )
    }
    else {
        // The value returned for the episode's rssId is passed to Coil as the image source; when
        // it is null a plain play arrow is drawn instead.
        val channelName = rssRepos.getRssName(episode.rssId)
        if (channelName != null){
            AsyncImage(
                model = channelName,
                contentDescription = "Play Podcasts",
                modifier = Modifier.size(80.dp, 80.dp),
                contentScale = ContentScale.Crop
            )
        }
        else {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = "Play Podcasts",
                modifier = Modifier.size(48.dp)
            )
        }
    }
}

@Composable
fun EpisodeActionButton(model: RadioDetailViewModel, episode: PodcastEpisode, modifier: Modifier){
    // Shown when the map has no state for the episode or its download failed; after
    // downloadPodcast, the row follows whatever states then appear in actionMap.
    IconButton(
        onClick = { model.downloadPodcast(episode) },
        modifier = Modifier.size(48.dp),
        content = {
            Icon(
                painter = painterResource(R.drawable.add_circle),
                tint = MaterialTheme.colorScheme.onSecondary,
                contentDescription = null,
            )
        }
    )
}
