/*
 * Presents a full-screen dialog that trims a video to a span and compresses it, driven by the
 * state flows of a VideoCompressViewModel. The content calls setSource for the uri. It then
 * renders the duration, range, thumbnails, size estimate and profile that the view model
 * publishes. Drags on the range selector feed setRange, and the check button calls
 * startCompression. When a non-null outputFile appears, onResult receives it with the span length.
 * A single ExoPlayer previews the source and is kept inside the range by a 100 ms main-thread poll
 * until the content leaves composition, when it is released.
 */
package app.videotrimmer

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.theme.infoBoxBackground
import com.valsania.englishradio.R
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Shows the trimmer as a full-screen dialog. onResult receives the compressed file and its
 * duration in whole seconds.
 */
@Composable
fun VideoTrimmerDialog(
    videoUri: Uri,
    maxDurationSeconds: Int,
    targetSizeBytes: Int,
    onResult: (File, Int) -> Unit,
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the dialog content span the whole screen instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            VideoTrimmerContent(
                uri = videoUri,
                maxDurationSeconds = maxDurationSeconds,
                targetSizeBytes = targetSizeBytes,
                onResult = onResult,
                onDismiss = onDismiss
            )
        }
    }
}

/**
 * Wires view-model state to the preview player, the trim selector, the info box and the compress
 * button. The default view model comes from viewModel(), so it is scoped to the nearest
 * ViewModelStoreOwner rather than to this dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VideoTrimmerContent(
    uri: Uri,
    maxDurationSeconds: Int,
    targetSizeBytes: Int,
    onResult: (File, Int) -> Unit,
    onDismiss: () -> Unit,
    viewModel: VideoCompressViewModel = viewModel()
) {
    val context = LocalContext.current
    val isCompressing by viewModel.isCompressing.collectAsState()
    val outputFile by viewModel.outputFile.collectAsState()
    val scaledSizeBytes by viewModel.scaledSizeBytes.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val durationSeconds by viewModel.durationSeconds.collectAsState()
    val startSeconds by viewModel.startSeconds.collectAsState()
    val endSeconds by viewModel.endSeconds.collectAsState()
    val thumbnails by viewModel.thumbnails.collectAsState()
    val estimatedSizeBytes by viewModel.estimatedSizeBytes.collectAsState()
    val selectedProfile by viewModel.selectedProfile.collectAsState()
    // This is false while no estimate exists. For example, a 9 MB estimate against an 8 MB target
    // gives true, and the estimated size is then shown in the error colour.
    val exceedsLimit = estimatedSizeBytes?.let { it > targetSizeBytes } == true

    val snackbarHostState = remember { SnackbarHostState() }

    // This is keyed on uri only, so a change to maxDurationSeconds or targetSizeBytes alone does
    // not call setSource again.
    LaunchedEffect(uri) { viewModel.setSource(context, uri, maxDurationSeconds, targetSizeBytes) }

    // showSnackbar suspends until the snackbar is dismissed, so clearError runs afterwards.
    // Resetting the message to null lets the same text trigger this effect again later.
    LaunchedEffect(errorMessage) {
        val message = errorMessage
        if (message != null) {
            snackbarHostState.showSnackbar(message)
            viewModel.clearError()
        }
    }

    // Reports the result each time a new output file is published, passing the selected span read
    // at that moment.
    LaunchedEffect(outputFile) {
        // The copy into a local is needed because a delegated property cannot be smart-cast after
        // the null check.
        val createdFile = outputFile
        if (createdFile != null) {
            // For example, a span of 3.2 to 15.7 s gives 12.5, which roundToInt turns into 13.
            onResult(createdFile, (endSeconds - startSeconds).roundToInt())
        }
    }

    // remember has no keys, so one player lives for the whole time this content is composed, and a
    // new uri reuses it.
    val player = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
        }
    }

    // This waits until the view model reports a positive duration, and only then loads the media.
    // A new uri or duration reloads the item and restarts from the trim start.
    LaunchedEffect(uri, durationSeconds) {
        if (durationSeconds > 0.0) {
            player.setMediaItem(MediaItem.fromUri(uri))
            player.prepare()
            // Seconds are converted to milliseconds for ExoPlayer, so 2.5 s becomes 2500 ms.
            player.seekTo((startSeconds * 1000).toLong())
            player.playWhenReady = true
        }
    }

    // Every range change seeks back to the trim start, including a move of the end handle. This
    // keeps the preview showing the selected span from its beginning.
    LaunchedEffect(startSeconds, endSeconds) {
        player.seekTo((startSeconds * 1000).toLong())
    }

    // The key is the remembered player, so this setup runs once, and onDispose runs when the
    // dialog leaves composition.
    DisposableEffect(player) {
        player.addListener(object : Player.Listener {})
        // A main-looper Handler keeps the polling on the main thread, which is the thread the
        // player was built on in composition.
        val handler = Handler(Looper.getMainLooper())
        // Loops playback back to the trim start once the trim end is reached
        val rangeLooper = object : Runnable {
            override fun run() {
                // startSeconds and endSeconds are read through their State delegates on each run,
                // so the loop always uses the current range rather than values captured when it
                // started.
                if (player.currentPosition >= (endSeconds * 1000).toLong()) {
                    player.seekTo((startSeconds * 1000).toLong())
                }
                // The runnable reschedules itself, so playback can run past the trim end by up to
                // roughly 100 ms before it jumps back.
                handler.postDelayed(this, 100)
            }
        }
        handler.post(rangeLooper)

        onDispose {
            // Callbacks are removed before release so that no pending run touches a released
            // player.
            handler.removeCallbacks(rangeLooper)
            player.release()
        }
    }

    // The label is resolved here because stringResource is composable and cannot be called inside
    // onClick.
    val compressLabel = stringResource(R.string.video_trimmer_compress)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.video_trimmer_title)) },
                navigationIcon = {
                    IconButton(onClick = onDismiss) {
                        Text(text = stringResource(R.string.settings_cancel))
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        floatingActionButton = {
            val canCompress = !isCompressing && durationSeconds > 0.0
            FloatingActionButton(
                onClick = {
                    if (canCompress) {
                        // The button stays clickable while compressing or before a duration is
                        // known. This guard turns such clicks into no-ops.
                        viewModel.startCompression(context, compressLabel)
                    }
                },
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ) {
                // The 0.4 alpha is the only visual sign that a click would be ignored.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.alpha(if (canCompress) 1f else 0.4f)
                )
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    // The factory runs once per view, attaching the remembered player. Hiding the
                    // built-in controller leaves play position control to the trim range and the
                    // polling loop.
                    AndroidView(
                        factory = { ctx ->
                            PlayerView(ctx).apply {
                                this.player = player
                                useController = false
                            }
                        },
                        modifier = Modifier.fillMaxSize()
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                // The selector, time labels and limits appear only once a positive duration is
                // known, so the selector never sees a zero duration from here.
                if (durationSeconds > 0.0) {
                    // The selector does not store the range itself. It reports clamped values to
                    // setRange, and the updated flows come back in as startSeconds and endSeconds.
                    TrimRangeSelector(
                        durationSeconds = durationSeconds.toFloat(),
                        startSeconds = startSeconds,
                        endSeconds = endSeconds,
                        maxDurationSeconds = maxDurationSeconds,
                        thumbnails = thumbnails,
                        onRangeChange = { start, end ->
                            viewModel.setRange(start, end)
                        }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = formatDuration(0f),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The centre label shows the selected span between the zero mark on the
                        // left and the total duration on the right.
                        Text(
                            text = stringResource(
                                R.string.video_trimmer_range,
                                formatDuration(startSeconds),
                                formatDuration(endSeconds)
                            ),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.bodySmall
                        )
                        Text(
                            text = formatDuration(durationSeconds.toFloat()),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontFamily = FontFamily.Monospace,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = buildAnnotatedString {
                            append("Limits: ${maxDurationSeconds} secs, ")
                            withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                                // Integer division drops the fraction: 8388608 bytes shows as 8MB,
                                // and 1572864 bytes shows as 1MB.
                                append("${targetSizeBytes / (1024 * 1024)}MB")
                            }
                        },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = stringResource(R.string.video_trimmer_info),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // The !! uses below rely on this check, since delegated state properties
                    // cannot be smart-cast.
                    if (estimatedSizeBytes != null && selectedProfile != null) {
                        Spacer(modifier = Modifier.height(8.dp))
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .background(infoBoxBackground())
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // The value turns to the error colour when the estimate is above
                            // targetSizeBytes.
                            InfoRow(
                                label = stringResource(R.string.video_trimmer_estimated_size),
                                value = formatFileSize(estimatedSizeBytes!!),
                                valueColor = if (exceedsLimit) {
                                    MaterialTheme.colorScheme.error
                                } else {
                                    MaterialTheme.colorScheme.onSurface
                                }
                            )
                            InfoRow(
                                label = stringResource(R.string.video_trimmer_resolution),
                                value = stringResource(
                                    R.string.video_trimmer_resolution_value,
                                    selectedProfile!!.resolution
                                )
                            )
                            InfoRow(
                                label = stringResource(R.string.video_trimmer_video_bitrate),
                                value = stringResource(
                                    R.string.video_trimmer_bitrate_value,
                                    selectedProfile!!.videoBitrate
                                )
                            )
                            InfoRow(
                                label = stringResource(R.string.video_trimmer_audio_bitrate),
                                value = stringResource(
                                    R.string.video_trimmer_bitrate_value,
                                    selectedProfile!!.audioBitrate
                                )
                            )
                        }
                    }
                }
            }

            // The overlay is declared after the Column in the same Box, so it draws above the
            // whole content while compression runs.
            if (isCompressing) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        CircularProgressIndicator(color = Color.White)
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.message_processing_video),
                            color = Color.White,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}

/**
 * Lays out a label on the left and a monospace value on the right across the full width.
 * valueColor lets a caller flag the value, as the size row does.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String,
    valueColor: Color = MaterialTheme.colorScheme.onSurface
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        Text(
            text = value,
            color = valueColor,
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Maps seconds to pixels as fractions of the measured track width, and draws the thumbnails,
 * dimmed margins, the selected box and two handles. Each of the three drag targets snapshots the
 * range when a drag starts. It adds up the total drag in pixels and converts it to seconds, then
 * reports a clamped range through onRangeChange. Because the total offset is measured from the
 * snapshot, a drag that hits a bound and comes back follows the finger again.
 */
@Composable
private fun TrimRangeSelector(
    durationSeconds: Float,
    startSeconds: Float,
    endSeconds: Float,
    maxDurationSeconds: Int,
    thumbnails: List<ImageBitmap>,
    onRangeChange: (Float, Float) -> Unit
) {
    val density = LocalDensity.current
    val handleWidth = 14.dp
    val handleWidthPx = with(density) { handleWidth.toPx() }
    // The width stays at 0 until the first measure. The drag handlers ignore movement while it is
    // 0, which avoids dividing by zero.
    var trackWidth by remember { mutableFloatStateOf(0f) }
    // The pointerInput blocks are not restarted when the range changes. rememberUpdatedState lets
    // their onDragStart still read the latest start and end.
    val currentStart by rememberUpdatedState(startSeconds)
    val currentEnd by rememberUpdatedState(endSeconds)
    // For example, start 10 s of 40 s gives 0.25, which is 200 px on an 800 px track. The
    // fallbacks of 0 and 1 cover the whole track when the duration is not positive.
    val startFraction = if (durationSeconds > 0f) startSeconds / durationSeconds else 0f
    val endFraction = if (durationSeconds > 0f) endSeconds / durationSeconds else 1f

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .onSizeChanged { trackWidth = it.width.toFloat() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
        ) {
            // Each thumbnail gets an equal weight share of the track width and is cropped to fill
            // it.
            if (thumbnails.isNotEmpty()) {
                thumbnails.forEach { thumb ->
                    Image(
                        bitmap = thumb,
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .height(60.dp),
                        contentScale = ContentScale.Crop
                    )
                }
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.DarkGray)
                )
            }
        }

        // These pixel positions drive the dim boxes, the selected box and both handle offsets, so
        // all of them move together when the range state changes.
        val startPx = startFraction * trackWidth
        val endPx = endFraction * trackWidth

        // Dims the part of the track before the selection
        if (startPx > 0f) {
            Box(
                modifier = Modifier
                    .width(with(density) { startPx.toDp() })
                    .height(60.dp)
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }

        // Dims the part of the track after the selection
        val trailingWidth = trackWidth - endPx
        // The trailing dim box starts at endPx and runs to the track's right edge, so it
        // disappears when the selection ends at the full duration.
        if (trailingWidth > 0f) {
            Box(
                modifier = Modifier
                    .offset { IntOffset(endPx.roundToInt(), 0) }
                    .width(with(density) { trailingWidth.toDp() })
                    .height(60.dp)
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }

        // Selected range; dragging it moves the whole range and keeps its length
        Box(
            modifier = Modifier
                .offset { IntOffset(startPx.roundToInt(), 0) }
                .width(with(density) { (endPx - startPx).toDp() })
                .height(60.dp)
                .pointerInput(durationSeconds, trackWidth, maxDurationSeconds) {
                    // These variables live for the pointerInput block and are reset in
                    // onDragStart, so each gesture starts from a fresh snapshot.
                    var dragAccum = 0f
                    var initialStart = 0f
                    var initialEnd = 0f
                    // The length is kept, with a floor of 0.5 s, and the start is clamped to [0,
                    // duration - length] so the end cannot pass the duration. For example, a 5–15
                    // s range with a 60 s duration on a 600 px track, dragged 120 px, gives a 12 s
                    // delta and a new range of 17–27 s.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            dragAccum = 0f
                            initialStart = currentStart
                            initialEnd = currentEnd
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            if (trackWidth <= 0f || durationSeconds <= 0f) return@detectHorizontalDragGestures
                            dragAccum += dragAmount
                            val length = (initialEnd - initialStart).coerceAtLeast(0.5f)
                            val deltaSeconds = dragAccum / trackWidth * durationSeconds
                            val newStart = (initialStart + deltaSeconds).coerceIn(0f, durationSeconds - length)
                            val newEnd = (length + newStart).coerceAtMost(durationSeconds)
                            onRangeChange(newStart, newEnd)
                        }
                    )
                }
        ) {
            // The top and bottom white lines, with the handles, outline the selected span.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(Color.White)
                    .align(Alignment.TopCenter)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp)
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
            )
        }

        // Start handle: keeps at least 0.5 s selected and at most maxDurationSeconds
        Box(
            modifier = Modifier
                .offset { IntOffset((startPx - handleWidthPx / 2).roundToInt(), 0) }
                .width(handleWidth)
                .height(60.dp)
                .background(Color.White, RoundedCornerShape(4.dp))
                .pointerInput(durationSeconds, trackWidth, maxDurationSeconds) {
                    var dragAccum = 0f
                    var initialStart = 0f
                    var initialEnd = 0f
                    // The start may lie from initialEnd - maxDurationSeconds (not below 0) up to
                    // initialEnd - 0.5. The coerceAtLeast keeps maxStart ≥ minStart, because
                    // coerceIn throws when its minimum exceeds its maximum. For example, with an
                    // end of 40 s and a 30 s limit, the start is held within 10–39.5 s, so a drag
                    // to -10 s lands on 10 s.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            dragAccum = 0f
                            initialStart = currentStart
                            initialEnd = currentEnd
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            if (trackWidth <= 0f || durationSeconds <= 0f) return@detectHorizontalDragGestures
                            dragAccum += dragAmount
                            val deltaSeconds = dragAccum / trackWidth * durationSeconds
                            val minStart = (initialEnd - maxDurationSeconds).coerceAtLeast(0f)
                            val maxStart = (initialEnd - 0.5f).coerceAtLeast(minStart)
                            onRangeChange((initialStart + deltaSeconds).coerceIn(minStart, maxStart), initialEnd)
                        }
                    )
                }
        )

        // End handle: keeps at least 0.5 s selected and at most maxDurationSeconds
        Box(
            modifier = Modifier
                .offset { IntOffset((endPx - handleWidthPx / 2).roundToInt(), 0) }
                .width(handleWidth)
                .height(60.dp)
                .background(Color.White, RoundedCornerShape(4.dp))
                .pointerInput(durationSeconds, trackWidth, maxDurationSeconds) {
                    var dragAccum = 0f
                    var initialStart = 0f
                    var initialEnd = 0f
                    // The end may lie from initialStart + 0.5 up to the smaller of initialStart +
                    // maxDurationSeconds and the duration, while the start stays fixed. For
                    // example, a start of 10 s with a 30 s limit and a 60 s video caps the end at
                    // 40 s.
                    detectHorizontalDragGestures(
                        onDragStart = {
                            dragAccum = 0f
                            initialStart = currentStart
                            initialEnd = currentEnd
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            if (trackWidth <= 0f || durationSeconds <= 0f) return@detectHorizontalDragGestures
                            dragAccum += dragAmount
                            val deltaSeconds = dragAccum / trackWidth * durationSeconds
                            val maxEnd = (initialStart + maxDurationSeconds).coerceAtMost(durationSeconds)
                            val newEnd = (initialEnd + deltaSeconds).coerceIn(0.5f + initialStart, maxEnd)
                            onRangeChange(initialStart, newEnd)
                        }
                    )
                }
        )
    }
}

/**
 * Returns "0 B" for zero or negative sizes, whole KB below 1024 KB, and MB with two decimals
 * otherwise. For example, 500000 bytes gives "488 KB" and 1536000 bytes gives 1500 KB, shown as
 * "1.46 MB".
 */
private fun formatFileSize(bytes: Long): String {
    if (bytes <= 0) return "0 B"
    val kb = bytes / 1024.0
    if (kb < 1024) return String.format(Locale.US, "%.0f KB", kb)
    val mb = kb / 1024.0
    return String.format(Locale.US, "%.2f MB", mb)
}

/**
 * Rounds to whole seconds and clamps negatives to 0 before splitting into minutes and zero-padded
 * seconds. For example, 125.6 becomes 126, which is shown as "2:06".
 */
private fun formatDuration(seconds: Float): String {
    val total = seconds.roundToInt().coerceAtLeast(0)
    val min = total / 60
    val sec = total % 60
    return String.format("%d:%02d", min, sec)
}
