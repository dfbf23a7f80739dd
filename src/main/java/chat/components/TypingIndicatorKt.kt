/*
 * Builds a fixed-height status strip for the bottom of a chat. It shows either a typing prompt
 * with pulsing dots or the other party's local time with a sun, twilight or moon icon.
 * TypingIndicatorView fades the strip in when typing is on or a non-blank time exists, and
 * cross-fades when showTyping flips. TypingRow places TypingDotsAnimation after its label.
 */
package chat.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Nightlight
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.material.icons.filled.WbTwilight

/**
 * 对方本地时间行：按昼夜状态显示图标，并显示时间、名称与时区。
 */
@Composable
fun PalLocalTimeRow(
    palName: String,
    localTime: String,
    zone: String?,
    isTwilight: Boolean,
    isNight: Boolean
) {
    // Night is checked before twilight, so when both flags are true the moon icon is shown. When
    // neither flag is true, the sun is shown.
    val icon = when {
        isNight -> Icons.Filled.Nightlight
        isTwilight -> Icons.Filled.WbTwilight
        else -> Icons.Filled.WbSunny
    }
    // A null or blank zone adds nothing. Otherwise the trimmed zone is appended: time 09:30, name
    // Ann and zone " UTC+8 " give "09:30  Ann @ UTC+8".
    val zoneLabel = zone?.trim()?.takeIf { it.isNotEmpty() }?.let { " @ $it" } ?: ""
    val timeLabel = "$localTime  $palName$zoneLabel"

    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.85f),
            modifier = Modifier.height(14.dp).width(14.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = timeLabel,
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.9f),
            maxLines = 1
        )
        // The weighted Spacer takes the leftover width, which keeps the icon and text packed at
        // the start of the row.
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
fun TypingDotsAnimation() {
    // Alpha runs from 0.2 to 1 over 600 ms and then back, so one full pulse lasts 1.2 s.
    val infiniteTransition = rememberInfiniteTransition(label = "typing")
    val dotAlpha = infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(600),
            repeatMode = RepeatMode.Reverse
        ),
        label = "dotAlpha"
    )

    Text(
        text = "...",
        fontSize = 18.sp,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = dotAlpha.value)
    )
}

@Composable
fun TypingIndicatorView(
    showTyping: Boolean,
    palDisplayName: String,
    localTime: String?,
    zone: String?,
    isTwilight: Boolean,
    isNight: Boolean,
    modifier: Modifier = Modifier
) {
    // A blank time counts as absent. With showTyping false and a null or blank time, the whole
    // strip fades out.
    val hasLocalTime = !localTime.isNullOrBlank()
    val visible = showTyping || hasLocalTime
    
    // 固定高度：32dp
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Only showTyping drives the transition. A change in local time alone redraws the same
        // content without a cross-fade.
        AnimatedContent(
            targetState = showTyping,
            label = "chatBottomStatus"
        ) { typing ->
            when {
                // The else Spacer fills the slot while the strip fades out after typing ends with
                // no time. orEmpty never triggers here, because hasLocalTime already rules out
                // null.
                typing -> TypingRow(palDisplayName)
                hasLocalTime -> PalLocalTimeRow(
                    palName = palDisplayName,
                    localTime = localTime.orEmpty(),
                    zone = zone,
                    isTwilight = isTwilight,
                    isNight = isNight
                )
                else -> Spacer(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

@Composable
fun TypingRow(palName: String) {
    Row(
        modifier = Modifier.padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 带名称参数的“正在输入”提示文字
        Text(
            text = stringResource(2131887426, palName),
            fontSize = 13.sp,
            color = MaterialTheme.colorScheme.onSurface
        )
        // A 2dp gap separates the prompt from the dots, and the weighted Spacer after them keeps
        // the pair at the start.
        Spacer(modifier = Modifier.width(2.dp))
        TypingDotsAnimation()
        Spacer(modifier = Modifier.weight(1f))
    }
}
