/*
 * Builds a modal bottom sheet for picking a sleep timer length in minutes. A decorative hero card
 * shows the pending choice and its projected stop time, and below it a grid of quick presets and a
 * snapping wheel of 5-minute steps both feed one shared choose callback. The public overload that
 * takes a PlaybackManager reads the current minutes and observes the timer text and progress; when
 * a value is picked it starts the timer and dismisses. The inner overload holds a pending value,
 * hides the sheet, and reports the choice only after the hide finishes. The wheel turns its scroll
 * position into an index with sleepCenterIndexStatic, which assumes every row is exactly rowHeight
 * tall.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.text.format.DateFormat
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsania.englishradio.R
import kotlinx.coroutines.launch
import unnamed.PlaybackManager
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Preset minutes that QuickPicks splits into two rows of three; 0 is rendered with the "off" label
 * rather than as a number.
 */
private val SleepQuickPicks = listOf(0, 15, 30, 45, 60, 90)
/**
 * Holds 41 entries, and index i maps to i * 5 minutes, so index 6 is 30 minutes; a value that is
 * not a multiple of 5, or is above 200, is absent, and callers fall back to 0 or index 0.
 */
private val SleepPickerValues = listOf(0) + (1..40).map { it * 5 } // 0,5,…,200

@Composable
private fun TimeLeftRing(label: String, progress: Float, modifier: Modifier) {
    // The lower bound of 0.02 keeps a visible sliver (0.02 * 360 = 7.2 degrees) even at zero
    // progress, and each new value animates over 1000 ms.
    val sweep by animateFloatAsState(
        targetValue = progress.coerceIn(0.02f, 1f),
        animationSpec = tween(1000),
        label = "sleep-ring",
    )
    Row(
        modifier =
            modifier
                .background(Color.White.copy(alpha = 0.14f), CircleShape)
                .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Canvas(Modifier.size(14.dp)) {
            val stroke = 2.dp.toPx()
            drawCircle(Color.White.copy(alpha = 0.3f), style = Stroke(stroke))
            // Starting at -90 degrees makes the arc grow clockwise from twelve o'clock, so a sweep
            // of 0.5 covers the right half.
            drawArc(
                color = Color.White,
                startAngle = -90f,
                sweepAngle = 360f * sweep,
                useCenter = false,
                style = Stroke(stroke, cap = StrokeCap.Round),
            )
        }
        Text(
            stringResource(R.string.sleep_time_left, label),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun SleepSheetBackdrop(modifier: Modifier) {
    Canvas(modifier) {
        drawCircle(
            Brush.radialGradient(
                listOf(Color.White.copy(alpha = 0.18f), Color.Transparent),
            ),
        )
        // Draws a solid disc over the glow with a radius of 0.2 of the smaller side, which is 32
        // dp inside the 160 dp box used by TimerHero.
        drawCircle(Color.White.copy(alpha = 0.9f), radius = size.minDimension * 0.2f)
    }
}

@Composable
private fun HeroStarDot(modifier: Modifier, color: Color) {
    Canvas(modifier) {
        drawCircle(color)
    }
}

@Composable
private fun QuickPicks(
    selected: Int,
    onSelect: (Int) -> Unit,
) {
    val scheme = MaterialTheme.colorScheme
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each Box uses weight(1f), so the three presets in a row share its width equally.
        SleepQuickPicks.chunked(3).forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                row.forEach { min ->
                    val on = selected == min
                    val bg by animateColorAsState(
                        if (on) scheme.primary else scheme.surfaceVariant,
                        animationSpec = tween(200),
                        label = "sleep-pick-bg",
                    )
                    val fg by animateColorAsState(
                        if (on) scheme.onPrimary else scheme.onSurface,
                        animationSpec = tween(200),
                        label = "sleep-pick-fg",
                    )
                    Box(
                        modifier =
                            Modifier
                                .weight(1f)
                                .height(44.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(bg)
                                .clickable(role = Role.Button) { onSelect(min) }
                                .semantics { this.selected = on }
                                .testTag("sleep-timer-preset-$min"),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(minutesLabel(min), color = fg, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }
}

@Composable
private fun SheetTitle(
    text: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Uppercasing with Locale.ROOT avoids locale-specific case rules such as the Turkish
        // dotted i.
        Text(
            text.uppercase(Locale.ROOT),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        content()
    }
}

/**
 * x and y are fractions of the hero's width and height, size is in dp, and opacity is the alpha of
 * the white dot.
 */
private data class HeroStar(val x: Float, val y: Float, val size: Float, val opacity: Float)

private val HeroTop = Color(0xFF1A1C3D)
private val HeroBottom = Color(0xFF402B52)
/**
 * Bar heights are in dp; the alpha falls by 0.07 per bar, from 0.85 at index 0 to 0.15 at index
 * 10.
 */
private val SleepHeroBars = listOf(22, 34, 46, 38, 30, 24, 18, 13, 9, 6, 4)
private val SleepHeroStars = listOf(
    HeroStar(0.44f, 0.16f, 9f, 0.90f),
    HeroStar(0.30f, 0.42f, 6f, 0.60f),
    HeroStar(0.50f, 0.46f, 4f, 0.45f),
    HeroStar(0.58f, 0.30f, 5f, 0.50f),
    HeroStar(0.86f, 0.14f, 8f, 0.80f),
    HeroStar(0.92f, 0.42f, 5f, 0.55f),
    HeroStar(0.70f, 0.08f, 4f, 0.50f),
)

@Composable
private fun TimerHero(minutes: Int, endsAt: String, progress: Float) {
    val context = LocalContext.current
    /**
     * The stop time is now plus the pending minutes, not the running timer's end, and it only
     * refreshes on recomposition; picking 30 at 22:10 shows 22:40 in the device's 12- or 24-hour
     * format.
     */
    val endText =
        if (minutes <= 0) {
            stringResource(R.string.sleep_no_timer)
        } else {
            stringResource(
                R.string.sleep_stops_at,
                DateFormat.getTimeFormat(context).format(
                    Date(minutes * 60_000L + System.currentTimeMillis()),
                ),
            )
        }
    BoxWithConstraints(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(220.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(Brush.verticalGradient(listOf(HeroTop, HeroBottom)))
                .testTag("sleep-timer-hero"),
    ) {
        SleepHeroStars.forEach { s ->
            HeroStarDot(
                Modifier
                    .offset(
                        x = (maxWidth * s.x - (s.size / 2).dp),
                        y = (maxHeight * s.y - (s.size / 2).dp),
                    )
                    .size(s.size.dp),
                Color.White.copy(alpha = s.opacity),
            )
        }
        SleepSheetBackdrop(
            Modifier
                .offset(x = maxWidth * 0.78f - 80.dp, y = maxHeight * 0.4f - 80.dp)
                .size(160.dp),
        )
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                SleepHeroBars.forEachIndexed { i, h ->
                    Box(
                        modifier =
                            Modifier
                                .width(4.dp)
                                .height(h.dp)
                                .background(Color.White.copy(alpha = 0.85f - i * 0.07f), CircleShape),
                    )
                }
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    minutesLabel(minutes),
                    color = Color.White,
                    fontSize = 34.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                )
                Text(endText, color = Color.White.copy(alpha = 0.75f), fontSize = 15.sp)
            }
        }
        // The ring appears only when the caller passes non-empty text, so an empty string means
        // there is no countdown to show.
        if (endsAt.isNotEmpty()) {
            TimeLeftRing(endsAt, progress, Modifier.align(Alignment.TopStart).padding(14.dp))
        }
    }
}

@Composable
private fun SleepWheelPicker(
    selected: Int,
    onSelect: (Int) -> Unit,
) {
    val scheme = MaterialTheme.colorScheme
    // indexOf returns -1 for a value not in the list, and the clamp turns that into 0, the "off"
    // row.
    val selectedIndex = SleepPickerValues.indexOf(selected).coerceAtLeast(0)
    // With 56 dp of top padding, the first visible item at offset zero sits in the middle: 56 + 28
    // / 2 = 70, which is half of the 140 dp viewport.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val rowHeight = 28.dp
    val rowPx = with(LocalDensity.current) { rowHeight.toPx() }

    val currentSelected by rememberUpdatedState(selected)

    // Reports the centred value whenever scrolling comes to rest.
    LaunchedEffect(listState) {
        // The flow emits only when isScrollInProgress changes, so the centre index is read once
        // each time the wheel settles, including the initial false emission.
        snapshotFlow { listState.isScrollInProgress }.collect { scrolling ->
            if (!scrolling) {
                val value = SleepPickerValues[sleepCenterIndexStatic(listState, rowPx)]
                if (value != currentSelected) onSelect(value)
            }
        }
    }
    // Follows changes coming from preset taps, but does not fight an active drag or fling, and
    // skips the animation when the wheel is already centred there.
    LaunchedEffect(selectedIndex) {
        if (!listState.isScrollInProgress && sleepCenterIndexStatic(listState, rowPx) != selectedIndex) {
            listState.animateScrollToItem(selectedIndex)
        }
    }

    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(140.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(scheme.surfaceVariant)
                .testTag("sleep-timer-wheel"),
        contentAlignment = Alignment.Center,
    ) {
        // Highlight behind the centred row.
        Box(
            modifier =
                Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth()
                    .height(32.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(scheme.onSurface.copy(alpha = 0.08f)),
        )
        // The 56 dp of padding at each end lets the first and last rows reach the centre
        // highlight, and snap flinging leaves the scroll offset near a row boundary.
        LazyColumn(
            modifier = Modifier.height(140.dp).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(vertical = 56.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
        ) {
            itemsIndexed(SleepPickerValues) { i, value ->
                val distance = abs(i - sleepCenterIndexStatic(listState, rowPx))
                val alpha = if (distance == 0) 1f else if (distance == 1) 0.55f else 0.30f
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(rowHeight)
                            .clickable(interactionSource = null, indication = null) { onSelect(value) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = if (value == 0) stringResource(R.string.text_off) else stringResource(R.string.text_sleepminutes, value),
                        color = scheme.onSurface.copy(alpha = alpha),
                        fontSize = if (distance == 0) 21.sp else 19.sp,
                    )
                }
            }
        }
    }
}

/**
 * Padding places the first visible item at the centre when its offset is zero, so the centre row
 * moves to the next index once more than half a row has scrolled past. For example, with rowPx 70,
 * first 6 and offset 40 > 35, the result is 7 (35 minutes), clamped to the list bounds.
 */
private fun sleepCenterIndexStatic(
    listState: LazyListState,
    rowPx: Float,
): Int {
    val offset = listState.firstVisibleItemScrollOffset
    val first = listState.firstVisibleItemIndex
    return (first + if (offset > rowPx / 2) 1 else 0).coerceIn(0, SleepPickerValues.lastIndex)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeToSleepDialog(
    selected: Int,
    onSelect: (Int) -> Unit,
    onCancel: () -> Unit,
    sleepTimerState: String,
    progress: Float,
) {
    // Keyed on selected, so the pending value resets whenever the caller's minutes change; a value
    // outside the picker list starts as 0.
    var pending by remember(selected) {
        mutableIntStateOf(if (SleepPickerValues.contains(selected)) selected else 0)
    }
    val scheme = MaterialTheme.colorScheme
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()

    // A swipe-down or outside tap goes to onCancel and never calls onSelect.
    ModalBottomSheet(
        onDismissRequest = onCancel,
        sheetState = sheetState,
        containerColor = scheme.background,
        contentColor = scheme.onSurface,
    ) {
        // Sets pending first so the hero updates, then calls onSelect from invokeOnCompletion,
        // which runs after the hide job ends, even if that job is cancelled.
        val choose: (Int) -> Unit = { minutes ->
            pending = minutes
            scope.launch { sheetState.hide() }.invokeOnCompletion { onSelect(minutes) }
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            TimerHero(minutes = pending, endsAt = sleepTimerState, progress = progress)
            SheetTitle(stringResource(R.string.sleep_title)) {
                QuickPicks(pending, choose)
                SleepWheelPicker(pending, choose)
            }
        }
    }
}

/**
 * Returns the same read-only list the picker uses, so index-to-minutes mapping matches the wheel.
 */
fun getSleepPickerValues(): List<Int> = SleepPickerValues

@Composable
fun TimeToSleepDialog(
    manager: PlaybackManager,
    onDismiss: () -> Unit,
) {
    // Supplies the ring label; an empty value hides the ring in TimerHero.
    val sleepTimerText by rememberObservableState(manager.sleepTimerText)
    // Seeded from the current progress value, or 0 when it is null, so the ring has a value before
    // the first emission arrives.
    var progress by remember { mutableFloatStateOf(manager.sleepProgress.value ?: 0f) }
    // Keyed on manager, so the subscription is replaced if the manager changes and is disposed
    // when the dialog leaves composition; errors go to an empty handler.
    DisposableEffect(manager) {
        val subscription = manager.sleepProgress.subscribe({ progress = it }, { })
        onDispose { subscription.dispose() }
    }
    TimeToSleepDialog(
        selected = manager.getSleepTimerMinutes(),
        onSelect = { min ->
            manager.startSleepTimer(min)
            onDismiss()
        },
        onCancel = onDismiss,
        sleepTimerState = sleepTimerText,
        progress = progress,
    )
}

/**
 * Lays out a 32 dp circular icon badge beside a title and value column that takes the remaining
 * width via weight(1f).
 */
@Composable
private fun SleepInfoRow(
    icon: ImageVector,
    title: String,
    value: String,
) {
    val scheme = MaterialTheme.colorScheme
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier.size(32.dp).background(scheme.secondaryContainer, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(17.dp),
                tint = scheme.primary,
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(title, fontSize = 15.sp, color = scheme.onSurface, fontWeight = FontWeight.SemiBold)
            Text(value, fontSize = 13.sp, color = scheme.onSurfaceVariant, lineHeight = 18.sp)
        }
    }
}

@Composable
private fun minutesLabel(minutes: Int): String {
    // Zero is shown as the "off" text; any other value is formatted with the minutes resource.
    if (minutes == 0) return stringResource(R.string.text_off)
    return stringResource(R.string.sleep_n_min, minutes)
}
