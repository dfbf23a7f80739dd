/*
 * Shows a modal action sheet: a dimmed full-screen scrim with a 300 dp column of action rows at
 * the bottom and a separate cancel row below them. Every tap target, scrim included, reads one
 * shared isCancelEnabled flag. A LaunchedEffect holds that flag false for duration milliseconds
 * after the sheet appears. Tapping a row runs its action and then onClickDismiss, while the scrim
 * and the cancel row only dismiss. The sheet never hides itself, so onClickDismiss must remove it
 * from composition. BottomSheetItem is a separate, simpler centred-title row.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.R
import coil.compose.AsyncImage
import coil.request.ImageRequest
import java.util.Date
import kotlinx.coroutines.delay
import app.drawer.ActionItem

/**
 * The whole row, padding included, is the tap target, because clickable comes before padding in
 * the modifier chain.
 */
@Composable
fun BottomSheetItem(title: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 12.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * duration is in milliseconds, as passed to delay, and zero or negative means no lock. date serves
 * only as a restart key: its default is remembered once, so passing a new Date restarts the lock
 * timer even when duration is unchanged.
 */
@Composable
fun PopupActionSheet(
    onClickDismiss: () -> Unit,
    buttons: List<ActionItem>,
    modifier: Modifier = Modifier,
    date: Date = remember { Date() },
    duration: Long = 0
) {
    val menuWidth = 300.dp
    val menuHeight: Dp = 40.dp
    var isEnabled by remember { mutableStateOf(true) }
    // Seeded from duration so the very first frame is already locked before the effect runs.
    // remember keeps this seed from the first composition only, and later changes arrive through
    // the effect.
    var isCancelEnabled by remember { mutableStateOf(duration <= 0L) }

    // Clicks stay disabled until the given duration has passed
    LaunchedEffect(duration, date) {
        // Re-runs whenever duration or date changes and cancels any pending delay. For example,
        // duration = 1500 locks every target for 1.5 s, and a new date mid-wait starts the full
        // 1.5 s over.
        if (duration <= 0L) {
            isCancelEnabled = true
        } else {
            isCancelEnabled = false
            delay(duration)
            isCancelEnabled = true
        }
    }
    // 전체 화면에 배경 Box를 추가
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.65f))
            .clickable(enabled = isCancelEnabled) {
                // Taps that land between rows also reach this handler, such as on a divider or in
                // the 12 dp gap before cancel, because those areas have no clickable of their own.
                onClickDismiss()
                isEnabled = false
            }
    ) {
        // The caller's modifier styles this column, not the scrim. The fixed width, bottom-centre
        // alignment and bottom padding are chained after it.
        Column(
            modifier = modifier
                .width(menuWidth)
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
        ) {
            // Dividers go only between rows, so n buttons draw n - 1 dividers (3 buttons give 2).
            // An empty list leaves just the cancel row.
            buttons.forEachIndexed { index, button ->
                if (index != 0) HorizontalDivider(
                    thickness = 1.dp,
                    color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
                )
                Row(
                    modifier = Modifier
                        .width(menuWidth)
                        .height(menuHeight)
                        .background(MaterialTheme.colorScheme.background)
                        .clickable(enabled = isCancelEnabled) {
                            // The item's action runs first and the dismiss follows. Both are gated
                            // by the same lock as the scrim.
                            button.onClick()
                            onClickDismiss()
                            isEnabled = false
                        },
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When visible is false only the icon is skipped, and the title and row tap
                    // still work.
                    if (button.visible) {
                        if (button.subtitle == null) {
                            // With no subtitle, the icon comes from the drawable resource id in
                            // badgeCount. Its own clickable sits inside the row's clickable, so a
                            // tap on the icon calls onClicked alone, without running onClick or
                            // dismissing.
                            Image(
                                painter = painterResource(button.badgeCount),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(button.iconSize)
                                    .clip(CircleShape)
                                    .clickable(enabled = isCancelEnabled) { button.onClicked() },
                                contentScale = ContentScale.Crop
                            )
                        } else {
                            // Otherwise subtitle is the model handed to Coil, loaded
                            // asynchronously with a crossfade. Its tap behaves like the resource
                            // icon's.
                            AsyncImage(
                                model = ImageRequest
                                    .Builder(LocalContext.current)
                                    .data(button.subtitle)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(end = 4.dp)
                                    .size(button.iconSize)
                                    .clip(CircleShape)
                                    .clickable(enabled = isCancelEnabled) {
                                        button.onClicked()
                                    },
                                contentScale = ContentScale.Crop
                            )
                        } // end if
                    } // end if

                    // Clamped to one line, since the row height is fixed at menuHeight.
                    Text(
                        text = button.title,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                } // end Row
            } // end forEachIndexed

            // Separates the cancel row from the action rows.
            Spacer(modifier = Modifier.height(12.dp))

            // Cancel only dismisses and runs no item action. Like every other target, it ignores
            // taps while the lock is on.
            Row(
                modifier = Modifier
                    .width(menuWidth)
                    .height(menuHeight)
                    .background(MaterialTheme.colorScheme.background)
                    .clickable(enabled = isCancelEnabled) {
                        onClickDismiss()
                        isEnabled = false
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            } // end Row
        } // end Column
    }
}
