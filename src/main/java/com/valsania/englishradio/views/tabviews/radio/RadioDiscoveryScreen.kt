/*
 * Shows a bold section heading and a full-height bottom sheet listing tag groups as rows of filter
 * chips. The sheet reads LiveData from ForYouState and ForYouTags as Compose state and asks
 * ForYouTags to load once when first shown. It redraws whenever the catalog, loading or error
 * values change. Each chip's selected look comes from a local edit list when one exists, otherwise
 * from ForYouTags.visibleTags, and those edits live only in this composition's remembered state.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.accentColors

/**
 * Public top-level constant with value 0, reachable from outside this package.
 */
const val DEFAULT_INDEX: Int = 0

/**
 * Pairs an English key with a string resource id; the keys are plain literals, so they stay the
 * same whatever the device language.
 */
private val forYouTopics: List<Pair<String, Int>> = listOf(
    "News" to com.valsania.englishradio.R.string.fy_news,
    "Music" to com.valsania.englishradio.R.string.fy_music,
    "Learn" to com.valsania.englishradio.R.string.fy_learn,
    "Culture" to com.valsania.englishradio.R.string.fy_stories,
)

/**
 * y sets only the leading padding in dp, so callers choose the indent, while top stays 12 dp and
 * end 10 dp; for example y = 16f gives 16.dp on the start edge.
 */
@Composable
fun SectionTitle(title: String, y: Float) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = y.dp, top = 12.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight(1f) column takes all width left in the row, so a long title wraps inside it
        // instead of running past the end padding.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Marking the text as a heading lets accessibility services jump between section
            // titles.
            Text(
                text = title,
                modifier = Modifier.semantics { heading() },
                fontSize = 27.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 32.sp,
            )
        }
    }
}


@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun ForYouPreferences(
    onClose: () -> Unit ,
    onboarding: Boolean ,
) {
    // observeAsState starts from the LiveData's current value, which is null until something has
    // been posted.
    val browseDefault by ForYouState.browseDefault.observeAsState()

    val tags by ForYouTags.catalogState.observeAsState()
    val loading by ForYouTags.loadingState.observeAsState()
    val error by ForYouTags.errorState.observeAsState()

    // Keyed on browseDefault, so the remembered index resets to the new value each time the
    // observed default changes.
    var selectedIndex by remember(browseDefault) { mutableStateOf(browseDefault!!) }
    // Null means no local change yet; the key is not tied to the catalog, so edits survive catalog
    // reloads while the sheet stays composed.
    var edited by remember { mutableStateOf<List<String>?>(null) }

    // Re-reads ForYouTags.visibleTags only when the observed catalog object changes; between
    // changes the cached list is reused.
    val allowTags = remember(tags){ ForYouTags.visibleTags }
    // Local edits take precedence over the saved selection
    val chosen = edited ?: allowTags ?: emptyList()

    val (accent, onAccent) = accentColors()

    // Keyed on Unit, so load runs once when the sheet enters composition, not on each
    // recomposition; the sheet must leave composition and return for it to run again.
    LaunchedEffect(Unit){
        ForYouTags.load()
    }

    // skipPartiallyExpanded opens the sheet straight to full height, and a swipe down or scrim tap
    // is reported through onClose.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.surfaceContainerHighest,
    ) {
        Column (
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ){
            // The 50 dp bottom padding keeps the last group clear of the sheet's lower edge when
            // scrolled to the end.
            LazyColumn(
                contentPadding = PaddingValues(bottom = 50.dp),
            ) {
                // A null catalog gives no rows; group titles must be unique, since LazyColumn
                // rejects duplicate keys, and keying by title keeps each row's state with its
                // group across reloads.
                items(
                    tags?.groups.orEmpty(),
                    key = { it.title },
                ) { group ->
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                    ) {
                        Text(
                            modifier = Modifier.semantics { heading() },
                            text = group.title,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        // Chips wrap onto a new line once a row is full, with 8 dp between
                        // neighbours.
                        FlowRow(
                            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                        ) {
                            for (tag in group.tags) {
                                // A key lookup in chosen; for example chosen = [a, c] marks chips
                                // a and c and leaves b unselected.
                                val selected = chosen.contains(tag.key)
                                // The test tag embeds the tag key, so key jazz gives fy-tag-jazz.
                                // The border is built with enabled = true, so its outline and
                                // accent colour follow only selected.
                                FilterChip(
                                    enabled = true,
                                    selected = selected,
                                    onClick = {
                                        edited = if (selected) chosen - tag.key else chosen + tag.key
                                    },
                                    label = {
                                        Text(
                                            text = tag.title,
                                            style = MaterialTheme.typography.labelLarge,
                                        )
                                    },
                                    modifier = Modifier.testTag("fy-tag-${tag.key}"),
                                    shape = CircleShape,
                                    colors = FilterChipDefaults.filterChipColors(
                                        selectedContainerColor = accent,
                                        selectedLabelColor = onAccent,
                                        selectedLeadingIconColor = onAccent,
                                    ),
                                    elevation = null,
                                    border = FilterChipDefaults.filterChipBorder(
                                        enabled = true,
                                        selected = selected,
                                        borderColor = MaterialTheme.colorScheme.outlineVariant,
                                        selectedBorderColor = accent,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
