/*
 * Shows the detail screen for a radio show, with its header image, on-air panel and a paged list
 * of RSS episode sections. RadioDetail wraps RadioDetailView in the app theme, and RadioDetailView
 * collects six state flows from RadioViewModel and recomposes whenever any of them emits. The
 * header's bell button opens TimeToSleepDialog, which keeps its own pending choice and passes it
 * to setSleepTimer only on OK. Further pages load when the last section is composed while the view
 * model reports idle, and the player bar appears only once a playback URL is set.
 */
package app.radio4

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.valsania.englishradio.R
import coil.compose.AsyncImage
import app.blog.section.ListItem
import app.blog.section.RadioProgram
import app.radio5.RadioOnAirView
import app.theme.EnglishRadioTheme
import app.ui.components.UpButton

/**
 * Stacks the cover image, the up button and a bottom-right action column in one Box, so later
 * children draw over the image.
 */
@Composable
private fun Header(
    onUpPress: () -> Unit,
    info: RadioProgram,
    show: ListItem,
    title: String,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box {

        // Picks the image model in order: the program's imageUrl, then the show's imageUrl, then
        // show.title. Blank URLs are skipped, so a URL of only whitespace moves on to the next
        // choice instead of reaching the loader.
        val image = info.imageUrl?.takeIf { it.isNotBlank() }
            ?: show.imageUrl?.takeIf { it.isNotBlank() }
            ?: show.title

        // Nothing is drawn here when every fallback is null, and the Box then takes only the
        // height of its overlaid children.
        image?.let {
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = modifier.fillMaxWidth().height(300.dp),
                contentScale = ContentScale.Crop
            )
        }

        // Add UpButton on top left corner
        UpButton(onUpPress)

        // Anchored at the bottom-end corner of the 300dp image, with 16dp insets, so the button
        // and the optional label sit over the picture.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // In RadioDetailView this callback only sets the flag that opens the sleep timer
            // dialog.
            IconButton(
                onClick = { onActionClick() },
                modifier = Modifier.size(48.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Notifications,
                    contentDescription = null
                )
            }

            // The label is white because it is meant to sit over the image, and it is left out
            // when the search text is empty.
            if (title.isNotEmpty())
                Text(
                    text = title,
                    color = Color.White,
                    style = MaterialTheme.typography.labelMedium,
                )
        }
    }
}


/**
 * Public entry point; the view model comes from hiltViewModel unless a caller supplies one, for
 * example in a test.
 */
@Composable
fun RadioDetail(
    upPress: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: RadioViewModel = hiltViewModel()
) {
    EnglishRadioTheme {
        RadioDetailView(
            onUpPress = upPress,
            viewModel = viewModel,
            modifier = modifier
        )
    }
}

@Composable
private fun RadioDetailView(
    onUpPress: () -> Unit,
    viewModel: RadioViewModel,
    modifier: Modifier = Modifier,
) {
    val info by viewModel.radioState.collectAsState()
    val show by viewModel.episodeState.collectAsState()
    val episodes by viewModel.detailState.collectAsState()
    val playbackState by viewModel.playbackState.collectAsState()
    val episodePositions by viewModel.playerStatus.collectAsState()
    val title by viewModel.searchText.collectAsState()

    // Dialog visibility lives only in this composition through remember, so it is not kept when
    // the screen is recreated.
    var showSleepDialog by remember { mutableStateOf(false) }

    Scaffold(
        bottomBar = {
            if (playbackState.currentUrl.isNotEmpty()) {
                // PlayCenterView is given an empty click handler here, and the bar stays hidden
                // until playbackState holds a non-empty current URL.
                PlayCenterView(
                    {},
                    Modifier.fillMaxWidth().navigationBarsPadding()
                )
            }
        }
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The Scaffold padding goes in as contentPadding, so the last sections can scroll
            // clear of the bottom player bar.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = rememberLazyListState(),
                contentPadding = padding,
            ) {
                item {
                    Header(
                        onUpPress = onUpPress,
                        info = info,
                        show = show,
                        title = title,
                        onActionClick = {
                            showSleepDialog = true
                        },
                        modifier = modifier
                    )
                }

                item {
                    RadioTitleView(show, modifier)
                }

                item {
                    // Podcast-only shows have no live stream, so this item stays empty for them
                    // and the list goes straight to the spacer.
                    if (show.type != ListItem.Type.PODCAST_ONLY) {
                        RadioOnAirView(
                            show,
                            info,
                            viewModel.getPlaybackManager(),
                            playbackState,
                            episodePositions,
                            modifier,
                        )
                    }
                }

                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // The isIdle check stops repeated page requests while the last row recomposes. For
                // example, with 20 sections, composing index 19 triggers loadNextPage once, and
                // further calls wait until the view model is idle again.
                itemsIndexed(episodes.sections) { index, item ->
                    RssSectionView(viewModel, episodes, item, playbackState, episodePositions, modifier)
                    // Reaching the last episode requests the next page
                    if (index == episodes.sections.size - 1 && viewModel.isIdle()) {
                        viewModel.loadNextPage()
                    }
                }
            }

            // The dialog is drawn inside the Box above the list. A selection applies the timer and
            // then closes the dialog, while dismissing closes it without touching the timer.
            if (showSleepDialog) {
                TimeToSleepDialog(
                    selected = viewModel.sleepTime,
                    onSelect = {
                        viewModel.setSleepTimer(it)
                        showSleepDialog = false
                    },
                    onDismiss = { showSleepDialog = false },
                )
            }
        }
    }
}


@Composable
private fun RadioTitleView(
    show: ListItem,
    modifier: Modifier = Modifier
) {
    // A null airTitle becomes empty text, so the row is still laid out with its padding.
    val title = show.airTitle ?: ""
    Text(
        text = title,
        modifier = modifier.padding(horizontal = 4.dp),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge,
    )
}

/**
 * Keeps the user's pending choice in local state and reports it through onSelect only when OK is
 * pressed, so Cancel or an outside tap leaves the timer as it was.
 */
@Composable
private fun TimeToSleepDialog(
    selected: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val options = remember {
        // Builds 41 options: 0, meaning off, followed by 5 to 200 minutes in steps of 5.
        listOf(0) + (1..40).map { it * 5 }
    }

    // Keyed on selected, so a new value from the caller resets the pending choice. A value not in
    // the list, such as 7, falls back to 0 (off).
    var selectedSnapshot by remember(selected) {
        mutableStateOf(if (options.contains(selected)) selected else 0)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onSelect(selectedSnapshot) },
            ) {
                // The platform's own OK and Cancel strings are used, so these buttons need no app
                // translations.
                Text(text = stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
            ) {
                Text(text = stringResource(android.R.string.cancel))
            }
        },
        title = {
            Text(text = stringResource(R.string.sleep_timer))
        },
        text = {
            LazyColumn(
                modifier = Modifier
                    .heightIn(max = 360.dp),
            ) {
                // A value of 0 shows the off label, and any other value is formatted into the
                // minutes string, for example 15 gives the 15-minute label.
                items(options) { value ->
                    val text = if (value == 0) {
                        stringResource(R.string.sleep_off)
                    } else {
                        stringResource(R.string.sleep_minutes, value)
                    }
                    // The whole row and its radio button both set the same pending value, so a tap
                    // anywhere on the row selects it without committing.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(
                                selected = selectedSnapshot == value,
                                onClick = { selectedSnapshot = value },
                            )
                            .padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = selectedSnapshot == value,
                            onClick = { selectedSnapshot = value },
                        )
                        Text(
                            text = text,
                        )
                    }
                }
            }
        },
    )
}
