/*
 * Builds the lazy-list rows of one radio category page, and provides the shared-element hero
 * modifier with its spring bounds transform. pageContent walks the category's layout names in
 * order and emits items for the for-you block, the editorial sections and the recent stations. It
 * then appends either a loading spacer or a reload card, depending on the load result. Editorial
 * sections become entries, deduplicated by source key, and render by kind as vertical or
 * horizontal shelves, ads or program lists. Most MutableState parameters are only handed to child
 * composables, while this function itself reads sections, adState and adFreePurchased to decide
 * which items exist.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import unnamed.AdState
import unnamed.JsonCodec
import unnamed.ScreenActionHandler

// Shared-element modifier for a hero, matched across screens by [key].
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun SharedTransitionScope.heroModifier(
    animatedVisibilityScope: AnimatedVisibilityScope,
    key: String,
): Modifier = Modifier.sharedElement(
    rememberSharedContentState(key = key),
    animatedVisibilityScope = animatedVisibilityScope,
    boundsTransform = RadioV2HeroSpring,
)

/**
 * Extension on LazyListScope, so it only registers items while the list builds its content. Every
 * key it emits must be unique within the list, since Compose rejects duplicate item keys. That is
 * why layout names and section entries are deduplicated before items are created.
 */
fun LazyListScope.pageContent(
    category: RadioV2Category,
    load: RadioV2Load?,
    recentItems: List<RadioV2Station>,
    showDebugMeta: MutableState<Boolean>,
    model: RadioV2ViewModel,
    controls: RadioV2Controls,
    keyboardController: SoftwareKeyboardController?,
    searchQuery: MutableState<String>,
    queryVkey: MutableState<String>,
    isSubmittingSearch: MutableState<Boolean>,
    currentNode: RadioBrowseNode?,
    pageStack: MutableState<List<RadioBrowseNode>>,
    browseStateCache: MutableState<Map<String, RadioBrowseState>>,
    selectedEntry: RadioV2Entry?,
    selectedFilters: MutableState<List<RadioBrowseFilter>>,
    expandedSectionId: MutableState<String?>,
    isWideLayout: MutableState<Boolean>,
    contentModerationPolicy: MutableState<String?>,
    jsonCodec: JsonCodec,
    forYouPick: ForYouPick?,
    forYouModel: ForYouViewModel,
    forYouVersion: State<Int>,
    forYouItems: List<RadioV2Entry>,
    sections: MutableState<List<RadioV2Section>?>,
    sectionsById: Map<String, RadioV2Section>,
    sectionHistory: MutableState<List<String>>,
    activeSectionId: MutableState<String?>,
    adState: State<AdState>,
    adFreePurchased: State<Boolean>,
    handler: ScreenActionHandler,
    listState: LazyListState,
    pendingScrollIndex: MutableState<Int?>,
) {
    // Always the first item, before any module, whatever the category layout or load state.
    item(key = "page-start") {
        RadioV2PageStart()
    }
    // Modules are laid out in the order the category lists them.
    category.layout.distinct().forEach { component ->
        when (component) {
            "for_you" -> item(key = "for-you") {
                // The whole for-you block is one list item, with forYouVersion passed as the State
                // object rather than its current value.
                ForYouSectionContent(
                    items = forYouItems,
                    model = model,
                    controls = controls,
                    keyboardController = keyboardController,
                    searchQuery = searchQuery,
                    queryVkey = queryVkey,
                    isSubmittingSearch = isSubmittingSearch,
                    currentNode = currentNode,
                    pageStack = pageStack,
                    browseStateCache = browseStateCache,
                    selectedEntry = selectedEntry,
                    selectedFilters = selectedFilters,
                    expandedSectionId = expandedSectionId,
                    isWideLayout = isWideLayout,
                    contentModerationPolicy = contentModerationPolicy,
                    jsonCodec = jsonCodec,
                    forYouPick = forYouPick,
                    forYouModel = forYouModel,
                    version = forYouVersion,
                )
            }
            "editorial" -> {
                // With the skeleton preview set to "page", no editorial rows are emitted.
                // Otherwise a null sections value also yields none, and the loading check at the
                // end covers that case.
                val editorialSections =
                    if (radioV2SkeletonPreview == "page") emptyList() else sections.value ?: emptyList()
                // Example: with previewCount 0 and items keyed A, A, B, coerceAtLeast(1) takes one
                // item, so ships is [A]. With previewCount 3 it takes A, A, B, and distinctBy
                // leaves [A, B], because take runs before the dedup. The dedup keeps the per-entry
                // keys below unique.
                editorialSections.forEach { section ->
                    val ships = section.items
                        .take(section.previewCount.coerceAtLeast(1))
                        .map { item -> item.toEntry(category.pageID) }
                        .distinctBy { it.sourceKey }
                    // A more action exists when the section either reports more items or points at
                    // a target page. With hasMore false and targetPageID null it is null, and the
                    // title or row gets no more handler.
                    val moreEntry: (() -> Unit)? = if (!section.hasMore && section.targetPageID == null) {
                        null
                    } else {
                        {
                            // Runs only when the more action is triggered, and opens this captured
                            // section with the navigation and search state passed in.
                            openSection(
                                section = section,
                                pageStack = pageStack,
                                selectedFilters = selectedFilters,
                                sectionHistory = sectionHistory,
                                activeSectionId = activeSectionId,
                                searchQuery = searchQuery,
                                isSubmittingSearch = isSubmittingSearch,
                                browseStateCache = browseStateCache,
                            )
                        }
                    }
                    // Unknown kinds emit nothing. Shelf and program sections with no entries emit
                    // nothing either, so no empty title appears.
                    when (section.kind) {
                        "shelf" -> if (ships.isNotEmpty() && section.isVertical) {
                            // Vertical shelves are spread over separate items: a title row, one
                            // item per entry, then an end card. All their keys are prefixed with
                            // the section id, so two shelves holding the same entry do not clash.
                            item(key = section.id + ":title") {
                                SectionTitleRow(section = section, onMore = moreEntry)
                            }
                            // One lazy item per entry, keyed by section id plus source key, with
                            // contentType "shelf-item" so these cards are reused only among
                            // themselves.
                            items(
                                ships,
                                key = { item -> section.id + ":" + item.sourceKey },
                                contentType = { "shelf-item" },
                            ) { item ->
                                RadioV2EntryCard(
                                    entry = item,
                                    controls = controls,
                                    keyboardController = keyboardController,
                                    searchQuery = searchQuery,
                                    queryVkey = queryVkey,
                                    isSubmittingSearch = isSubmittingSearch,
                                    currentNode = currentNode,
                                    pageStack = pageStack,
                                    browseStateCache = browseStateCache,
                                    selectedEntry = selectedEntry,
                                    selectedFilters = selectedFilters,
                                    expandedSectionId = expandedSectionId,
                                    isWideLayout = isWideLayout,
                                    contentModerationPolicy = contentModerationPolicy,
                                    jsonCodec = jsonCodec,
                                    model = model,
                                    forYouPick = forYouPick,
                                    forYouModel = forYouModel,
                                )
                            }
                            // Closes the vertical shelf after its last entry.
                            item(key = section.id + ":end") {
                                ShelfEndCard()
                            }
                        } else if (ships.isNotEmpty()) {
                            // A non-vertical shelf fits in a single item keyed by the bare section
                            // id, with contentType "shelf". All its entries and the more action go
                            // into one row, and sectionsById is handed to it as well.
                            item(key = section.id, contentType = "shelf") {
                                ShelfRow(
                                    section = section,
                                    entries = ships,
                                    controls = controls,
                                    keyboardController = keyboardController,
                                    searchQuery = searchQuery,
                                    queryVkey = queryVkey,
                                    isSubmittingSearch = isSubmittingSearch,
                                    currentNode = currentNode,
                                    pageStack = pageStack,
                                    browseStateCache = browseStateCache,
                                    selectedEntry = selectedEntry,
                                    selectedFilters = selectedFilters,
                                    expandedSectionId = expandedSectionId,
                                    isWideLayout = isWideLayout,
                                    contentModerationPolicy = contentModerationPolicy,
                                    jsonCodec = jsonCodec,
                                    model = model,
                                    forYouPick = forYouPick,
                                    forYouModel = forYouModel,
                                    onMore = moreEntry,
                                    sectionsById = sectionsById,
                                )
                            }
                        }
                        "ad" -> if (adState.value.showAds && !adFreePurchased.value) {
                            // Ad sections appear only when adState allows ads and no ad-free
                            // purchase is recorded.
                            item(key = section.id) {
                                SectionAdContent(section)
                            }
                        }
                        "programs" -> if (ships.isNotEmpty()) {
                            // Looks the section up by its own id. A null result means the id is
                            // not a key of the map, and the section is then used as it is.
                            val mappedSection = sectionsById[section.id]
                            // A section reachable under several ids gets its title only under the first of them.
                            if (mappedSection == null ||
                                sectionsById.entries.firstOrNull { it.value.id == mappedSection.id }?.key == section.id
                            ) {
                                // Example: if sectionsById maps "a" and then "b" to one section X,
                                // firstOrNull finds "a" first in the map's iteration order. So
                                // section "a" gets the header and section "b" lists its entries
                                // without one. The header shows the mapped section when one
                                // exists.
                                val activeProgramSection = mappedSection ?: section
                                item(key = section.id + ":title") {
                                    ProgramHeaderContent(
                                        pageStack = pageStack,
                                        selectedFilters = selectedFilters,
                                        sectionHistory = sectionHistory,
                                        activeSectionId = activeSectionId,
                                        searchQuery = searchQuery,
                                        isSubmittingSearch = isSubmittingSearch,
                                        browseStateCache = browseStateCache,
                                        activeSection = activeProgramSection,
                                    )
                                }
                            }
                            // Program entries are emitted whether or not a header was added. Each
                            // card receives listState and pendingScrollIndex, which no other
                            // module here is given.
                            items(
                                ships,
                                key = { item -> section.id + ":" + item.sourceKey },
                                contentType = { "program" },
                            ) { item ->
                                ProgramEntryCard(
                                    entry = item,
                                    section = section,
                                    category = category,
                                    handler = handler,
                                    model = model,
                                    controls = controls,
                                    keyboardController = keyboardController,
                                    searchQuery = searchQuery,
                                    queryVkey = queryVkey,
                                    isSubmittingSearch = isSubmittingSearch,
                                    currentNode = currentNode,
                                    pageStack = pageStack,
                                    browseStateCache = browseStateCache,
                                    selectedEntry = selectedEntry,
                                    selectedFilters = selectedFilters,
                                    expandedSectionId = expandedSectionId,
                                    isWideLayout = isWideLayout,
                                    contentModerationPolicy = contentModerationPolicy,
                                    jsonCodec = jsonCodec,
                                    forYouPick = forYouPick,
                                    forYouModel = forYouModel,
                                    listState = listState,
                                    pendingScrollIndex = pendingScrollIndex,
                                )
                            }
                        }
                    }
                }
            }
            "recent" -> item(key = "recent") {
                // Recent stations render as one item fed by recentItems, whatever the load state.
                // showDebugMeta is passed only to this module.
                RecentContent(
                    recentItems = recentItems,
                    showDebugMeta = showDebugMeta,
                    model = model,
                    controls = controls,
                    keyboardController = keyboardController,
                    searchQuery = searchQuery,
                    queryVkey = queryVkey,
                    isSubmittingSearch = isSubmittingSearch,
                    currentNode = currentNode,
                    pageStack = pageStack,
                    browseStateCache = browseStateCache,
                    selectedEntry = selectedEntry,
                    selectedFilters = selectedFilters,
                    expandedSectionId = expandedSectionId,
                    isWideLayout = isWideLayout,
                    contentModerationPolicy = contentModerationPolicy,
                    jsonCodec = jsonCodec,
                    forYouPick = forYouPick,
                    forYouModel = forYouModel,
                    version = forYouVersion,
                )
            }
        }
    }
    // The loading placeholder stays until the load has a result and its sections are in.
    val showLoading = when {
        // No load exists yet for this category, so the placeholder shows.
        load == null -> true
        // && binds tighter than ||, so this means: content empty, and either still loading or
        // never finished (not failed and loadedAt 0). Example: loading false, failed false and
        // loadedAt 0 gives the placeholder, but failed true with loadedAt 0 does not.
        load.content.isNullOrEmpty() && (load.loading || !load.failed && load.loadedAt == 0L) -> true
        // Content has arrived but sections are still null, so the editorial rows above are
        // missing. The placeholder stays until sections are set.
        sections.value == null && !load.content.isNullOrEmpty() -> true
        else -> radioV2SkeletonPreview == "page"
    }
    // The placeholder is a 20dp spacer placed after all modules, at the end of the list.
    if (showLoading) {
        item(key = "loading") { Spacer(modifier = Modifier.height(20.dp)) }
    } else if (load != null && load.failed && load.content == null) {
        // The reload card needs a failed load whose content is null. Content that is empty but not
        // null does not get it.
        item(key = "reload") {
            // Retries by asking the model to reload this same category.
            RadioV2StateCard(onClick = { model.reload(category) })
        }
    }
}

/**
 * Both bounds arguments are ignored, so every hero bounds change uses the default spring spec.
 */
@OptIn(ExperimentalSharedTransitionApi::class)
private val RadioV2HeroSpring = BoundsTransform { _, _ -> spring() }
/**
 * When this equals "page", editorial sections are hidden and the loading placeholder is shown. It
 * is declared null here, which leaves those branches inactive.
 */
private val radioV2SkeletonPreview: String? = null
