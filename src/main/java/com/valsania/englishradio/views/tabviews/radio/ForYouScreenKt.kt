/*
 * Builds the For You radio tab in Compose. One Box stacks a lazy list, an entry detail overlay, an
 * undo snackbar and the play bar. The list holds a header, pinned genre chips, featured picks,
 * more picks, then the Saved for later and Recent sections. Screen state comes from ForYouState
 * and several view models as StateFlows collected on each composition, and rankForYou orders
 * catalog picks by category affinity. Every pick tap goes through onPickClick, which stores an
 * entry as JSON, hands the pick to a resolver, opens the episode sheet or opens a station. Bottom
 * padding and offsets add the navigation bar inset, the bottom bar height and, while a URL plays,
 * the measured play bar height.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R

import unnamed.RadioBarMetrics
import unnamed.RadioMediaItem

/**
 * Bottom sheet listing one pick's episodes. The episode list is null while loading, which shows a
 * spinner, until loadEpisodes calls back; an empty list shows nothing below the labels. Tapping a
 * row plays it only if toMediaItem can resolve the audio path, and the sheet is dismissed either
 * way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForYouPickSheet(pick: ForYouPick, forYouViewModel: ForYouViewModel, onDismiss: () -> Unit) {
    // Keyed on pick.key, so opening a different pick resets to the loading state instead of
    // showing the previous pick's episodes.
    val episodes = remember(pick.key) { mutableStateOf<List<ForYouEpisode>?>(null) }

    // Starts the load again whenever the pick or the view model changes; the callback writes into
    // the state remembered above.
    DisposableEffect(pick.key, forYouViewModel) {
        forYouViewModel.loadEpisodes(pick) { episodes.value = it }
        onDispose { }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(pick.title, style = MaterialTheme.typography.titleMedium)
            Text(
                categoryLabel(pick),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            val loaded = episodes.value
            if (loaded == null) {
                CircularProgressIndicator()
            } else {
                loaded.forEach { episode ->
                    Text(
                        episode.title,
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The pick key is passed as stationKey and becomes the media
                                // item's radio id.
                                toMediaItem(episode, pick.key)?.let { forYouViewModel.play(it) }
                                onDismiss()
                            }
                            .padding(vertical = 8.dp),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Shows one snackbar per feedback event published by ForYouState, with an undo action, lifted
 * above the bottom bar and the play bar.
 */
@Composable
fun BoxScope.ForYouFeedbackHost(playCenterViewModel: PlayCenterViewModel, playBarHeight: Dp?) {
    val nowPlaying by playCenterViewModel.nowPlaying.collectAsState()
    val feedbackState = ForYouState.feedback.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the LaunchedEffect.
    val message = feedbackState.value?.let { stringResource(it.messageRes) }
    val undoLabel = stringResource(R.string.fy_undo)

    // Relaunches for each new feedback value; if a newer value arrives while a snackbar is
    // showing, this coroutine is cancelled and a new one starts for the new value.
    LaunchedEffect(feedbackState.value) {
        val feedback = feedbackState.value ?: return@LaunchedEffect
        val text = message ?: return@LaunchedEffect
        val result = snackbarHostState.showSnackbar(text, actionLabel = undoLabel, duration = SnackbarDuration.Short)
        if (result == SnackbarResult.ActionPerformed) {
            // Undo runs only when the user pressed the action, not when the snackbar times out or
            // is dismissed.
            ForYouState.undo(feedback)
        }
        // Runs after showSnackbar returns, whether the user chose undo or not, and passes the same
        // feedback object that was shown.
        ForYouState.clearFeedback(feedback)
    }

    // Keep the snackbar above the bottom bar and, while something plays, above the play bar.
    val bottomOffset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() +
        RadioBarMetrics.bottomBarHeight +
        (if (nowPlaying.url.isEmpty()) 0.dp else playBarHeight ?: defaultPlayBarHeight())
    // The negative y offset lifts the host off the bottom edge by the combined height. For
    // example, a 24dp inset, a 56dp bar and a 64dp play bar lift it 144dp. A null playBarHeight
    // falls back to defaultPlayBarHeight().
    SnackbarHost(
        snackbarHostState,
        Modifier.align(Alignment.BottomCenter).offset(0.dp, -bottomOffset),
    ) { data -> Snackbar(data) }
}

/**
 * Top-level For You tab. A non-null onResolvePick takes every pick tap outside the Learn tab. A
 * non-empty selectedTab filters ranking and the saved section by category, and the value "Learn"
 * opens picks as in-place entries.
 */
@Composable
fun ForYouScreen(
    onOpenLibrary: () -> Unit,
    modifier: Modifier,
    selectedTab: String = "",
    onTabChange: (String) -> Unit = {},
    onOpenSaved: () -> Unit = {},
    onOpenRecent: () -> Unit = {},
    onOpenStation: (String) -> Unit,
    onResolvePick: ((ForYouPick) -> Unit)?,
    radioV2ViewModel: RadioV2ViewModel? = null,
    forYouViewModel: ForYouViewModel = viewModel(),
    playCenterViewModel: PlayCenterViewModel = viewModel(),
) {
    val nowPlaying by playCenterViewModel.nowPlaying.collectAsState()
    val playback by playCenterViewModel.playback.collectAsState()
    val playingKey by forYouViewModel.playingKey.collectAsState()
    // Playback snapshot handed to each row's play button; it is rebuilt on every recomposition
    // from the three collected flows.
    val controls = RadioV2Controls(nowPlaying, playback, playingKey)
    val recent by ForYouState.recentPicks.collectAsState()
    val saved by ForYouState.savedPicks.collectAsState()
    val catalog by ForYouState.catalog.collectAsState()
    val hiddenKeys by ForYouState.hiddenKeys.collectAsState()
    val interests by ForYouState.interests.collectAsState()
    val favoriteKeys by ForYouState.favoriteKeys.collectAsState()
    val featured by forYouViewModel.featured.collectAsState()
    val loading by forYouViewModel.loading.collectAsState()
    val morePicks by forYouViewModel.morePicks.collectAsState()
    val app = EnglishRadioApp.instance

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Refreshes the view model each time the lifecycle reaches ON_RESUME, including the catch-up
    // resume right after the observer is added. The observer is removed when the effect leaves or
    // its keys change.
    DisposableEffect(forYouViewModel, lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                forYouViewModel.refresh(app)
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    // Lookup used by withStationName; if two catalog picks share a key, the later one wins.
    val catalogByKey = catalog.associateBy { it.key }
    val stationDao = app.database.stationDao()
    // Survives recomposition and is filled both by the DAO observer and by the one-off loads
    // below; no entry is ever removed here.
    val stationNames = remember { mutableStateMapOf<String, String>() }
    // Sorted and deduplicated so the effect keys below stay equal when the same stations arrive in
    // a different order. Empty ids and "0" are left out.
    val stationIds = (saved + recent)
        .map { it.stationId }
        .filter { it.length > 0 && it != "0" }
        .distinct()
        .sorted()
    // Registers the name observer again whenever the id list changes; each callback writes one
    // id-to-name pair into stationNames.
    DisposableEffect(stationDao, stationIds) {
        val listener = stationDao.observeNames(stationIds) { id, name -> stationNames[id] = name }
        onDispose { stationDao.removeObserver(listener) }
    }
    // Fills in names the observer has not delivered yet, skipping ids already in the map.
    LaunchedEffect(stationIds) {
        stationIds.filter { it !in stationNames }.forEach { id ->
            stationDao.loadName(app, id)?.let { stationNames[id] = it }
        }
    }

    // Keys of the first four recent picks, kept in list order.
    val topRecentKeys = recent.take(4).mapTo(LinkedHashSet()) { it.key }
    val isLearn = selectedTab == "Learn"
    val noHistory = recent.isEmpty()
    val userId = ForYouState.userId
    // Captures the saved list only when interests, catalog or user change. Between those changes,
    // newly saved picks don't enter the saved section and its order stays fixed, while unsaved
    // picks drop out through the savedKeys check below.
    val savedSnapshot = remember(interests, catalog, userId) { saved }
    // Recomputed when the savedSnapshot keys, the recent or saved lists, or the tab change; an
    // empty selectedTab lets every category through.
    val ranked = remember(interests, catalog, userId, recent, saved, selectedTab) {
        rankForYou(catalog, recent, saved, interests) { selectedTab.isEmpty() || it.category == selectedTab }
    }
    // At most eight suggestions, taken after hidden keys are removed.
    val suggestions = ranked.filter { it.key !in hiddenKeys }.take(8)
    val savedKeys = saved.mapTo(LinkedHashSet()) { it.key }
    // A snapshot pick is shown only if it is still saved, is not the first suggestion and matches
    // the tab. Example: tab "News", first suggestion A, and snapshot [A (News), B (News), C
    // (Music)] all still saved; only B is shown.
    val savedShown = savedSnapshot.filter {
        it.key in savedKeys &&
            it.key != suggestions.firstOrNull()?.key &&
            (selectedTab.length == 0 || it.category == selectedTab)
    }.filter { it.key !in topRecentKeys && it.key !in hiddenKeys }.take(2)

    val titleRes = if (isLearn) R.string.fy_learn_title else if (noHistory) R.string.fy_first_title else R.string.fy_new_title
    // Order matters: the Learn tab overrides everything, and interests change the intro only when
    // there is no history.
    val introRes = when {
        isLearn -> R.string.fy_learn_intro
        interests.isNotEmpty() && noHistory -> R.string.fy_interests_intro
        noHistory -> R.string.fy_first_intro
        else -> R.string.fy_new_intro
    }

    // Uses the passed view model when given, otherwise the screen's default instance.
    val radioViewModel = radioV2ViewModel ?: viewModel()
    val genres by radioViewModel.genres.collectAsState()
    val pinnedSnapshot by RadioV2PinnedPages.snapshot.collectAsState()
    val pinnedUserId = app.account.prefs.userId()
    // Pinned pages only count for the account they were saved for.
    val pinnedIds = pinnedSnapshot.pageIds.takeIf { pinnedSnapshot.userId == pinnedUserId && pinnedUserId > 0L }
        ?: emptyList()
    // Loads genres again whenever the view model or the account id changes.
    LaunchedEffect(radioViewModel, pinnedUserId) {
        radioViewModel.loadGenres()
    }
    // Looks up each pinned id among the second-level genre nodes, keeping the pinned order and
    // dropping ids that are not found.
    val pinnedGenres = remember(genres, pinnedIds) {
        val nodes = genres.flatMap { it.children }
        pinnedIds.mapNotNull { id -> nodes.firstOrNull { it.id == id } }
    }

    // viewModel() with the same type and default key returns the same instance within one owner,
    // so this matches radioViewModel when no radioV2ViewModel was passed.
    val historyViewModel: RadioV2ViewModel = viewModel()
    val recentFeeds by historyViewModel.recentFeeds.collectAsState()
    val hiddenRecent by ForYouState.hiddenRecent.collectAsState()
    val history by RadioV2History.plays.collectAsState()
    val historyClearedAt by RadioV2History.clearedAt.collectAsState()
    val historyUserId = app.account.prefs.userId()
    // Reloads play history whenever the signed-in account id changes.
    LaunchedEffect(historyUserId) {
        RadioV2History.load(historyUserId)
    }
    // Turns ForYouState recents into history plays. Their timestamps are seconds and are scaled to
    // milliseconds to compare with clearedAt. For example, 1,700,000,000 becomes
    // 1,700,000,000,000. A pick counts only when ForYouState's user matches and it was played
    // after the last clear.
    val forYouPlays = recent
        .filter { ForYouState.userId == historyUserId && it.timestamp * 1000L > historyClearedAt }
        .map { RadioV2Play(it.timestamp * 1000L, it, "") }
    // Merges both histories newest first, then distinctBy keeps the newest occurrence of each key.
    val recentPicks = (history + forYouPlays)
        .sortedByDescending { it.playedAt }
        .map { it.pick }
        .distinctBy { it.key }
    // Feed ids of episode picks whose feed is not known yet. When this list changes, the request
    // below is relaunched.
    val missingFeeds = recentPicks
        .filter { it.isEpisode && historyViewModel.recentFeedFor(it) == null }
        .map { it.feedId }
    LaunchedEffect(historyUserId, missingFeeds) {
        historyViewModel.loadRecentFeeds(missingFeeds)
    }
    // An episode becomes an entry only once its feed is available, either from the view model
    // lookup or from the collected recentFeeds map; until then it is skipped. Stations are wrapped
    // directly. Keys hidden for the current user are removed last.
    val recentEntries = recentPicks
        .mapNotNull { pick ->
            if (pick.isEpisode) {
                (historyViewModel.recentFeedFor(pick) ?: recentFeeds[pick.feedId])?.entry
            } else {
                RadioV2Entry(pick)
            }
        }
        .distinctBy { it.key }
        .filter { it.key !in (hiddenRecent[historyUserId] ?: emptySet()) }

    // These lists only decide whether each section appears, with Saved first; the rows themselves
    // come from savedShown and recentEntries.
    val sections = listOf(R.string.fy_saved_for_later to saved, R.string.fy_recent to recent)
    val openPick = remember { mutableStateOf<ForYouPick?>(null) }
    // The open entry is kept as a JSON string so rememberSaveable can restore it after
    // configuration changes or process recreation. Keying on the user id discards it when the
    // account changes.
    val openEntryJson = rememberSaveable(ForYouState.userId) { mutableStateOf<String?>(null) }
    val gson = remember { Gson() }
    // Decoded again only when the JSON changes; null means the entry overlay is closed.
    val openEntry = remember(openEntryJson.value) {
        openEntryJson.value?.let { gson.fromJson(it, RadioV2Entry::class.java) }
    }
    val listState = rememberLazyListState()
    // At a font scale of 1.65 or more, featured picks render as full-width tiles instead of a
    // horizontal card row.
    val largeFont = LocalDensity.current.fontScale >= 1.65f
    val bottomSpace = RadioBarMetrics.bottomBarHeight +
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Starts at the default height and is replaced by the measured height that PlayCenterView
    // reports.
    val playBarHeight = remember { mutableStateOf(defaultPlayBarHeight()) }

    Box(modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // The bottom padding keeps the last rows above the bottom bar and, while a URL is playing,
        // above the play bar.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(Modifier.statusBarsPadding())
                .padding(bottom = bottomSpace + if (nowPlaying.url.length == 0) 0.dp else playBarHeight.value),
            state = listState,
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item(key = "for-you-header") {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    SectionTitle(titleRes)
                    Text(
                        stringResource(introRes),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            if (pinnedGenres.isNotEmpty()) {
                item(key = "for-you-genres") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(pinnedGenres, key = { it.id }) { node ->
                            FilterChip(
                                selected = node.id == selectedTab,
                                onClick = { onTabChange(node.id) },
                                label = { Text(node.title) },
                            )
                        }
                    }
                }
            }
            // The bar appears only while loading with no featured picks yet, so a refresh keeps
            // the existing cards without showing it.
            if (loading && featured.isEmpty()) {
                item(key = "for-you-loading") {
                    LinearProgressIndicator(Modifier.fillMaxWidth())
                }
            }
            if (largeFont) {
                // Keys are prefixed per section, so the same pick can appear in featured, more,
                // saved and recent without a key clash in one LazyColumn.
                items(featured, key = { "featured-${it.key}" }) { pick ->
                    val shown = withStationName(catalogByKey, pick)
                    ForYouPickTile(
                        shown,
                        shown.key in favoriteKeys,
                        {
                            onPickClick(gson, openEntryJson, openPick, shown, openEntry, onResolvePick, onOpenStation, isLearn)
                        },
                        Modifier.fillMaxWidth(),
                    )
                }
            } else if (featured.isNotEmpty()) {
                item(key = "for-you-featured") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(featured, key = { it.key }) { pick ->
                            val shown = withStationName(catalogByKey, pick)
                            ForYouCard(
                                shown,
                                shown.key in savedKeys,
                                {
                                    onPickClick(gson, openEntryJson, openPick, shown, openEntry, onResolvePick, onOpenStation, isLearn)
                                },
                                { forYouViewModel.toggleSaved(app, shown) },
                            )
                        }
                    }
                }
            }
            items(morePicks, key = { "more-${it.key}" }) { pick ->
                val shown = withStationName(catalogByKey, pick)
                ForYouPickTile(
                    shown,
                    shown.key in favoriteKeys,
                    {
                        onPickClick(gson, openEntryJson, openPick, shown, openEntry, onResolvePick, onOpenStation, isLearn)
                    },
                    Modifier.fillMaxWidth(),
                )
            }
            // An empty source list skips both the header and the rows; return@forEach acts as
            // continue.
            sections.forEach { (sectionTitle, picks) ->
                if (picks.isEmpty()) return@forEach
                val isSavedSection = sectionTitle == R.string.fy_saved_for_later
                // Keyed by the string resource id, which differs between the two sections.
                item(key = "section-$sectionTitle") {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) {
                            SectionTitle(sectionTitle)
                        }
                        IconButton(onClick = if (isSavedSection) onOpenSaved else onOpenRecent) {
                            Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                        }
                    }
                }
                if (isSavedSection) {
                    items(savedShown, key = { "saved-${it.key}" }) { pick ->
                        val shown = withStationName(catalogByKey, pick)
                        // Saved rows are always marked saved, and the menu is hidden on the Learn
                        // tab. With onClick null, tapping the row body plays and an inline play
                        // icon shows. There is no remove button.
                        LibraryPickRow(
                            shown,
                            true,
                            !isLearn,
                            {
                                onPickClick(gson, openEntryJson, openPick, shown, openEntry, onResolvePick, onOpenStation, isLearn)
                            },
                            { forYouViewModel.toggleSaved(app, shown) },
                            null,
                            controls,
                        )
                    }
                } else {
                    items(recentEntries, key = { "recent-${it.key}" }) { entry ->
                        val shown = withStationName(catalogByKey, entry.pick)
                        // Recent rows mark saved state from savedKeys, show no menu and have a
                        // remove button instead of the heart.
                        LibraryPickRow(
                            shown,
                            shown.key in savedKeys,
                            false,
                            {
                                onPickClick(gson, openEntryJson, openPick, shown, openEntry, onResolvePick, onOpenStation, isLearn)
                            },
                            { forYouViewModel.toggleSaved(app, shown) },
                            { updateEntry(gson, openEntryJson, openEntry, entry) },
                            controls,
                            null,
                            { ForYouState.hideRecent(entry.key) },
                        )
                    }
                }
            }
            item(key = "for-you-library") {
                IconButton(onClick = onOpenLibrary) {
                    Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
                }
            }
        }

        // Full-screen overlay drawn over the list; its close callback clears the JSON, which
        // closes it.
        if (openEntry != null) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .padding(bottom = bottomSpace + if (nowPlaying.url.length != 0) playBarHeight.value else 0.dp),
            ) {
                RadioV2EntryScreen(openEntry, controls, forYouViewModel, { openEntryJson.value = null }, null)
            }
        }

        // Placed after the list and overlay so the snackbar draws above them in the Box.
        ForYouFeedbackHost(playCenterViewModel, playBarHeight.value)

        if (nowPlaying.url.length > 0) {
            val onOpenFromPlayer = remember {
                { pick: ForYouPick ->
                    onPickClick(gson, openEntryJson, openPick, pick, openEntry, null, onOpenStation, false)
                }
            }
            PlayCenterView(
                onOpenStation,
                Modifier.align(Alignment.BottomCenter).offset(y = -bottomSpace),
                playCenterViewModel,
                { playBarHeight.value = it },
                onOpenFromPlayer,
                true,
            )
        }
    }

    // The sheet is shown while openPick holds a pick; dismissing sets it back to null.
    openPick.value?.let { pick ->
        ForYouPickSheet(pick, forYouViewModel, { openPick.value = null })
    }
}

/**
 * Routes a pick tap in a fixed priority. openAsEntry opens the pick in the overlay; otherwise a
 * non-null resolver takes it; otherwise an episode opens the sheet; anything else opens the
 * station by stationId. For example, an episode on a non-Learn tab with a resolver goes to the
 * resolver and never reaches the sheet.
 */
fun onPickClick(
    gson: Gson,
    openEntryJson: MutableState<String?>,
    openPick: MutableState<ForYouPick?>,
    forYouPick: ForYouPick,
    currentEntry: RadioV2Entry?,
    onResolvePick: ((ForYouPick) -> Unit)?,
    onOpenStation: (String) -> Unit,
    openAsEntry: Boolean,
) {
    if (openAsEntry) {
        updateEntry(gson, openEntryJson, currentEntry, RadioV2Entry(forYouPick))
        return
    }
    if (onResolvePick != null) {
        onResolvePick(forYouPick)
        return
    }
    if (forYouPick.isEpisode) {
        openPick.value = forYouPick
        return
    }
    onOpenStation(forYouPick.stationId)
}

/**
 * Writes JSON only when the key differs from the open entry, so tapping the entry already open
 * leaves the state untouched; a null current entry always writes.
 */
fun updateEntry(
    gson: Gson,
    openEntryJson: MutableState<String?>,
    currentEntry: RadioV2Entry?,
    entry: RadioV2Entry,
) {
    if (entry.key != currentEntry?.key) {
        openEntryJson.value = gson.toJson(entry)
    }
}

/**
 * Fills a missing station name from the catalog pick with the same key. An existing name is kept,
 * and a key missing from the map leaves the name null.
 */
fun withStationName(stationNames: Map<String, ForYouPick>, pick: ForYouPick): ForYouPick {
    if (pick.stationName != null) {
        return pick
    }
    return pick.copy(stationName = stationNames[pick.key]?.stationName)
}

@Composable
fun HistoryRemoveButton(key: String, onRemove: () -> Unit) {
    // The test tag includes the key, so each row's remove button has a distinct tag.
    IconButton(
        onClick = onRemove,
        modifier = Modifier.testTag("radio-v2-history-remove-$key"),
    ) {
        Icon(Icons.Filled.Close, contentDescription = null)
    }
}

@Composable
fun PickIcon(pick: ForYouPick, size: Dp) {
    // The logo URL is resolved from the pick's stationName field, and whatever resolveUrl returns
    // is passed to AsyncImage as its model.
    val logoUrl = ForYouState.resolveUrl(pick.stationName)
    Surface(
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.secondaryContainer,
    ) {
        AsyncImage(model = logoUrl, contentDescription = null, modifier = Modifier.size(size))
    }
}

/**
 * Row for the saved and recent lists. A non-null onClick handles the body tap and adds a separate
 * play button; a null onClick makes the body tap play, with an inline play icon. controls turn
 * that button into RadioV2PlayButton. onRemove replaces the save heart, which stations show
 * otherwise and episodes never do.
 */
@Composable
fun LibraryPickRow(
    pick: ForYouPick,
    isSaved: Boolean,
    showMenu: Boolean,
    onPlay: () -> Unit,
    onToggleSave: () -> Unit,
    onClick: (() -> Unit)?,
    controls: RadioV2Controls? = null,
    artwork: List<String>? = null,
    onRemove: (() -> Unit)? = null,
) {
    val menuOpen = remember { mutableStateOf(false) }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Row(
            Modifier
                .weight(1f)
                .height(56.dp)
                .clickable(onClick = onClick ?: onPlay),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (artwork != null) {
                RadioV2Artwork(
                    artwork,
                    Modifier.size(44.dp),
                    pick.isEpisode,
                    if (pick.isEpisode) pick.key else "station-icon:${pick.key}",
                )
            } else {
                PickIcon(pick, 44.dp)
            }
            Column(Modifier.weight(1f)) {
                Text(
                    pick.title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    categoryLabel(pick),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (onClick == null) {
                Icon(Icons.Filled.PlayArrow, stringResource(R.string.fy_play))
            }
        }
        if (controls != null) {
            RadioV2PlayButton(pick, controls, onPlay, "radio-v2-library-play-${pick.key}", true)
        } else if (onClick != null) {
            IconButton(onClick = onPlay) {
                Icon(Icons.Filled.PlayArrow, contentDescription = null)
            }
        }
        if (onRemove != null) {
            HistoryRemoveButton(pick.key, onRemove)
        } else if (!pick.isEpisode) {
            IconButton(onClick = onToggleSave) {
                Icon(if (isSaved) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = null)
            }
        }
        // The menu closes before the pick is hidden through ForYouState.
        if (showMenu) {
            Box(Modifier) {
                IconButton(onClick = { menuOpen.value = true }) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
                DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(R.string.fy_not_interested)) },
                        onClick = {
                            menuOpen.value = false
                            ForYouState.hide(pick)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Full-width tile used for large-font featured picks and for more picks; highlighted adds a check
 * mark.
 */
@Composable
fun ForYouPickTile(pick: ForYouPick, highlighted: Boolean, onClick: () -> Unit, modifier: Modifier) {
    Surface(
        modifier,
        RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Row(
            Modifier.clickable(onClick = onClick).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PickIcon(pick, 40.dp)
            Column(Modifier.weight(1f)) {
                Text(
                    pick.title,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    categoryLabel(pick),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (highlighted) {
                Icon(Icons.Filled.Check, contentDescription = null)
            }
        }
    }
}

/**
 * Scrolls the given list to the top each time ForYouState's request counter changes. The handled
 * value starts at the counter's current value, so entering composition does not scroll; only later
 * changes do.
 */
@Composable
fun ScrollRadioToTop(listState: LazyListState) {
    val scrollRequests = ForYouState.scrollToTopRequests.collectAsState()
    val handledRequest = remember { mutableIntStateOf(scrollRequests.value) }
    LaunchedEffect(scrollRequests.value, listState) {
        // The check stops a relaunch caused only by a new listState from scrolling again.
        if (scrollRequests.value != handledRequest.intValue) {
            handledRequest.intValue = scrollRequests.value
            listState.animateScrollToItem(0)
        }
    }
}

/**
 * Marked as a semantic heading so accessibility services can jump between sections.
 */
@Composable
fun SectionTitle(title: Int) {
    Text(
        stringResource(title),
        Modifier.semantics { heading() },
        fontSize = 21.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 26.sp,
    )
}

/**
 * Fixed-width card for the featured row, with a save toggle and a "Not interested" menu that hides
 * the pick through ForYouState.
 */
@Composable
fun ForYouCard(
    pick: ForYouPick,
    isSaved: Boolean,
    onClick: () -> Unit,
    onToggleSave: () -> Unit,
) {
    val menuOpen = remember { mutableStateOf(false) }
    Surface(
        Modifier.width(164.dp),
        RoundedCornerShape(14.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Column(
            Modifier.clickable(onClick = onClick).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            PickIcon(pick, 56.dp)
            Text(
                pick.title,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    categoryLabel(pick),
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
                IconButton(onClick = onToggleSave) {
                    Icon(if (isSaved) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = null)
                }
                Box {
                    IconButton(onClick = { menuOpen.value = true }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                        DropdownMenuItem(
                            text = { Text(stringResource(R.string.fy_not_interested)) },
                            onClick = {
                                menuOpen.value = false
                                ForYouState.hide(pick)
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps the four known categories to labels; any other category, including an empty one, falls back
 * to the Episode or Live label. An episode with a non-empty category gets the Episode label
 * appended after a middle dot, e.g. "News · Episode".
 */
@Composable
fun categoryLabel(pick: ForYouPick): String {
    val labelRes = when (pick.category) {
        "Culture" -> R.string.fy_culture
        "News" -> R.string.fy_news
        "Learn" -> R.string.fy_learn
        "Music" -> R.string.fy_music
        else -> if (pick.isEpisode) R.string.fy_episode else R.string.fy_live
    }
    val label = stringResource(labelRes)
    if (pick.isEpisode && pick.category.length > 0) {
        return label + " \u00b7 " + stringResource(R.string.fy_episode)
    }
    return label
}

/**
 * Returns catalog picks that are neither recently played nor saved and that pass the filter,
 * ordered by a category score. The score is one point if the category is an interest, one per
 * saved pick in it, and the clamped weights of recent plays in it. Example: News is an interest,
 * with two saved News picks and recent News weights 3 and 9, giving 1 + 2 + (3 + 5) = 11.
 */
fun rankForYou(
    catalog: List<ForYouPick>,
    recent: List<ForYouPick>,
    saved: List<ForYouPick>,
    interests: Set<String>,
    filter: (ForYouPick) -> Boolean,
): List<ForYouPick> {
    // A pick's category comes from the catalog when its key is listed there, and from the pick
    // itself otherwise.
    val categoryByKey = catalog.associate { it.key to it.category }
    // Only plays from the last 30 days count towards the recent score.
    val recencyFloor = System.currentTimeMillis() / 1000L - 2592000L
    // Timestamps are compared in seconds; weights below 0 count as 0 and weights above 5 count as
    // 5.
    val recentScores = recent.asSequence()
        .filter { it.timestamp > recencyFloor }
        .groupingBy { categoryByKey[it.key] ?: it.category }
        .fold(0) { acc, pick -> acc + pick.weight.coerceIn(0, 5) }
    val savedCounts = saved.groupingBy { categoryByKey[it.key] ?: it.category }.eachCount()
    // The first 100 recent picks and every saved pick are left out of the result.
    val excludedKeys = (recent.take(100).map { it.key } + saved.map { it.key }).toSet()
    // sortedByDescending is stable, so picks with equal scores keep their catalog order.
    return catalog
        .filter { it.key !in excludedKeys && filter(it) }
        .sortedByDescending {
            (if (it.category in interests) 1 else 0) +
                (savedCounts[it.category] ?: 0) +
                (recentScores[it.category] ?: 0)
        }
}

/**
 * Returns null when the episode's audio path does not resolve, and callers then skip playback.
 */
fun toMediaItem(episode: ForYouEpisode, stationKey: String): RadioMediaItem? {
    val mediaUrl = ForYouState.resolveUrl(episode.audioPath) ?: return null
    // The media item id is the episode id, and stationKey is stored as the radio id.
    return RadioMediaItem(episode.id).apply {
        setTitle(episode.title)
        setDescription(episode.description)
        setMediaUrl(mediaUrl)
        setReportDate(episode.reportDate)
        setRadioId(stationKey)
        setRssId(episode.rssId)
        setSourceTitle(episode.sourceTitle)
        setDuration(episode.duration)
    }
}
