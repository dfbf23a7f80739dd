package app.groupchat

import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import prefs.PrefKey

@Composable
fun MentionSelectionBar(
    candidates: List<Any>,
    displayName: (Any) -> String,
    onTapSuggestion: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Blank display names are dropped here only, so the count below still includes them: three
    // candidates with one blank name read as the second name plus 3.
    val detectedWords: List<String> = candidates
        .map(displayName)
        .filter { it.isNotBlank() }
    // With no candidates or only blank names, the label is formatted with an empty name.
    val firstName = detectedWords.firstOrNull().orEmpty()
    // With several candidates the label also shows how many there are
    val mentionLabel = when {
        candidates.size > 1 ->
            stringResource(2131886681, firstName, candidates.size)
        else ->
            stringResource(2131886680, firstName)
    }

    Surface(
        modifier = modifier.clickable { onTapSuggestion() },
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the label take the leftover width and truncate, so the close button
            // always keeps its space.
            Text(
                text = mentionLabel,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            // The button takes its own tap, so closing does not also trigger the surface's
            // suggestion tap.
            IconButton(onClick = onClear, modifier = Modifier.size(28.dp)) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null
                )
            }
        }
    }
}

fun DisposableEffectScope.EventObserver(
    lifecycleOwner: LifecycleOwner,
    preferences: SharedPreferences,
    spellCheckState: MutableState<Boolean>,
    autoCorrectionState: MutableState<Boolean>,
    autoCapsState: MutableState<Boolean>
): DisposableEffectResult {
    // Reload the input preferences each time the screen comes back to the foreground
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // A setting that was never saved counts as on.
            spellCheckState.value = preferences.getBoolean(PrefKey.CHAT_SPELL_CHECK.key, true)
            autoCorrectionState.value = preferences.getBoolean(PrefKey.CHAT_AUTO_CORRECTION.key, true)
            autoCapsState.value = preferences.getBoolean(PrefKey.CHAT_AUTO_CAPS.key, true)
        }
    }
    // Registering while the owner is already resumed replays ON_RESUME at once, so the states load
    // immediately, not only on the next resume.
    lifecycleOwner.lifecycle.addObserver(observer)
    return onDispose {
        // Removing the observer on dispose stops writes into states the composition no longer
        // shows.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
