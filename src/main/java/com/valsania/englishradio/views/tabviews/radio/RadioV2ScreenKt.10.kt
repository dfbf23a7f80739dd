/*
 * Renders the radio tab's destinations and decides how the screen animates between them.
 * `buildDestinationTransition` compares the old and new `RadioV2Destination` to choose slide, fade
 * or no animation. `RadioV2DestinationContent` draws the one screen that fits the destination,
 * checking in a fixed priority order and keeping each screen's saved state under its own key.
 * Every screen's back action calls `handleBackPress`, which mutates the shared `MutableState`
 * holders that the caller also reads.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.R
import unnamed.d23
import unnamed.gq8
import unnamed.hk4
import unnamed.i34
import unnamed.il3
import unnamed.qm5
import unnamed.rl5
import unnamed.s8
import unnamed.sq7
import unnamed.ui5
import unnamed.vw8
import unnamed.x

// Closes the innermost open layer: query, selection, pick stack, sheet, pin dialog, then the browse node.
fun handleBackPress(
    node: RadioBrowseNode?,
    query: androidx.compose.runtime.MutableState<String?>,
    selected: androidx.compose.runtime.MutableState<String?>,
    selectedEntry: androidx.compose.runtime.MutableState<String?>,
    picks: androidx.compose.runtime.MutableState<List<String>>,
    sheetOpen: androidx.compose.runtime.MutableState<Boolean>,
    pinDialog: androidx.compose.runtime.MutableState<String?>,
    browseNode: androidx.compose.runtime.MutableState<RadioBrowseNode?>,
) {
    // Each call closes only the first open layer it finds, so repeated presses unwind the layers
    // one at a time in this order. When every layer is closed and `node` is null, the call changes
    // nothing.
    when {
        query.value != null -> query.value = null
        selected.value != null -> {
            selected.value = null
            // The selection and its entry are cleared together, so neither is left set without the
            // other.
            selectedEntry.value = null
        }
        // One press removes only the most recent pick: `["a","b"]` becomes `["a"]`, and a second
        // press leaves an empty list so that later branches can run.
        picks.value.isNotEmpty() -> picks.value = picks.value.dropLast(1)
        sheetOpen.value -> sheetOpen.value = false
        pinDialog.value != null -> pinDialog.value = null
        // This tests the `node` snapshot passed in, not `browseNode.value`, and then clears the
        // holder so the genre view closes.
        node != null -> browseNode.value = null
    }
}

/**
 * A destination counts as list when it has neither `entry` nor `pick`, and as detail when `entry`
 * is set, whatever `pick` is. The overlay checks come first, so adding or removing a pick decides
 * the animation even when the entry stays the same. For example, going from entry X with no pick
 * to entry X with pick P is an overlay push.
 */
fun buildDestinationTransition(pair: AnimatedContentTransitionScope<RadioV2Destination>): ContentTransform {
        val fromList = pair.initialState.entry == null && pair.initialState.pick == null
        val fromDetail = pair.initialState.entry != null
        val toList = pair.targetState.entry == null && pair.targetState.pick == null
        val toDetail = pair.targetState.entry != null
        val overlayPush = pair.initialState.pick == null && pair.targetState.pick != null
        val overlayPop = pair.initialState.pick != null && pair.targetState.pick == null
        return when {
            // An `initialOffsetX` equal to the full width starts the new screen just off the right
            // edge. The old screen gets no exit animation and stays under it.
            overlayPush -> slideInHorizontally(
                animationSpec = RadioV2DetailPushSpring,
                initialOffsetX = { width -> width },
            ) togetherWith ExitTransition.None
            // The leaving screen stays on top while it slides out.
            overlayPop -> (EnterTransition.None togetherWith slideOutHorizontally(
                animationSpec = RadioV2DetailPushSpring,
                targetOffsetX = { width -> width },
            )).apply { targetContentZIndex = -1f }
            // When the list-side or detail-side state carries a `sharedKey`, a plain crossfade is
            // used. The `sharedBounds` modifier then animates the shared element instead of
            // sliding the whole screen.
            fromList && toDetail && pair.targetState.sharedKey != null
                || fromDetail && toList && pair.initialState.sharedKey != null -> fadeIn() togetherWith fadeOut()
            // A list-to-detail change without a shared key uses the same push slide as the
            // overlay.
            fromList && toDetail -> slideInHorizontally(
                animationSpec = RadioV2DetailPushSpring,
                initialOffsetX = { width -> width },
            ) togetherWith ExitTransition.None
            // Any other pair, such as list to list or detail to detail, falls to the `else` branch
            // below and swaps with no animation.
            fromDetail && toList -> (EnterTransition.None togetherWith slideOutHorizontally(
                animationSpec = RadioV2DetailPushSpring,
                targetOffsetX = { width -> width },
            )).apply { targetContentZIndex = -1f }
            else -> EnterTransition.None togetherWith ExitTransition.None
    }
}

/**
 * Chooses exactly one screen per destination in this priority: pick, station entry, browse path,
 * search, category section, then the home list. Each screen is wrapped in `SaveableStateProvider`
 * with a distinct key, so its `rememberSaveable` state is restored when that screen is shown
 * again. All back actions pass the same state holders to `handleBackPress`.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun RadioV2DestinationContent(
    category: RadioV2Category?,
    stateHolder: SaveableStateHolder,
    routeArgs: Array<String>,
    model: RadioV2ViewModel,
    playCenter: PlayCenterViewModel,
    host: hk4,
    sharedScope: SharedTransitionScope,
    categoryLoads: State<Map<Int, RadioV2Load<List<RadioV2Section>>>>,
    forYou: ForYouViewModel,
    controls: RadioV2Controls,
    query: MutableState<String?>,
    selected: MutableState<String?>,
    selectedEntry: MutableState<String?>,
    picks: MutableState<List<String>>,
    sheetOpen: MutableState<Boolean>,
    pinDialog: MutableState<String?>,
    node: RadioBrowseNode?,
    browseNode: MutableState<RadioBrowseNode?>,
    entry: RadioV2Entry?,
    pick: ForYouPick?,
    detailState: MutableState<*>,
    browseNodes: MutableState<List<RadioBrowseNode>>,
    categoryState: MutableState<*>,
    listState: sq7,
    cache: il3,
    seenKeys: LinkedHashSet<*>,
    browseHistory: List<*>,
    categoriesLoad: MutableState<RadioV2Load<List<RadioV2Category>>>,
    browseState: MutableState<*>,
    searchFocus: qm5,
    keyboard: rl5,
    stations: State<*>,
    filterState: MutableState<*>,
    scrollBehavior: ui5,
    searchText: MutableState<*>,
    searchActive: MutableState<*>,
    searchFilter: MutableState<*>,
    categoryListState: LazyListState,
    categories: List<RadioV2Category>,
    pinnedCategories: List<*>,
    categoryCounts: Map<*, *>,
    tuneOpen: MutableState<Boolean>,
    pageTitle: State<String?>,
    defaultTitle: State<String?>,
    adConfig: State<s8>,
    adsAllowed: State<Boolean>,
    visit: RadioV2CategoryVisit?,
    pageData: State<*>,
    favorites: State<*>,
    expandedSections: MutableState<*>,
    loggedSections: HashSet<*>,
    nowPlaying: State<*>,
    playbackState: State<*>,
    scope: AnimatedContentScope,
    destination: RadioV2Destination,
) {
    // The extra `i34.E` modifier is added only on list destinations, that is, when the destination
    // has neither an entry nor a pick.
    Box(
        modifier = Modifier.fillMaxSize()
            .then(if (destination.entry == null && destination.pick == null) i34.E(Modifier) else Modifier),
    ) {
        val activeStationId = destination.entry
        val activePick = destination.pick
        // Each call builds a `sharedBounds` modifier tied to this `AnimatedContentScope`. Child
        // screens use it to tag elements that move between list and detail during the crossfade
        // branch of the transition.
        val sharedModifier = { state: SharedTransitionScope.SharedContentState ->
            with(sharedScope) { Modifier.sharedBounds(state, scope) }
        }
        val activeCategory = category
        val categoryKey = activeCategory?.id
        // Section loads are keyed by category id. With no category, or with loading not yet done,
        // `activeSection` below ends up null and the section branch is skipped.
        val categoryGroup = categoryLoads.value[categoryKey]
        // The section is found only when its `key` equals the destination's `sectionKey`. If the
        // loaded data has no such section, rendering falls through to the home list.
        val activeSection = categoryGroup?.data?.find { group ->
            group.key == destination.sectionKey
        }
        val browsePath = destination.browsePath
        when {
            // The `"episode:"` prefix keeps each pick's saved state separate from the other
            // screens.
            activePick != null -> stateHolder.SaveableStateProvider("episode:" + activePick.id) {
                RadioV2DetailScreen(
                    pick = activePick,
                    model = model,
                    forYou = forYou,
                    controls = controls,
                    onBack = { handleBackPress(node, query, selected, selectedEntry, picks, sheetOpen, pinDialog, browseNode) },
                    entry = entry,
                    currentPick = pick,
                    detailState = detailState,
                    browseNodes = browseNodes,
                    categoryState = categoryState,
                    listState = listState,
                    cache = cache,
                    seenKeys = seenKeys,
                    activeEntry = activeStationId,
                )
            }
            // The station entry's own id is the state key, so each station detail restores its own
            // scroll and UI state.
            activeStationId != null -> stateHolder.SaveableStateProvider(activeStationId.id) {
                RadioV2DetailContent(
                    destination = destination,
                    sharedModifier = sharedModifier,
                    stationId = activeStationId,
                    model = model,
                    controls = controls,
                    onBack = { handleBackPress(node, query, selected, selectedEntry, picks, sheetOpen, pinDialog, browseNode) },
                    listState = listState,
                    detailState = detailState,
                    browseNodes = browseNodes,
                    entry = entry,
                    categoryState = categoryState,
                    cache = cache,
                    pick = pick,
                    forYou = forYou,
                    seenKeys = seenKeys,
                )
            }
            // When `findBrowseNode` finds no node, `let` draws nothing. This branch has still
            // matched, so the later branches are not tried for this destination.
            browsePath.isNotEmpty() -> findBrowseNode(browseNodes.value, browsePath)?.let { node1 ->
                stateHolder.SaveableStateProvider(browsePath.joinToString("/")) {
                    DetailScreen(
                        node = node1,
                        model = model,
                        controls = controls,
                        onBack = { handleBackPress(node, query, selected, selectedEntry, picks, sheetOpen, pinDialog, browseNode) },
                        listState = listState,
                        detailState = detailState,
                        browseNodes = browseNodes,
                        entry = entry,
                        categoryState = categoryState,
                        cache = cache,
                        pick = pick,
                        forYou = forYou,
                        sharedModifier = sharedModifier,
                        browseHistory = browseHistory,
                        categoriesLoad = categoriesLoad,
                        browseState = browseState,
                    )
                }
            }
            // Every search destination shares the single key `"search"`, so its saved state is
            // reused each time search is opened.
            destination.isSearch -> stateHolder.SaveableStateProvider("search") {
                SearchScreen(
                    onBack = { handleBackPress(node, query, selected, selectedEntry, picks, sheetOpen, pinDialog, browseNode) },
                    searchFocus = searchFocus,
                    keyboard = keyboard,
                    stations = stations,
                    listState = listState,
                    detailState = detailState,
                    browseNodes = browseNodes,
                    entry = entry,
                    categoryState = categoryState,
                    cache = cache,
                    filterState = filterState,
                    scrollBehavior = scrollBehavior,
                    searchText = searchText,
                    searchActive = searchActive,
                    searchFilter = searchFilter,
                    model = model,
                    categoriesLoad = categoriesLoad,
                )
            }
            // This branch needs both a matched section and an active category, because the section
            // screen takes both.
            activeSection != null && activeCategory != null ->
                stateHolder.SaveableStateProvider("section:" + activeSection.key) {
                    RadioV2SectionContent(
                        section = activeSection,
                        onBack = { handleBackPress(node, query, selected, selectedEntry, picks, sheetOpen, pinDialog, browseNode) },
                        category = activeCategory,
                        model = model,
                        controls = controls,
                        listState = listState,
                        detailState = detailState,
                        browseNodes = browseNodes,
                        entry = entry,
                        categoryState = categoryState,
                        cache = cache,
                        pick = pick,
                        forYou = forYou,
                        sharedModifier = sharedModifier,
                        categoryLoads = categoryLoads,
                    )
                }
            else -> {
                // `getOrNull` yields null when the route has fewer than four arguments, so a
                // missing deep-link argument does not throw.
                val deepLinkId = routeArgs.getOrNull(3)
                // The effect runs when the home list enters composition and again when any key
                // changes. A new `deepLinkId` therefore triggers a new `openDeepLink` call.
                LaunchedEffect(model, playCenter, host, deepLinkId) {
                    model.openDeepLink(deepLinkId, host, playCenter)
                }
                Column(modifier = Modifier.fillMaxSize()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The title falls back from the page title to the default title and then
                        // to the app name. `maxLines = 1` with ellipsis keeps long titles from
                        // pushing the icon buttons off the row.
                        Text(
                            text = pageTitle.value ?: defaultTitle.value ?: stringResource(R.string.app_name),
                            modifier = Modifier.weight(1f).semantics { heading() },
                            fontWeight = d23.x,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = gq8.a.current.d,
                        )
                        // The search icon only sets `sheetOpen`; it does not switch to the search
                        // destination. A later back press clears the flag through
                        // `handleBackPress`.
                        IconButton(onClick = { sheetOpen.value = true }) {
                            Icon(Icons.Default.Search, contentDescription = null)
                        }
                        // The settings icon only raises `tuneOpen`, and the test tag lets UI tests
                        // find this button.
                        IconButton(onClick = { tuneOpen.value = true }, modifier = Modifier.testTag("fy-tune")) {
                            Icon(Icons.Default.Settings, contentDescription = null)
                        }
                    }
                    LazyRow(
                        modifier = Modifier.testTag("radio-v2-categories"),
                        state = categoryListState,
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    ) {
                        // The tabs receive the same holders as `handleBackPress`, so picking or
                        // pinning a tab changes the state that back presses later unwind.
                        radioV2CategoryTabs(
                            categories, pinnedCategories, node, categoryCounts, categoriesLoad,
                            categoryState, browseNode, pinDialog, picks, sheetOpen,
                        )
                    }
                    // The ad row appears only when the `adConfig` flag `e` and `adsAllowed` are
                    // both true. At least one loaded category must also carry the `"top_ad"` tag.
                    if (adConfig.value.e && adsAllowed.value) {
                        // Categories that are not loaded count as an empty list, so `any` is false
                        // and no ad is drawn.
                        val loadedCategories = categoriesLoad.value.data ?: emptyList()
                        if (loadedCategories.any { item -> item.tags.contains("top_ad") }) {
                            vw8.a(null, null, true)
                        }
                    }
                    // An open genre node takes precedence over the category page. Its state key is
                    // prefixed so it cannot collide with the category page keys.
                    if (node != null) {
                        stateHolder.SaveableStateProvider("capsule-genre-" + node.id) {
                            RadioV2GenreContent(
                                node = node,
                                model = model,
                                controls = controls,
                                listState = listState,
                                pinDialog = pinDialog,
                                detailState = detailState,
                                picks = picks,
                                browseNodes = browseNodes,
                                sheetOpen = sheetOpen,
                                entry = entry,
                                categoryState = categoryState,
                                selected = selected,
                                selectedEntry = selectedEntry,
                                query = query,
                                cache = cache,
                                pick = pick,
                                forYou = forYou,
                                sharedModifier = sharedModifier,
                            )
                        }
                    } else if (activeCategory != null && radioV2SkeletonPreview != "catalog") {
                        // Category pages keep separate state per slug. Setting
                        // `radioV2SkeletonPreview` to `"catalog"` skips this branch and forces the
                        // skeleton below.
                        stateHolder.SaveableStateProvider("page:" + activeCategory.slug) {
                            RadioV2CategoryPage(
                                category = activeCategory,
                                visit = visit,
                                pageData = pageData,
                                filterState = filterState,
                                model = model,
                                controls = controls,
                                listState = listState,
                                detailState = detailState,
                                browseNodes = browseNodes,
                                entry = entry,
                                categoryState = categoryState,
                                cache = cache,
                                pick = pick,
                                forYou = forYou,
                                stations = stations,
                                categoriesLoad = categoriesLoad,
                                adConfig = adConfig,
                                favorites = favorites,
                                sharedModifier = sharedModifier,
                                expandedSections = expandedSections,
                                loggedSections = loggedSections,
                                nowPlaying = nowPlaying,
                                playbackState = playbackState,
                                scrollBehavior = scrollBehavior,
                                categoryLoads = categoryLoads,
                                onBack = { handleBackPress(node, query, selected, selectedEntry, picks, sheetOpen, pinDialog, browseNode) },
                            )
                        }
                    } else {
                        // Reading `categoriesLoad` here decides between the skeleton, a retry
                        // button and an empty area.
                        val load = categoriesLoad.value
                        // The skeleton shows while loading, or when the load has not failed and
                        // either never finished (`loadedAt` is 0) or returned data. It also shows
                        // under the catalog preview. For example, a finished, non-failed load with
                        // an empty list gives false and the box stays empty. A failed load that is
                        // not loading gives false and shows Retry.
                        val showSkeleton = load.loading ||
                            (!load.failed && (load.loadedAt == 0L || !load.data.isNullOrEmpty())) ||
                            radioV2SkeletonPreview == "catalog"
                        // Top-start alignment suits the skeleton, while the retry button is
                        // centered in the remaining space.
                        Box(
                            modifier = vw8.q(Modifier.fillMaxWidth().weight(1f).padding(bottom = 16.dp)),
                            contentAlignment = if (showSkeleton) Alignment.TopStart else Alignment.Center,
                        ) {
                            if (showSkeleton) {
                                // The catalog skeleton is used while no categories exist yet, and
                                // the page skeleton once categories are known but none is active.
                                RadioV2Skeleton(
                                    if (categories.isEmpty()) RadioV2SkeletonLayout.Catalog else RadioV2SkeletonLayout.Page,
                                    Modifier.padding(top = 12.dp),
                                )
                            } else if (categoriesLoad.value.failed) {
                                // Retry appears only when the skeleton is off and the load has
                                // failed, and it asks the model to reload.
                                Button(onClick = { model.reload() }) {
                                    Text("Retry")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
