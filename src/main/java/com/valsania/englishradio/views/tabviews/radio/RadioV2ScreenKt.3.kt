/*
 * Builds the Compose screens for one radio entry: a full detail page, a compact header row and a
 * sign-in prompt for saving. The detail page collects several state flows from the view model and
 * then picks one of two modes. If the entry carries a feed id, it reads a single episode row;
 * otherwise it reads the station's sectioned feed. It then renders either an embedded web page for
 * HTML stations or a pull-to-refresh episode list. Loading runs in a keyed effect and observation
 * is tied to the screen's lifetime, while playback, downloads and navigation go to the caller's
 * callbacks.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import unnamed.StationContentFormat
import unnamed.StationKind

/**
 * Every derived value below splits on entry.feedId: non-null means feed mode, read from
 * episodeRows; null means station mode, read from feedStates. The list and the web view both get
 * coverSize dp of bottom padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RadioV2StationDetail(
    entry: RadioV2Entry,
    coverSize: Float,
    viewModel: RadioV2ViewModel,
    radioControls: RadioV2Controls,
    onBack: () -> Unit,
    onPlayEpisode: (ForYouPick) -> Unit,
    onDownloadEpisode: (ForYouPick, String) -> Unit,
    downloadedIds: Set<String>,
    modifier: Modifier = Modifier,
) {
    val item = entry.pick
    val favorites by viewModel.favorites.collectAsState()
    val feedStates by viewModel.feedStates.collectAsState()
    val episodeRows by viewModel.episodeRows.collectAsState()
    val episodeShows by viewModel.episodeShows.collectAsState()
    val adState = rememberAdState(viewModel.sleep.store)
    val feed = feedStates[item.id]
    // Stations missing from the loaded map are looked up in the app-wide catalog.
    val favorite = favorites[item.id]
        ?: EnglishRadioApp.appContainer().radio().catalog().findStation(item.id)
    val showInfo = episodeShows[item.id]
    val isPodcastOnly = favorite?.kind == StationKind.PODCAST_ONLY
    val epId = entry.feedId
    val feedIndex = entry.feedIndex
    // The row key joins station and feed ids, so station "s1" with feed "f2" reads
    // episodeRows["s1:f2"]; a missing row leaves every feed-mode flag below false.
    val epState = if (epId != null) episodeRows[item.id + ":" + epId] else null
    // Feed mode prefers the loaded catalog item's title and station mode prefers the favorite's;
    // both fall back to the pick's own title.
    val showTitle = if (epId != null) epState?.catalogItem?.title ?: item.title else favorite?.title ?: item.title
    // Yields (section title, episodes) pairs; the seen set is shared across sections and add
    // returns false for a repeat, so sections A=[e1,e2] and B=[e2,e3] become A=[e1,e2] and B=[e3].
    val episodes = if (epId != null) {
        // Feed mode is one section with an empty title, so no section header is drawn for it
        // further down.
        listOf("" to (epState?.episodes ?: emptyList()))
    } else {
        // An episode listed in several sections is kept only in the first one.
        val seen = LinkedHashSet<String>()
        (feed?.content?.sections ?: emptyList()).map { section ->
            section.title to section.episodes.filter { seen.add(it.id) }
        }
    }
    // True when at least one section has an episode; combined with the loading flag to decide
    // whether to show the spinner.
    val hasEpisodes = episodes.any { it.second.isNotEmpty() }
    // Takes the isLoading flag of whichever state the mode selects; a state that is not loaded yet
    // counts as not loading.
    val favoriteStateKnown = if (epId != null) epState?.isLoading == true else feed?.isLoading == true
    // Drives the filled or outlined heart in the header row.
    val isFavorite = if (epId != null) epState?.isSaved == true else feed?.isSaved == true
    val needsSignIn = if (epId != null) epState?.content != null else feed?.content?.isEmpty == false
    // Drives the pull-to-refresh indicator, so a refresh started elsewhere in the view model also
    // shows here.
    val favoriteBusy = if (epId != null) epState?.isRefreshing == true else feed?.isRefreshing == true
    // Plain remember, so the sheet closes again if the screen leaves composition.
    var sleepExpanded by remember { mutableStateOf(false) }

    // Restarts whenever station, feed id, feed index or revision changes; bumping entry.revision
    // forces a fresh load for an otherwise identical entry.
    LaunchedEffect(item.id, epId, feedIndex, entry.revision) {
        viewModel.load(item, epId, feedIndex, entry)
    }
    // Keyed only on station and feed id, so a new feed index or revision keeps the same
    // observation; onDispose passes stopObserving the same pair that started it.
    DisposableEffect(item.id, epId) {
        viewModel.startObserving(item, epId)
        onDispose { viewModel.stopObserving(item, epId) }
    }

    // A station whose content is an HTML page shows that page instead of the episode list.
    val htmlContent = favorite
        ?.takeIf { epId == null && it.contentFormat == StationContentFormat.HTML }
        ?.let { ForYouState.htmlDocument(it.content) }
    // Hidden in feed mode, for podcast-only stations and for HTML pages.
    val showPlay = epId == null && !isPodcastOnly && htmlContent == null

    // The Box layers the sleep sheet and the floating back button above the column.
    Box(modifier = Modifier.fillMaxSize()) {
        // In HTML mode the whole column takes the status-bar inset; in list mode the header row
        // applies it inside the list, so the inset scrolls away.
        Column(modifier = if (htmlContent == null) Modifier else Modifier.statusBarsPadding()) {
            if (htmlContent != null) {
                // HTML mode gets its back action here, which is why the floating back button below
                // is drawn only in list mode.
                DetailScreen(showTitle, onBack)
                // The page is loaded in factory, which runs when the view is created; onRelease
                // destroys the WebView when it leaves composition.
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            // No base URL or history URL is given, so the page is loaded from the
                            // HTML string alone.
                            loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null)
                        }
                    },
                    modifier = Modifier.fillMaxSize().padding(bottom = coverSize.dp),
                    onRelease = { it.destroy() },
                )
            } else {
                // A pull passes refresh the same arguments that the load effect uses.
                PullToRefreshBox(
                    isRefreshing = favoriteBusy,
                    onRefresh = { viewModel.refresh(item, epId, feedIndex, entry) },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The caller's modifier reaches only this list, not the HTML path.
                    LazyColumn(
                        modifier = modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = coverSize.dp),
                    ) {
                        item {
                            Row(
                                modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    text = showTitle,
                                    modifier = Modifier.weight(1f),
                                    style = MaterialTheme.typography.titleLarge,
                                )
                                // Passing epId lets the same button save either the feed or the
                                // whole station.
                                IconButton(onClick = { viewModel.toggleSaved(item, epId) }) {
                                    Icon(
                                        if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                                        contentDescription = null,
                                    )
                                }
                                // Only sets the flag; the sheet itself is drawn at the end of the
                                // Box.
                                IconButton(onClick = { sleepExpanded = true }) {
                                    Icon(Icons.Default.Bedtime, contentDescription = null)
                                }
                            }
                        }
                        if (showPlay) {
                            item {
                                // The test tag is built from the pick's playKey, the same pattern
                                // the header row uses.
                                PlayButton(item, radioControls, { onPlayEpisode(item) }, "radio-v2-play-${item.playKey}", true)
                            }
                        }
                        // The spinner shows only while loading with nothing to list; once any
                        // episode exists it stays hidden even during a reload.
                        if (favoriteStateKnown && !hasEpisodes) {
                            item { CircularProgressIndicator(Modifier.padding(16.dp)) }
                        }
                        for ((sectionTitle, sectionEpisodes) in episodes) {
                            // Empty sections are skipped entirely, header included.
                            if (sectionEpisodes.isEmpty()) continue
                            if (sectionTitle.isNotEmpty()) {
                                item {
                                    Text(
                                        text = sectionTitle,
                                        style = MaterialTheme.typography.titleMedium,
                                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                    )
                                }
                            }
                            // Tapping a row calls onPlayEpisode with the station pick, the same as
                            // the play button; only the download callback receives the episode id.
                            items(sectionEpisodes) { episode ->
                                Row(
                                    modifier = Modifier.fillMaxWidth()
                                        .clickable { onPlayEpisode(item) }
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Text(text = episode.title, modifier = Modifier.weight(1f))
                                    // The download button disappears once the caller's set
                                    // contains this episode id.
                                    if (episode.id !in downloadedIds) {
                                        IconButton(onClick = { onDownloadEpisode(item, episode.id) }) {
                                            Icon(Icons.Default.Download, contentDescription = null)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The sheet works on the view model's shared sleep object and clears the local flag when
        // dismissed.
        if (sleepExpanded) {
            TimeToSleepSheet(
                sleep = viewModel.sleep,
                onDismiss = { sleepExpanded = false },
            )
        }
        // Drawn last, so it sits above the list at the top-end corner.
        if (htmlContent == null) {
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(16.dp)
                    .size(44.dp)
                    .background(Color.Black.copy(alpha = 0.68f), CircleShape)
                    .testTag("radio-v2-detail-back"),
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = Color.White)
            }
        }
    }

}

/**
 * Compact row: the left part opens the detail page and the play button is added only when the
 * entry asks for it.
 */
@Composable
fun RadioV2StationHeader(
    entry: RadioV2Entry,
    controls: RadioV2Controls,
    onOpen: () -> Unit,
    onPlay: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clickable(onClick = onOpen)
                .testTag("radio-v2-detail-${entry.key}"),
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The last argument separates station icons from other artwork: only a non-podcast
            // pick in station mode gets the prefix, so key "k1" becomes "station-icon:k1", while
            // feed or podcast entries use "k1" as is.
            ForYouArtworkV2(
                ForYouState.artworkSources(entry.pick, entry.feedId),
                Modifier.size(48.dp),
                entry.feedId != null,
                if (entry.feedId == null && !entry.pick.isPodcast) "station-icon:${entry.key}" else entry.key,
            )
            Text(text = entry.pick.title)
        }
        if (entry.showPlayButton) {
            PlayButton(
                entry.pick,
                controls,
                onPlay,
                "radio-v2-play-${entry.pick.playKey}",
                true,
            )
        }
    }
}

/**
 * Wraps ConfirmationCard with the heart icon and the save sign-in strings, passing both callbacks
 * through unchanged.
 */
@Composable
fun SaveSignInPrompt(onSignIn: () -> Unit, onCancel: () -> Unit) {
    ConfirmationCard(
        Icons.Default.Favorite,
        stringResource(R.string.fy_save_sign_in_title),
        stringResource(R.string.fy_save_sign_in_body),
        "save",
        onSignIn,
        onCancel,
    )
}
