/*
 * Renders the mini player bar from two view-model flows, the playing item and the playback status.
 * Both are collected as Compose state, so any new emission recomposes the bar. A tap on the row
 * sends onItemClick the station id, or the item's own id when there is none; items of type PRODUCT
 * ignore the tap. The status drives the status label and also decides whether a spinner or a
 * play/pause button shows. The stop button is present in every state.
 */
package app.radio4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.playback.model.MediaType2
import app.playback.model.PlaybackStatus
import coil.compose.AsyncImage
import com.valsania.englishradio.R

/**
 * The mini player: the playing item's art, title and programme, its state, a play/pause button and
 * a stop button. Tapping the bar opens the station that plays (a podcast opens its station).
 */
@Composable
fun PlayCenterView(
    onItemClick: (Any) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PlayCenterViewModel = hiltViewModel(),
) {
    // Its fields are read below without null checks, so this bar needs an item whenever it is
    // composed.
    val item by viewModel.getPlayingItemFlow().collectAsState()
    val status by viewModel.getPlayStatusFlow().collectAsState()
    Surface(
        modifier = modifier.fillMaxWidth().testTag("play_center"),
        tonalElevation = 4.dp,
    ) {
        // The whole row is the tap target. An item of type PRODUCT does nothing, and any other
        // item passes stationId, falling back to id when stationId is null.
        Row(
            modifier = Modifier
                .clickable { if (item.type != MediaType2.PRODUCT) onItemClick(item.stationId ?: item.id) }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AsyncImage(
                model = item.imageUrl,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
            )
            Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.titleSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The second line prefers airSubTitle, then airTitle, then empty text.
                Text(
                    text = item.airSubTitle ?: item.airTitle ?: "",
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // LOADING, PLAYING and PAUSING each have their own label. Every other status value
                // shares the stopped text.
                Text(
                    text = stringResource(
                        when (status) {
                            PlaybackStatus.LOADING -> R.string.fy_status_loading
                            PlaybackStatus.PLAYING -> R.string.fy_status_playing
                            PlaybackStatus.PAUSING -> R.string.fy_status_paused
                            else -> R.string.fy_status_stopped
                        }
                    ),
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // While loading, a 32 dp spinner takes the play/pause button's place, so no toggle is
            // possible until loading ends. Otherwise a tap pauses when PLAYING and resumes for any
            // other status.
            if (status == PlaybackStatus.LOADING) {
                CircularProgressIndicator(modifier = Modifier.size(32.dp))
            } else {
                // The icon comes from the playback manager: pause while this item plays, else play.
                IconButton(onClick = {
                    if (status == PlaybackStatus.PLAYING) viewModel.pausePlayback() else viewModel.resumePlayback()
                }) {
                    // The content description follows status, while the icon comes from
                    // getItemStatus with the item's type and id. The two are worked out
                    // separately.
                    Icon(
                        viewModel.getItemStatus(item.type, item.id),
                        contentDescription = stringResource(
                            if (status == PlaybackStatus.PLAYING) R.string.fy_pause_playback else R.string.fy_resume_playback
                        ),
                    )
                }
            }
            // Stop shows in every status, including loading, and calls stopPlayback directly.
            IconButton(onClick = { viewModel.stopPlayback() }) {
                Icon(Icons.Filled.Stop, contentDescription = stringResource(R.string.rv2_stop_live))
            }
        }
    }
}
