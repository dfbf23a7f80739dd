/*
 * Renders the radio dock's mini player in a collapsed or an expanded layout from a
 * RadioV2DockState, and sends every tap, swipe, seek and toggle back through callbacks on
 * RadioV2DockActions. RadioV2MiniPlayer draws the rounded card, handles the vertical swipe and
 * picks a layout from the caller's collapsed flag. It keeps no collapsed state of its own, so the
 * caller must pass the setCollapsed result back in as that flag. Both layouts share the artwork,
 * play/pause and sleep-timer pieces, and the expanded one adds a status line, plus a seek bar and
 * save button for episodes. The only local state is the artwork fallback index and the seek bar's
 * in-drag progress, and each resets when its key changes.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.outlined.Bedtime
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valsania.englishradio.R
import unnamed.PlaybackStatus

/**
 * Maps a playback status to its label resource. Any status other than LOADING, PLAYING or PAUSED
 * gets the stopped label, so a new status shows as stopped until it has its own branch. Both the
 * collapsed subtitle and StatusLine use this.
 */
fun statusStringRes(k: PlaybackStatus): Int = when (k) {
    PlaybackStatus.LOADING -> R.string.fy_status_loading
    PlaybackStatus.PLAYING -> R.string.fy_status_playing
    PlaybackStatus.PAUSED -> R.string.fy_status_paused
    else -> R.string.fy_status_stopped
}

/**
 * Outer card for both layouts. The swipe modifier exists only when actions.setCollapsed is
 * non-null, so without that callback the card ignores vertical drags.
 */
@Composable
fun RadioV2MiniPlayer(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
    collapsed: Boolean,
    modifier: Modifier = Modifier
) {
    val background = MaterialTheme.colorScheme.surfaceVariant
    // Captured once so the null check and the calls inside the gesture handler use the same
    // callback. pointerInput is keyed on Unit, so recomposition does not restart the handler and
    // it keeps the set it captured when it started.
    val set = actions.setCollapsed
    // Vertical swipe: up expands the player, down collapses it.
    val swipe = if (set == null) null else Modifier.pointerInput(Unit) {
        // total holds the signed vertical drag in pixels for one gesture. It is negative for
        // upward drags because y grows downward, and it is reset on start and cancel. Example with
        // touchSlop 8px: a 40px upward drag ends with total -40, which is below -8, so set(false)
        // expands the player. A drag that stays within ±8px changes nothing.
        var total = 0f
        // Each move is consumed so an enclosing scrollable does not also act on the same drag.
        detectVerticalDragGestures(
            onDragStart = { total = 0f },
            onDragEnd = {
                if (total < -viewConfiguration.touchSlop) {
                    set(false)
                } else if (total > viewConfiguration.touchSlop) {
                    set(true)
                }
            },
            onDragCancel = { total = 0f },
            onVerticalDrag = { change, dragAmount ->
                change.consume()
                total += dragAmount
            },
        )
    }

    // Padding comes before clip and background, so the 9dp sides and 5dp bottom stay outside the
    // rounded card. The swipe modifier is added last, so it covers only the card area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 9.dp)
            .padding(bottom = 5.dp)
            .clip(RoundedCornerShape(DockMetrics.cornerRadius))
            .background(background)
            .then(swipe ?: Modifier)
    ) {
        // The layout depends only on the caller's flag. Swipes and handle taps only ask for a
        // change through setCollapsed.
        if (collapsed) {
            CollapsedMiniPlayer(state, actions)
        } else {
            ExpandedMiniPlayer(state, actions)
        }
    }
}

/**
 * A single row: the artwork, title and status form one tap target that expands the player,
 * followed by an optional sleep button and the play button.
 */
@Composable
fun CollapsedMiniPlayer(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
) {
    val expandDescription = stringResource(R.string.rv2_expand_player)

    Box {
        // The handle is overlaid at the top of the Box. The row's top padding is handleHeight
        // minus 6dp, so the content tucks slightly under the handle instead of stacking fully
        // below it.
        DragHandle(Modifier.align(Alignment.TopCenter))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = DockMetrics.horizontalPadding)
                .padding(top = DockMetrics.handleHeight - 6.dp, bottom = 6.dp)
                .testTag("radio-mini-player-collapsed"),
            horizontalArrangement = Arrangement.spacedBy(DockMetrics.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives this area all the width the trailing buttons leave. The 44dp
            // minimum height keeps it a usable touch target. When setCollapsed is null, the
            // ?.invoke makes a tap do nothing.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 44.dp)
                    .clickable(onClickLabel = expandDescription) { actions.setCollapsed?.invoke(false) }
                    .testTag("radio-v2-mini-expand"),
                horizontalArrangement = Arrangement.spacedBy(DockMetrics.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MiniPlayerArtwork(state.artworkUrls, DockMetrics.collapsedArtworkSize)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(1.dp),
                ) {
                    Text(
                        text = state.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Shows only the status label, without the live or episode suffix that
                    // StatusLine adds in the expanded layout.
                    Text(
                        text = stringResource(statusStringRes(state.status)),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
            // This is the same test SleepTimerButton uses for active, so here the button always
            // draws its ring. showCountdown is false to keep the row short.
            if (state.sleepTimerText.isNotEmpty()) {
                SleepTimerButton(state, actions, showCountdown = false)
            }
            PlayPauseButton(state, actions, DockMetrics.playButtonSize)
        }
    }
}

/**
 * A column with an optional collapse handle, a source row that triggers onSourceClick, an
 * episode-only seek bar and the control row.
 */
@Composable
fun ExpandedMiniPlayer(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = DockMetrics.horizontalPadding)
            .testTag("radio-mini-player"),
    ) {
        // The handle appears only when collapsing is possible. Without it, the source row gets
        // 10dp of top padding instead.
        val set = actions.setCollapsed
        if (set != null) {
            val collapseDescription = stringResource(R.string.rv2_collapse_player)
            // widthIn(max = 88dp) comes before the fillMaxWidth inside DragHandle, so the tappable
            // handle is at most 88dp wide rather than the full column.
            DragHandle(
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .widthIn(max = 88.dp)
                    .clickable(onClickLabel = collapseDescription) { set(true) }
                    .semantics { contentDescription = collapseDescription }
                    .testTag("radio-v2-mini-collapse")
            )
        }
        // The whole artwork and title row is one click target for onSourceClick. Its minimum
        // height equals the artwork size so short text does not shrink it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = if (set == null) 10.dp else 0.dp)
                .heightIn(min = DockMetrics.artworkSize)
                .clickable(onClick = actions.onSourceClick)
                .testTag("radio-v2-mini-source"),
            horizontalArrangement = Arrangement.spacedBy(DockMetrics.itemSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MiniPlayerArtwork(state.artworkUrls, DockMetrics.artworkSize)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    text = state.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleSmall,
                )
                // isNotBlank hides subtitles that contain only whitespace. The sleep-timer checks
                // use isNotEmpty instead.
                if (state.subtitle.isNotBlank()) {
                    Text(
                        text = state.subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                StatusLine(state)
            }
        }
        // Only episodes get a seek bar. Live streams show no progress at all.
        if (state.isEpisode) {
            MiniSeekBar(state, actions, Modifier.padding(top = 4.dp))
        }
        MiniPlayerControls(state, actions, Modifier.padding(top = 2.dp, bottom = 4.dp))
    }
}

/**
 * width(maxWidth) pins the row to the exact width available, so SpaceEvenly spreads two buttons
 * for live streams or three for episodes evenly across it.
 */
@Composable
fun MiniPlayerControls(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
    modifier: Modifier,
) {
    val isEpisode = state.isEpisode
    BoxWithConstraints(modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.width(maxWidth),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SleepTimerButton(state, actions, showCountdown = true)
            PlayPauseButton(state, actions, DockMetrics.playButtonSize)
            if (isEpisode) {
                SaveButton(state, actions)
            }
        }
    }
}

/** Artwork thumbnail that falls back to the next URL when one fails to load. */
@Composable
fun MiniPlayerArtwork(urls: List<String>, size: Dp) {
    // The corner radius scales with the thumbnail. For example, a 48dp thumbnail gets 48 × 0.16 =
    // 7.68dp corners.
    val shape = RoundedCornerShape(size * 0.16f)
    val borderColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
    // index is keyed on urls, so a new list starts again at its first URL. Each load error
    // advances index. Once index passes the end, getOrNull returns null and the radio placeholder
    // appears. Example: two URLs that both fail take index 0→1→2, and 2 shows the placeholder. An
    // empty list shows the placeholder at once.
    var index by remember(urls) { mutableStateOf(0) }
    val url = urls.getOrNull(index)
    if (url != null) {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .size(size)
                .clip(shape)
                .background(Color.Transparent)
                .border(0.5.dp, borderColor, shape),
            onError = { index++ },
            contentScale = ContentScale.Crop,
        )
    } else {
        Box(
            modifier = Modifier
                .size(size)
                .clip(shape)
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.Filled.Radio,
                contentDescription = null,
                modifier = Modifier.size(size * 0.46f),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}

/**
 * A full-width strip handleHeight tall with a 36×4dp pill centred in it. Callers decide whether it
 * is clickable and how wide it may grow.
 */
@Composable
fun DragHandle(modifier: Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(DockMetrics.handleHeight),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier
                .width(36.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.outline.copy(alpha = 0.55f))
        )
    }
}

/**
 * A round primary button whose icon, spinner and spoken description all follow state.status and
 * isLiveStream. Every tap goes to onPlayPause.
 */
@Composable
fun PlayPauseButton(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
    size: Dp,
) {
    // The description names what a tap will do. LOADING gives cancel, PLAYING gives stop for live
    // streams or pause otherwise, PAUSED gives resume, and every other status gives play.
    val description = stringResource(
        when (state.status) {
            PlaybackStatus.LOADING -> R.string.rv2_cancel_play
            PlaybackStatus.PLAYING -> if (state.isLiveStream) R.string.rv2_stop_live else R.string.fy_pause_playback
            PlaybackStatus.PAUSED -> R.string.fy_resume_playback
            else -> R.string.text_play
        }
    )
    val icon = when (state.status) {
        PlaybackStatus.PLAYING -> if (state.isLiveStream) Icons.Filled.Stop else Icons.Filled.Pause
        else -> Icons.Filled.PlayArrow
    }
    // Keep the touch target at least 44dp even when the visible button is smaller.
    val touchSize = maxOf(size, 44.dp)
    // Accessibility services see one control with the description and a click action that calls
    // the same onPlayPause as the visual click. The inner icon and spinner stay silent.
    Box(
        modifier = Modifier
            .size(touchSize)
            .clearAndSetSemantics {
                contentDescription = description
                // Returning true reports the accessibility click as handled.
                onClick {
                    actions.onPlayPause()
                    true
                }
            }
            .clip(CircleShape)
            .clickable(onClick = actions.onPlayPause)
            .testTag("fy-mini-play"),
        contentAlignment = Alignment.Center,
    ) {
        // The visible circle uses the requested size inside the larger touch box. For a 36dp
        // button, the touch area is 44dp, the icon 18dp and the spinner 36 × 0.42 = 15.12dp.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primary),
            contentAlignment = Alignment.Center,
        ) {
            if (state.status == PlaybackStatus.LOADING) {
                CircularProgressIndicator(
                    modifier = Modifier.size(size * 0.42f),
                    color = MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp,
                )
            } else {
                Icon(
                    icon,
                    contentDescription = null,
                    modifier = Modifier.size(size * 0.5f),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }
        }
    }
}

/**
 * A 44dp round toggle. The icon, tint and description come from isSaved, and the description names
 * the action a tap performs: unsave when the item is saved, save when it is not.
 */
@Composable
fun SaveButton(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
) {
    val description = stringResource(if (state.isSaved) R.string.fy_unsave else R.string.fy_save)
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .clickable(onClickLabel = description, onClick = actions.onToggleSave)
            .semantics { contentDescription = description }
            .testTag("fy-mini-save"),
        contentAlignment = Alignment.Center,
    ) {
        val icon = if (state.isSaved) Icons.Filled.Bookmark else Icons.Filled.BookmarkBorder
        val tint = if (state.isSaved) {
            MaterialTheme.colorScheme.primary
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        }
        Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
    }
}

/**
 * A slider plus a remaining-time label. A drag is shown locally and sent as one seek when the drag
 * ends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiniSeekBar(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
    modifier: Modifier,
) {
    // Progress while the user drags; null means follow the player.
    var dragProgress by remember(state.nowPlaying.id) { mutableStateOf<Float?>(null) }
    // While a drag is in progress the slider shows dragProgress, and otherwise it shows the
    // player's progress. dragProgress is keyed on nowPlaying.id, so a change of item drops any
    // unfinished drag value.
    val progress = dragProgress ?: state.progress

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(DockMetrics.seekBarHeight),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val primary = MaterialTheme.colorScheme.primary
        val outline = MaterialTheme.colorScheme.outline
        val colors = SliderDefaults.colors(
            thumbColor = primary,
            activeTrackColor = primary,
            inactiveTrackColor = outline,
            disabledThumbColor = outline,
            disabledInactiveTrackColor = outline.copy(alpha = 0.6f),
        )
        // The slider uses its default 0..1 range, so progress is a fraction of the duration.
        // onValueChange only updates the local value. onValueChangeFinished sends one onSeek with
        // the last value and then clears it, so the slider follows the player again. A finish
        // without a drag sends nothing.
        Slider(
            value = progress,
            onValueChange = { dragProgress = it },
            modifier = Modifier
                .weight(1f)
                .height(DockMetrics.seekBarHeight)
                .testTag("radio-v2-mini-seek")
                .semantics { contentDescription = state.title },
            enabled = state.durationMs > 0L,
            onValueChangeFinished = {
                dragProgress?.let { actions.onSeek(it) }
                dragProgress = null
            },
            colors = colors,
            thumb = {
                if (state.durationMs > 0L) {
                    // The thumb is drawn only when the duration is known. The slider is also
                    // disabled then, so a zero or negative durationMs shows a bare track.
                    Box(
                        Modifier
                            .size(12.dp)
                            .background(primary, CircleShape)
                    )
                }
            },
            track = { sliderState ->
                SliderDefaults.Track(
                    sliderState = sliderState,
                    colors = colors,
                    enabled = state.durationMs > 0L,
                )
            },
        )
        if (state.durationMs > 0L) {
            // Remaining time is (1 − progress) × durationMs, floored at zero. Because it uses
            // progress, it follows the finger during a drag. Example: progress 0.25 and duration
            // 600000 give 450000 ms, which is shown as "-" followed by formatDuration's text. A
            // progress above 1 would give a negative value, which the floor turns into 0.
            val remainingMillis = ((1.0 - progress) * state.durationMs).toLong().coerceAtLeast(0L)
            Text(
                text = "-" + actions.formatDuration(remainingMillis),
                modifier = Modifier.testTag("radio-v2-mini-remaining"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * A controlButtonWidth × 44dp replay icon with a small "15" drawn over it. Its label and click are
 * exposed to accessibility as the only semantics.
 */
@Composable
fun Replay15Button(label: String, action: () -> Unit, mirrored: Boolean) {
    Box(
        modifier = Modifier
            .width(DockMetrics.controlButtonWidth)
            .height(44.dp)
            .clip(CircleShape)
            .clickable(onClick = action)
            .clearAndSetSemantics {
                contentDescription = label
                onClick {
                    action()
                    true
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // When mirrored is true, scaleX -1 flips only the arrow horizontally. The "15" text is a
        // sibling and stays readable.
        Icon(
            Icons.Filled.Replay,
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .graphicsLayer { if (mirrored) scaleX = -1f },
            tint = MaterialTheme.colorScheme.onSurface,
        )
        Text(
            text = "15",
            modifier = Modifier.padding(top = 3.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 8.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Active means sleepTimerText is non-empty. When active, a progress ring surrounds a small filled
 * moon, and otherwise a larger outlined moon appears. Every tap goes to onSleepClick.
 */
@Composable
fun SleepTimerButton(
    state: RadioV2DockState,
    actions: RadioV2DockActions,
    showCountdown: Boolean,
) {
    val active = state.sleepTimerText.isNotEmpty()
    val tint = if (active) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
    val ringColor = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f)
    val sleepLabel = stringResource(R.string.text_timetosleep)
    val offLabel = stringResource(R.string.text_off)

    Column(
        modifier = Modifier
            .widthIn(min = 44.dp)
            .heightIn(min = 44.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = actions.onSleepClick)
            .clearAndSetSemantics {
                // Screen readers hear the sleep label followed by either the remaining-time text
                // or the off label.
                contentDescription = if (active) "$sleepLabel ${state.sleepTimerText}" else "$sleepLabel $offLabel"
                onClick {
                    actions.onSleepClick()
                    true
                }
            }
            .testTag("radio-v2-mini-sleep"),
        verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(DockMetrics.sleepIndicatorSize),
            contentAlignment = Alignment.Center,
        ) {
            if (active) {
                // A faint full circle is drawn first as the track. The arc then starts at 12
                // o'clock (-90°) and sweeps clockwise by 360 × sleepTimerFraction. Example: a
                // fraction of 0.25 sweeps 90°, from the top to the right side.
                Canvas(Modifier.size(DockMetrics.sleepIndicatorSize)) {
                    val stroke = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
                    drawCircle(ringColor, style = stroke)
                    drawArc(
                        color = tint,
                        startAngle = -90f,
                        sweepAngle = 360f * state.sleepTimerFraction,
                        useCenter = false,
                        style = stroke,
                    )
                }
            }
            // The icon shrinks to 12dp when active so it fits inside the ring, and it is 22dp when
            // there is no ring.
            Icon(
                if (active) Icons.Filled.Bedtime else Icons.Outlined.Bedtime,
                contentDescription = null,
                modifier = Modifier.size(if (active) 12.dp else 22.dp),
                tint = tint,
            )
        }
        // The countdown shows only where the caller allows it. Unbounded wrapContentWidth lets the
        // text grow wider than the 44dp column instead of wrapping or being cut.
        if (active && showCountdown) {
            Text(
                text = state.sleepTimerText,
                modifier = Modifier
                    .wrapContentWidth(unbounded = true)
                    .testTag("radio-v2-mini-sleep-countdown"),
                color = tint,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Shows a status line: a dot only while playing, then the status label, a middle dot and the
 * episode or live label. The dot is primary-coloured for live streams and muted for episodes.
 */
@Composable
fun StatusLine(state: RadioV2DockState) {
    val color = MaterialTheme.colorScheme.onSurfaceVariant
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.status == PlaybackStatus.PLAYING) {
            Box(
                Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(if (state.isEpisode) color else MaterialTheme.colorScheme.primary)
            )
        }
        Text(
            text = stringResource(statusStringRes(state.status)) + " \u00b7 " +
                stringResource(if (state.isEpisode) R.string.fy_episode else R.string.fy_live),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * A generic controlButtonWidth × 44dp icon button. Its label and click action are the only
 * semantics accessibility services see, and the 22dp icon stays silent.
 */
@Composable
fun MiniIconButton(icon: ImageVector, label: String, action: () -> Unit) {
    Box(
        modifier = Modifier
            .width(DockMetrics.controlButtonWidth)
            .height(44.dp)
            .clip(CircleShape)
            .clickable(onClick = action)
            .clearAndSetSemantics {
                contentDescription = label
                onClick {
                    action()
                    true
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(22.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
