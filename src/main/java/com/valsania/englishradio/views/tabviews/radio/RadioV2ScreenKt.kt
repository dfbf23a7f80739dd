/*
 * Drives navigation on the radio screen by rewriting Compose state holders that the caller owns
 * and passes in, and renders the entry list and section headers. Category selection, browse path,
 * the "view all" key and the entry-detail arguments all live in these holders. openSection
 * resolves a section to a browse node and hands it to openBrowseNode, or selects its category
 * directly. launchPick gives the pick model showEntryDetail as the callback that opens the chosen
 * entry. syncUser resets all of these holders, and cancels pending artwork loads, whenever the
 * session's user id changes.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import android.util.LruCache
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.R
import kotlinx.coroutines.cancelChildren
import unnamed.AccountSession
import unnamed.DetailArgsCodec
import unnamed.PickOpenContext

const val RADIO_V2_LIVE_DETAIL = "radio-v2-live-detail"

@JvmField
val RADIO_V2_OPEN_PICK = "radio-v2-open-pick"

private const val RadioV2ArtworkFadeMillis = 200

/**
 * A damping ratio of 1 is critical damping, so the value settles without overshoot; 400 is
 * Compose's medium stiffness.
 */
private val RadioV2DetailPushSpring: SpringSpec<Float> = spring(dampingRatio = 1f, stiffness = 400f)

/**
 * Quadratic ease-out curve: fraction 0.5 maps to 1 - 0.5 * 0.5 = 0.75, so most of the motion
 * happens early.
 */
private val RadioV2HeroSpring = Easing { fraction -> 1f - (1f - fraction) * (1f - fraction) }

private val radioV2SkeletonPreview: String? = null

/**
 * Outline-only icon on a 24 by 24 viewport with round caps and joins and no fill; Icon tints it,
 * so the black stroke colour does not show.
 */
private val RecentHistoryTrash: ImageVector = ImageVector.Builder(
    name = "RecentHistoryTrash",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f
).addPath(
    pathData = addPathNodes("M4.5 7H19.5 M9 7V5.5Q9 4 10.5 4H13.5Q15 4 15 5.5V7 M6.2 7L7.2 18.7Q7.4 20.5 9.2 20.5H14.8Q16.6 20.5 16.8 18.7L17.8 7 M10.1 11L10.4 16.7 M13.9 11L13.6 16.7"),
    stroke = SolidColor(Color.Black),
    strokeLineWidth = 1.7f,
    strokeLineCap = StrokeCap.Round,
    strokeLineJoin = StrokeJoin.Round
).build()

// Sized by the bitmaps' allocated bytes, not by entry count.
private val radioV2DisplayedArtwork = object : LruCache<String, RadioV2LoadedArtwork>(25165824) {
    // Each entry weighs its bitmap's allocationByteCount, so 25165824 caps the cache at 24 MiB; a
    // put that goes over evicts least-recently-used entries. LruCache needs an entry's size to
    // stay the same while it is cached.
    override fun sizeOf(key: String, value: RadioV2LoadedArtwork): Int =
        value.bitmap.allocationByteCount
}

/**
 * Works out where the detail screen should return to, then opens live or regular detail by
 * encoding the target into the matching args holder.
 */
fun showEntryDetail(
    keyboardController: SoftwareKeyboardController?,
    currentNode: RadioBrowseNode?,
    currentEntry: RadioV2Entry?,
    argsCodec: DetailArgsCodec,
    openedNodeIdState: MutableState<String?>,
    returnNodeIdState: MutableState<String?>,
    browsePathState: MutableState<List<String>>,
    browseRootsState: State<List<RadioBrowseNode>>,
    skipReturnState: MutableState<Boolean>,
    selectedCategoryIdState: MutableState<String?>,
    detailArgsState: MutableState<String?>,
    detailReturnState: MutableState<String?>,
    liveDetailArgsState: MutableState<String?>,
    target: RadioV2Entry,
    resetBrowse: Boolean = false,
    returnTo: String? = null
) {
    keyboardController?.hide()
    // A reset clears both the opened node and the return node, so closing detail goes back to the
    // browse root.
    if (resetBrowse) {
        openedNodeIdState.value = null
        returnNodeIdState.value = null
    } else if (browsePathState.value.isEmpty() && currentNode == null) {
        // Top level, with no browse path and no current node: skipReturn wins and stores null.
        // Otherwise the selected category becomes the return target, except when an entry is
        // already open and the target is live, where the earlier return node is kept.
        if (skipReturnState.value) {
            returnNodeIdState.value = null
        } else if (currentEntry == null || !target.station.isLive) {
            returnNodeIdState.value = selectedCategoryIdState.value
        }
    } else {
        // Uses the node resolved from the browse path and falls back to currentNode's id. It is
        // null when neither exists.
        returnNodeIdState.value =
            findBrowseNode(browseRootsState.value, browsePathState.value)?.id ?: currentNode?.id
    }
    // Live stations encode only the station. Regular detail args and their return value are
    // cleared only on reset, otherwise they are left as they were.
    if (target.station.isLive) {
        if (resetBrowse) {
            detailArgsState.value = null
            detailReturnState.value = null
        }
        liveDetailArgsState.value = argsCodec.encode(target.station)
        return
    }
    // Clearing the live args keeps only one kind of detail set. returnTo defaults to null, so the
    // detail return is cleared unless a caller provides one.
    liveDetailArgsState.value = null
    detailReturnState.value = returnTo
    detailArgsState.value = argsCodec.encode(target)
}

/**
 * Either selects a category or goes one level deeper into the browse tree. For example, path ["a"]
 * plus a node with pathKey "b" becomes ["a", "b"].
 */
fun openBrowseNode(
    selectedCategoryIdState: MutableState<String?>,
    openedNodeIdState: MutableState<String?>,
    viewAllKeyState: MutableState<String?>,
    browsePathState: MutableState<List<String>>,
    browseExpandedState: MutableState<Boolean>,
    categoriesState: State<RadioV2Load<List<RadioV2Category>>>,
    node: RadioBrowseNode
) {
    // The node becomes a category selection only if its id is among the loaded categories. When
    // categories have no data yet, the list is empty and the node is handled like any other node
    // below.
    if (node.type == "category") {
        val categories = categoriesState.value.data ?: emptyList()
        if (categories.any { it.id == node.id }) {
            val categoryId = node.id
            selectedCategoryIdState.value = categoryId
            openedNodeIdState.value = null
            viewAllKeyState.value = null
            RadioV2History.recordCategory(categoryId)
            browsePathState.value = emptyList()
            // Selecting a category empties the path and collapses browsing, so the category view
            // replaces the tree.
            browseExpandedState.value = false
            return
        }
    }
    // A node with neither children nor stations would open an empty level, so the tap does
    // nothing.
    if (!node.hasChildren && !node.hasStations) {
        return
    }
    browsePathState.value = browsePathState.value + node.pathKey
}

/**
 * Tries three targets in order: a browse node for the section's category number, then a loaded
 * category with that number, then the section's own "view all" list.
 */
fun openSection(
    sectionNodesState: MutableState<List<RadioBrowseNode>>,
    selectedCategoryIdState: MutableState<String?>,
    categoriesState: MutableState<RadioV2Load<List<RadioV2Category>>>,
    openedNodeIdState: MutableState<String?>,
    viewAllKeyState: MutableState<String?>,
    browsePathState: MutableState<List<String>>,
    browseExpandedState: MutableState<Boolean>,
    section: RadioV2Section
) {
    val categoryNumber = section.categoryNumber
    val node: RadioBrowseNode? = if (categoryNumber != null) {
        // Only the direct children of each section node are searched, not deeper levels.
        val matches = sectionNodesState.value.asSequence()
            .flatMap { it.children.asSequence() }
            .filter { it.categoryNumber == categoryNumber }
            .toList()
        // Prefer the node of the selected category when several match.
        matches.filter { it.id == selectedCategoryIdState.value }.singleOrNull()
            ?: matches.singleOrNull()
    } else {
        null
    }
    // node is null when nothing matched or several nodes matched and none of them is the selected
    // category.
    if (node != null) {
        openBrowseNode(
            selectedCategoryIdState,
            openedNodeIdState,
            viewAllKeyState,
            browsePathState,
            browseExpandedState,
            categoriesState,
            node
        )
        return
    }
    // firstOrNull picks the first listed category when several share a number.
    val category = (categoriesState.value.data ?: emptyList())
        .firstOrNull { it.number == section.categoryNumber }
    // Repeats the category branch of openBrowseNode for categories that have no browse node.
    if (category != null) {
        val categoryId = category.id
        selectedCategoryIdState.value = categoryId
        openedNodeIdState.value = null
        viewAllKeyState.value = null
        RadioV2History.recordCategory(categoryId)
        browsePathState.value = emptyList()
        browseExpandedState.value = false
        return
    }
    viewAllKeyState.value = section.key
}

/**
 * Works out the return node and the station queue, then lets forYouModel open the pick. The model
 * calls showEntryDetail with the resolved entry.
 */
fun launchPick(
    currentEntry: RadioV2Entry?,
    currentPick: ForYouPick?,
    currentNode: RadioBrowseNode?,
    forYouModel: ForYouViewModel,
    radioModel: RadioV2ViewModel,
    returnNodeIdState: MutableState<String?>,
    browseRootsState: State<List<RadioBrowseNode>>,
    browsePathState: MutableState<List<String>>,
    selectedCategoryIdState: MutableState<String?>,
    skipReturnState: MutableState<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    argsCodec: DetailArgsCodec,
    openedNodeIdState: MutableState<String?>,
    detailArgsState: MutableState<String?>,
    detailReturnState: MutableState<String?>,
    liveDetailArgsState: MutableState<String?>,
    pick: ForYouPick,
    openContext: PickOpenContext
) {
    // The queue is null when no entry is open or the open entry has no station id.
    val queue = currentEntry?.stationId?.let { radioModel.stationQueue(pick.id, it) }
    // A fresh return target is computed only when neither a pick nor an entry is open. Picks
    // opened from inside detail reuse the stored return node, so the chain returns to its starting
    // point.
    val returnNodeId: String? = if (currentPick == null && currentEntry == null) {
        findBrowseNode(browseRootsState.value, browsePathState.value)?.id
            ?: if (currentNode != null) {
                currentNode.id
            } else {
                // When skipReturn is set, the selected category is not used and the return target
                // is null.
                selectedCategoryIdState.value.takeIf { !skipReturnState.value }
            }
    } else {
        returnNodeIdState.value
    }
    // The callback uses currentNode and currentEntry as they were when launchPick ran, not when
    // the pick finishes opening.
    forYouModel.openPick(pick, returnNodeId, openContext, queue) { target: RadioV2Entry ->
        showEntryDetail(
            keyboardController,
            currentNode,
            currentEntry,
            argsCodec,
            openedNodeIdState,
            returnNodeIdState,
            browsePathState,
            browseRootsState,
            skipReturnState,
            selectedCategoryIdState,
            detailArgsState,
            detailReturnState,
            liveDetailArgsState,
            target
        )
    }
}

/**
 * Does nothing while the session user id is unchanged. On a change it records the new id and drops
 * all navigation, detail and artwork state tied to the previous user.
 */
fun syncUser(
    session: AccountSession,
    radioModel: RadioV2ViewModel,
    userIdState: MutableLongState,
    keepBrowseOnSignInState: MutableState<Boolean>,
    browsePathState: MutableState<List<String>>,
    selectedCategoryIdState: MutableState<String?>,
    openedNodeIdState: MutableState<String?>,
    viewAllKeyState: MutableState<String?>,
    returnNodeIdState: MutableState<String?>,
    detailArgsState: MutableState<String?>,
    liveDetailArgsState: MutableState<String?>,
    browseExpandedState: MutableState<Boolean>,
    expandedItemsState: MutableState<List<String>>
) {
    val userId = session.currentUserId()
    if (userId != userIdState.longValue) {
        // Signing in from a signed-out session may keep the browse state.
        val keepBrowse = keepBrowseOnSignInState.value && userIdState.longValue == 0L && userId > 0L
        keepBrowseOnSignInState.value = false
        userIdState.longValue = userId
        val artwork = radioModel.artworkRequests
        // Bumping the generation and then cancelling the scope's child jobs stops in-flight
        // artwork loads; the scope itself stays usable for new launches.
        artwork.generation += 1L
        artwork.scope.coroutineContext.cancelChildren(null)
        artwork.current.value = null
        RadioV2History.switchUser(userId)
        radioModel.onUserChanged()
        browsePathState.value = emptyList()
        selectedCategoryIdState.value = null
        openedNodeIdState.value = null
        viewAllKeyState.value = null
        returnNodeIdState.value = null
        detailArgsState.value = null
        liveDetailArgsState.value = null
        // Only the expansion state survives a kept browse; path, selection and detail are always
        // cleared above.
        if (!keepBrowse) {
            browseExpandedState.value = false
            expandedItemsState.value = emptyList()
        }
    }
}

/**
 * Lists entries as clickable text rows, then a header for every section.
 */
@Composable
fun RadioV2EntryGrid(
    entries: ArrayList<RadioV2Entry>,
    sections: List<RadioV2Section>,
    onViewAll: (RadioV2Section) -> Unit,
    onEntryClick: (RadioV2Entry) -> Unit,
    onSectionClick: (RadioV2Section) -> Unit
) {
    BoxWithConstraints {
        Column(modifier = Modifier.fillMaxWidth()) {
            entries.forEach { entry ->
                Text(
                    text = entry.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onEntryClick(entry) }
                )
            }
            // Both callbacks are always non-null here, so every header shows both the view-all and
            // the clear button; the clear button calls onSectionClick for its section.
            sections.forEach { section ->
                RadioV2SectionHeader(
                    title = section.title,
                    onViewAll = { onViewAll(section) },
                    sectionKey = section.key,
                    onClearHistory = { onSectionClick(section) }
                )
            }
        }
    }
}

/**
 * Title row with optional "view all" and clear-history buttons, shown only when their callbacks
 * are given.
 */
@Composable
fun RadioV2SectionHeader(
    title: String,
    onViewAll: (() -> Unit)?,
    sectionKey: String,
    onClearHistory: (() -> Unit)? = null,
    horizontalPadding: Dp = 16.dp
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take the leftover width, which pushes the buttons to the end.
        // The heading semantics let screen readers jump between sections.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .semantics { heading() },
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge
        )
        if (onViewAll != null) {
            // The test tag includes sectionKey, so each section's button can be found separately.
            TextButton(
                onClick = onViewAll,
                modifier = Modifier.testTag("radio-v2-view-all-$sectionKey")
            ) {
                Text(stringResource(id = R.string.radio_v2_view_all))
            }
        }
        if (onClearHistory != null) {
            // This tag is the same in every header, so tests cannot tell apart several clear
            // buttons on one screen.
            IconButton(
                onClick = onClearHistory,
                modifier = Modifier.testTag("radio-v2-clear-recent")
            ) {
                Icon(
                    imageVector = RecentHistoryTrash,
                    contentDescription = stringResource(id = R.string.radio_v2_history_clear)
                )
            }
        }
    }
}
