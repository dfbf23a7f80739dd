/*
 * Draws a row for a radio station's current program, with a text column holding an on-air badge,
 * optional air time, title and subtitle, and a 56dp play button on the right. The playback manager
 * plays the station on tap and picks the button's icon; the button spins while that station is
 * current and loading.
 */
package app.radio5

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.blog.section.ListItem
import app.blog.section.RadioProgram
import app.device.PlaybackManager
import app.playback.model.MediaItem
import app.playback.model.MediaType2
import app.playback.model.PlaybackStatus
import app.theme.OnAirBadgeColor
import com.valsania.englishradio.R

@Composable
fun RadioOnAirView(
    radioMetaData: ListItem,
    radioProgram: RadioProgram?,
    playCenterMgr: PlaybackManager,
    playingItem: MediaItem,
    playingStatus: PlaybackStatus,
    modifier: Modifier = Modifier,
) {
    // Remembered across recompositions, so the angle keeps advancing smoothly; it only shows when
    // applied to the button below.
    val infiniteTransition = rememberInfiniteTransition()
    // Linear tween with Restart gives one full turn every 2000 ms at constant speed, e.g. 90
    // degrees at 500 ms, then snaps back to 0.
    val rotationAngle by
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = 2000, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
        )
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end = 12.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the text column take all width left after the fixed 56dp button, pushing
        // the button to the row's end.
        Column(
            modifier = Modifier.padding(top = 4.dp).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // White bold text on the on-air color, padded 4dp each side so the background
                // extends past the letters.
                Text(
                    text = stringResource(R.string.now_on_air),
                    modifier = Modifier.background(OnAirBadgeColor).padding(horizontal = 4.dp),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleSmall,
                )
                // A null program or null field simply omits that Text, so the column can shrink to
                // just the badge.
                radioProgram?.airTime?.let { airTime ->
                    Text(
                        text = airTime,
                        modifier = Modifier.padding(start = 8.dp),
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
            radioProgram?.airTitle?.let { airTitle ->
                Text(
                    text = airTitle,
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            radioProgram?.airSubTitle?.let { airSubTitle ->
                Text(
                    text = airSubTitle,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        var playPausePlayerModifier = Modifier.size(56.dp)
        // Spin only for this station and only while loading; another station loading, or this one
        // in any other status, leaves the button still.
        if (playCenterMgr.isCurrentItem(MediaType2.RADIO, radioMetaData.getItemId()) &&
            playingStatus == PlaybackStatus.LOADING
        ) {
            playPausePlayerModifier =
                playPausePlayerModifier.graphicsLayer { rotationZ = rotationAngle }
        }
        // A tap hands the station to playRadio; the view keeps no playback state of its own.
        IconButton(
            onClick = {
                playCenterMgr.playRadio(radioMetaData)
            },
            modifier = playPausePlayerModifier,
        ) {
            // The icon image is chosen by stateForRadio for this station; the description stays
            // Play whichever icon shows.
            Icon(
                playCenterMgr.stateForRadio(radioMetaData),
                contentDescription = "Play",
                modifier = Modifier.size(56.dp),
            )
        }
    }
}
