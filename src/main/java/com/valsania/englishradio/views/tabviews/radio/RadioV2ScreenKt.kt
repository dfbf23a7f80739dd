/*
 * Drives navigation on the radio screen by rewriting Compose state holders that the caller owns
 * and passes in, and renders the entry list and section headers. Category selection, browse path,
 * the "view all" key and the entry-detail arguments all live in these holders. openSection
 * resolves a section to a browse node and hands it to openBrowseNode, or selects its category
 * directly. launchPick gives the pick model showEntryDetail as the callback that opens the chosen
 * entry. syncUser resets all of these holders, and cancels pending artwork loads, whenever the
 * session's user id changes.
 */
@file:Suppress("UNCHECKED_CAST")
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import android.webkit.WebView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Bedtime
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import kotlin.collections.CollectionsKt
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.AccountSession
import unnamed.ActionCardContentLambda
import unnamed.ActionCardRecomposeLambda
import unnamed.AdState
import unnamed.Alignments
import unnamed.AndroidLocals
import unnamed.Animations
import unnamed.AppContext
import unnamed.AppHelpers
import unnamed.ArrangementAlignment
import unnamed.ArtworkRecomposeLambda
import unnamed.BackgroundModifiers
import unnamed.BaseModifier
import unnamed.BitmapImage
import unnamed.BoxLayout
import unnamed.BoxScopes
import unnamed.ButtonComposable
import unnamed.CardComponents
import unnamed.CatalogEntry
import unnamed.ColorConversions
import unnamed.ColorOps
import unnamed.ColorPairs
import unnamed.ColorScheme
import unnamed.ColorSchemeLocals
import unnamed.ColorValue
import unnamed.ColumnLayout
import unnamed.ComposableLambda
import unnamed.ComposableLambdas
import unnamed.ComposeUi
import unnamed.Composer
import unnamed.ComposerCache
import unnamed.ContentScaleMode
import unnamed.ContentScales
import unnamed.ContentWrapper
import unnamed.Crossfades
import unnamed.DetailArgsCodec
import unnamed.DetailDialogContent
import unnamed.DetailListContent
import unnamed.DialogOptions
import unnamed.DismissAction
import unnamed.DisposableEffect
import unnamed.DownloadButtonContent
import unnamed.DownloadFailed
import unnamed.DownloadQueued
import unnamed.DownloadRunning
import unnamed.Effects
import unnamed.EntryPointHelper
import unnamed.FavoriteIconContent
import unnamed.Fill
import unnamed.GenreGridLambda
import unnamed.GenresRecomposeLambda
import unnamed.HeadingLambda
import unnamed.IconView
import unnamed.JsonCodec
import unnamed.JsonCodec2
import unnamed.LabelSemantics
import unnamed.LayoutModifiers
import unnamed.LazyState
import unnamed.Logger3
import unnamed.MetadataEntry
import unnamed.ModeHandler
import unnamed.ModifierExtensions
import unnamed.ModifierTags
import unnamed.MutableStateAction
import unnamed.MutableValue
import unnamed.NodeActionLambda
import unnamed.NodeOperations
import unnamed.NodeUpdater
import unnamed.ObservableText
import unnamed.PackedSize
import unnamed.Permissions
import unnamed.PickAction
import unnamed.PickOpenContext
import unnamed.PickRestart
import unnamed.PickSemantics
import unnamed.PlayButtonContent
import unnamed.PlayButtonRestart
import unnamed.PodcastShelfLambda
import unnamed.PreviewRecomposeLambda
import unnamed.PrimaryIcons
import unnamed.RadioActionFunction
import unnamed.RadioAirInfo
import unnamed.RadioV2PlaybackStatus
import unnamed.RadioV2ProgramRestart
import unnamed.RssPodcast
import unnamed.RuntimeUtil
import unnamed.S
import unnamed.ScaledImageLambda
import unnamed.ScreenActionHandler
import unnamed.SecondaryIcons
import unnamed.SectionKeyLambda
import unnamed.SemanticsModifiers
import unnamed.SettingsToggle
import unnamed.Sha256Util
import unnamed.ShapeConstants
import unnamed.Shapes
import unnamed.SharedHelpers
import unnamed.Size2
import unnamed.SizeChangedLambda
import unnamed.SizeModifiers
import unnamed.SpacedArrangement
import unnamed.StationContentFormat
import unnamed.StationKind
import unnamed.StringConcat
import unnamed.T
import unnamed.TestTags
import unnamed.Transitions
import unnamed.UiModifier
import unnamed.V
import unnamed.VectorIcon
import unnamed.ViewModelDefaultsHandOn
import unnamed.WebViewFactory
import unnamed.a
import unnamed.b
import unnamed.b96
import unnamed.block
import unnamed.changedBoolean
import unnamed.changedFloat
import unnamed.currentLocals
import unnamed.d
import unnamed.dwd
import unnamed.endGroup
import unnamed.HiltViewModelFactoryHandOn
import unnamed.es2
import unnamed.f
import unnamed.g
import unnamed.gb6
import unnamed.gh1
import unnamed.gn6
import unnamed.h
import unnamed.h27
import unnamed.haa
import unnamed.hx
import unnamed.hxc
import unnamed.hy2
import unnamed.ia8
import unnamed.inserting
import unnamed.PaddingHandOn
import unnamed.k
import unnamed.l
import unnamed.l42
import unnamed.lb7
import unnamed.lk3
import unnamed.mg0
import unnamed.mk4
import unnamed.mo6
import unnamed.q
import unnamed.LayoutWeightHandOn
import unnamed.r
import unnamed.rw
import unnamed.s
import unnamed.s8
import unnamed.shouldExecute
import unnamed.sl1
import unnamed.tn6
import unnamed.ui5
import unnamed.uk6
import unnamed.v
import unnamed.vu5
import unnamed.vw8
import unnamed.w
import unnamed.wd3
import unnamed.wu3
import unnamed.xg
import unnamed.yt7
import unnamed.ClickableHandOn
import unnamed.AspectRatioHandOn
import unnamed.InfiniteTransitionHandOn
import unnamed.ButtonHandOn
import unnamed.MaterializeModifierHandOn
import unnamed.ViewModelHandOn
import unnamed.TypographyLocalHandOn
import unnamed.SemanticsHandOn
import unnamed.IconButtonHandOn
import unnamed.InsetsPaddingHandOn
import unnamed.UpdaterHandOn
import unnamed.ViewModelStoreOwnerHandOn
import unnamed.ColorSchemeLocalHandOn
import unnamed.ComposableLambdaHandOn
import unnamed.RowHandOn
import unnamed.StringResourceHandOn
import unnamed.KeyHashHandOn
import unnamed.EffectsHandOn
import unnamed.DialogHandOn
import unnamed.MaterialThemeHandOn
import unnamed.ColumnHandOn
import unnamed.TextHandOn
import unnamed.ButtonColorsHandOn
import unnamed.BoxHandOn
import unnamed.SizeHandOn
import unnamed.NodeSetters
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity
import unnamed.TagClipHandOn

const val RADIO_V2_LIVE_DETAIL = "radio-v2-live-detail"

const val RADIO_V2_OPEN_PICK = "radio-v2-open-pick"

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
            .flatMap { it.children.orEmpty().asSequence() }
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

// ---- members of the former piece RadioV2ScreenKt.3.kt ----
/*
 * Builds the Compose screens for one radio entry: a full detail page, a compact header row and a
 * sign-in prompt for saving. The detail page collects several state flows from the view model and
 * then picks one of two modes. If the entry carries a feed id, it reads a single episode row;
 * otherwise it reads the station's sectioned feed. It then renders either an embedded web page for
 * HTML stations or a pull-to-refresh episode list. Loading runs in a keyed effect and observation
 * is tied to the screen's lifetime, while playback, downloads and navigation go to the caller's
 * callbacks.
 */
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

// ---- members of the former piece RadioV2ScreenKt.4.kt ----
/*
 * Renders one radio browse subpage: it starts loading the node's sections, follows that node's
 * entry in the model's per-page load map, and passes the filtered sections to a lazy list. A pin
 * button in the top bar adds the node to, or removes it from, the signed-in user's pinned pages,
 * and its icon tilts while the page is unpinned. A one-time tip, remembered in shared preferences,
 * points at that button once its position is known and can pin the page directly. Pinning needs a
 * positive user id; otherwise the buttons only dismiss the tip.
 */
/*
 * Subpage composable that shows a browse node's sections, with its pin state,
 * header and item list.
 */
@Composable
fun RadioV2Subpage(
    node: RadioBrowseNode,
    model: RadioV2ViewModel,
    controls: RadioV2Controls,
    onBack: (() -> Unit)?,
    onPlay: (ForYouPick, Int) -> Unit,
    onAdd: (ForYouPick) -> Unit,
    actionHandler: ScreenActionHandler,
    onPinned: () -> Unit = {},
) {
    // Collected as state so that a pin change made anywhere recomposes the icon, the tip and the
    // notice.
    val pinnedState = RadioV2PinnedPages.state.collectAsState()
    val userId = EnglishRadioApp.instance().accountManager().currentUser.userId()
    // The page counts as pinned only in the signed-in user's own pinned list.
    val isPinnedHere = pinnedState.value.owner == userId && userId > 0L &&
        pinnedState.value.ids.contains(node.id)
    val prefs = EnglishRadioApp.instance().getSharedPreferences("radio-v2-tips", 0)
    // Keyed on node.id, so moving to another node rereads the preference; once the pin-page flag
    // is true, the tip stays hidden.
    val pinTipVisible = remember(node.id) {
        mutableStateOf(!prefs.getBoolean("pin-page", false))
    }
    // Position of the header's pin button, where the pin tip points to.
    val pinAnchor = remember(node.id) { mutableStateOf<Offset?>(null) }
    // Springs from 28 degrees to 0 when the page becomes pinned and back when it is unpinned; a
    // damping ratio of 1 settles without overshoot.
    val wiggleAngle = animateFloatAsState(
        targetValue = if (isPinnedHere) 0f else 28f,
        animationSpec = spring(dampingRatio = 1f, stiffness = 1500f),
        label = "Pin angle",
    )
    // A page id that is null or not an integer ends the composable here with nothing drawn; the
    // parsed Int also keys the load map below.
    val nodeId = node.pageId?.toIntOrNull() ?: return
    val loadFlow = remember(model, nodeId) {
        // distinctUntilChanged skips emissions where only other pages' loads changed.
        model.subpageLoads.map { it[nodeId] }.distinctUntilChanged()
    }
    // Seeded with the map's current entry, so an already loaded page shows its data on the first
    // frame.
    val loadState = loadFlow.collectAsState(model.subpageLoads.value[nodeId])
    // Reruns only when the model or nodeId changes, not on every recomposition.
    LaunchedEffect(model, nodeId) {
        model.loadSubpage(node)
    }
    // Null until data arrives. With a sectionFilter of keys a and c, only sections keyed a or c
    // are kept; without a filter, every section passes.
    val sections = loadState.value?.data?.let { all ->
        val keys = node.sectionFilter
        if (keys != null) all.filter { keys.contains(it.key) } else all
    }

    // The flag is written before the tip is hidden, so the dismissal lasts across visits.
    fun dismissPinTip() {
        prefs.edit().putBoolean("pin-page", true).apply()
        pinTipVisible.value = false
    }

    fun pinFromTip() {
        dismissPinTip()
        if (userId > 0L) {
            RadioV2PinnedPages.pin(userId, node.id)
            onPinned()
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column {
            if (onBack != null) {
                SubpageTopBar(node.title, onBack) {
                    IconButton(
                        onClick = {
                            dismissPinTip()
                            if (userId > 0L) {
                                // The same tap toggles the pin; onPinned fires only when pinning,
                                // not when unpinning.
                                if (isPinnedHere) {
                                    RadioV2PinnedPages.unpin(userId, node.id)
                                } else {
                                    RadioV2PinnedPages.pin(userId, node.id)
                                    onPinned()
                                }
                            }
                        },
                        modifier = Modifier.onGloballyPositioned {
                            // The button's centre in root coordinates; it stays null until the
                            // first layout, which keeps the tip hidden on the first frame.
                            pinAnchor.value = it.boundsInRoot().center
                        },
                    ) {
                        Icon(
                            Icons.Filled.PushPin,
                            contentDescription = null,
                            modifier = Modifier.rotate(wiggleAngle.value),
                        )
                    }
                }
            }
            // The notice appears only when the pinned state belongs to the current user.
            if (userId > 0L && pinnedState.value.owner == userId && pinnedState.value.noticeVisible) {
                PinnedPagesNotice()
            }
            val listState = rememberLazyListState()
            // Recomputed only when a new sections list arrives; a null list becomes an empty
            // index.
            val sectionIndex = remember(sections) {
                indexSections(sections ?: emptyList())
            }
            LazyColumn(
                modifier = Modifier.testTag("radio-v2-music-genre-${node.id}"),
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                subpageListContent(
                    sections,
                    sectionIndex,
                    controls,
                    onPlay,
                    onAdd,
                    nodeId,
                    node,
                    model,
                    actionHandler,
                    listState,
                    loadState,
                    this,
                )
            }
        }
    }
    val anchor = pinAnchor.value
    // The tip needs the back-button top bar, because the pin button and its anchor exist only
    // there, and it is skipped for a page that is already pinned.
    if (pinTipVisible.value && onBack != null && !isPinnedHere && anchor != null) {
        PinPageTip(anchor, ::dismissPinTip, ::pinFromTip)
    }
}

// ---- members of the former piece RadioV2ScreenKt.5.kt ----
/*
 * Builds the Compose pieces of a radio browsing screen: a genre column, a clickable action card,
 * the rows of a subpage list, loaded artwork with a sampled backdrop colour, a plain bitmap image
 * and a text value kept in sync with an observable source. Each composable opens a restart group,
 * builds a dirty mask from the caller's flags and the composer's change checks, then either runs
 * its body or skips to the group end. Closing the group hands back a scope whose block re-invokes
 * the function with the same arguments. RadioV2Artwork and RadioV2DockPreviewArtwork share the
 * radioV2DisplayedArtwork holder, which the artwork reads by cache key, and the subpage list reads
 * the shared skeleton-preview flag.
 */

fun RadioMusicGenres(
    genres: ArrayList<*>?,
    selectedGenreKeys: List<*>?,
    onGenreClick: Function1<*, *>?,
    composer: Composer,
    changed: Int,
) {
    // The restart group opened here is closed at the end, and the scope it returns stores a lambda
    // that reruns this function with the same arguments.
    composer.startRestartGroup(-621784513)
    // Each parameter gets its own bit slot, ORed in as the higher value when the composer reports
    // a change. Example: with changed = 0 and nothing different, dirty = 2 | 16 | 128 = 146.
    val dirty = (if (composer.changed(genres)) 4 else 2) or changed or
        (if (composer.changed(selectedGenreKeys)) 32 else 16) or
        (if (composer.changedInstance(onGenreClick)) 256 else 128)
    // With the 146 from above, 146 and 0x93 is still 146, so the body is skipped. Any changed
    // argument removes its low bit from the mask and forces the column to be laid out again.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        // A full-width column tagged "radio-v2-music-genres"; its content lambda is remembered and
        // receives the genres, the selected keys and the click handler.
        ColumnLayout.layout(
            ModifierExtensions.testTag(SizeModifiers.fill(BaseModifier.EMPTY, 1.0f), "radio-v2-music-genres"),
            null,
            ComposableLambdas.rememberLambda(
                -431908823,
                GenreGridLambda(14, genres, selectedGenreKeys, onGenreClick),
                composer,
            ),
            composer,
            3078,
            6,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = GenresRecomposeLambda(genres, selectedGenreKeys, onGenreClick, changed, 6)
    }
}

fun RadioV2ActionCard(
    icon: VectorIcon?,
    title: String?,
    subtitle: String?,
    caption: String?,
    onClick: Function0<*>?,
    onSecondaryClick: Function0<*>?,
    composer: Composer,
    changed: Int,
) {
    // Unlike RadioMusicGenres, each slot is only checked against the composer when the caller left
    // that slot's bits at zero; otherwise the caller's bits are trusted as given.
    composer.startRestartGroup(-1877501295)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changed(icon)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(title)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(subtitle)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(caption)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSecondaryClick)) 131072 else 65536)
    }
    // When no argument changed, dirty is 2+16+128+1024+8192+65536 = 74898, and 74898 and 0x12493
    // is still 74898, so the card is skipped.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        // The two colours of the remembered pair become the start and end colours passed to the
        // card content together with the icon.
        val colors = ColorPairs.rememberColorPair(composer)
        val startColor = (colors.component1() as ColorValue).value
        val endColor = (colors.component2() as ColorValue).value
        // Shifting dirty right by 12 and masking with 0xe moves onClick's slot bits down to the
        // first slot, because onClick is the card's first argument; for example 16384 shr 12 gives
        // 4.
        CardComponents.card(
            onClick, null, CardComponents.elevation(6, 2, composer, null), 0.0f, false, null,
            (composer.consume(ColorSchemeLocals.LOCAL_COLOR_SCHEME) as ColorScheme).surface, 0L, 0L, null, null,
            null,
            ComposableLambdas.rememberLambda(
                1473234031,
                ActionCardContentLambda(caption, title, subtitle, onSecondaryClick, startColor, endColor, icon),
                composer,
            ),
            composer, dirty shr 12 and 0xe, 3072,
            8122,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ActionCardRecomposeLambda(changed, 5, icon, title, subtitle, caption, onClick, onSecondaryClick)
    }
}

/**
 * Adds the subpage rows to the lazy list scope in order: per section, either one podcast shelf
 * item or an optional heading plus one item per entry, then a trailing genre skeleton, retry row
 * or placeholder row when there is nothing to show.
 */
fun radioV2SubpageItems(
    sections: List<RadioV2Section>?,
    sectionsById: Map<String, RadioV2Section>,
    controls: RadioV2Controls,
    onEntryAction: Function2<*, *, *>,
    onEntryClick: Function1<*, *>,
    columnCount: Int,
    node: RadioBrowseNode,
    model: RadioV2ViewModel,
    callback: NodeActionLambda,
    listState: LazyState,
    loadState: MutableValue<Any?>,
    scope: LazyListScope,
): Unit {
    // A null section list is handled like an empty one, and the "genre" preview hides all real
    // sections.
    val iterator = (if (radioV2SkeletonPreview == "genre" || sections == null) emptyList() else sections).iterator()
    while (true) {
        val hasNext = iterator.hasNext()
        // Reset on every pass, so a match from an earlier section never carries over.
        var match: Any? = null
        if (!hasNext) {
            break
        }
        val section = iterator.next()
        // A visible, non-empty shelf becomes a single item keyed by the section id plus
        // ":podcast-shelf", and the heading and per-entry rows are skipped.
        if (section.type == "shelf" && !section.isHidden && !section.items.isEmpty()) {
            val shelfKey = StringConcat.concat(section.id, ":podcast-shelf")
            val shelf = PodcastShelfLambda(section, controls, onEntryAction, onEntryClick, columnCount)
            LazyListScope.itemDefault(scope, shelfKey, ComposableLambda(shelf, true, 671984475), 2)
            continue
        }
        // The target id is the mapped section's id when the section's own id is in the map, and
        // otherwise the section's own id.
        val mapped = sectionsById.get(section.id)
        // A linear scan that keeps the first entry in map iteration order whose section id equals
        // the target.
        for (candidate in sectionsById.entries) {
            val candidateId = candidate.value.id
            val targetId = mapped?.id ?: section.id
            if (candidateId == targetId) {
                match = candidate
                break
            }
        }
        // Example: if sectionsById maps both "a" and "b" to a section whose id is "a", then for
        // section "b" the scan finds entry "a", its key is not "b", and no heading is emitted.
        val entry = match as Map.Entry<String, RadioV2Section>?
        val title = mapped?.title ?: section.title
        // Only the first section that maps to the same target shows the heading
        if (!title.isBlank() && (entry == null || entry.key == section.id)) {
            // The ":heading" suffix keeps the heading key distinct from the shelf key and from the
            // entry keys of the same section.
            val headingKey = StringConcat.concat(section.id, ":heading")
            val heading = HeadingLambda(title, 4)
            LazyListScope.itemDefault(scope, headingKey, ComposableLambda(heading, true, -999662510), 2)
        }
        val items = section.items
        // Entry keys come from the section through SectionKeyLambda, so rows keep their identity
        // when the list around them changes.
        val keyLambda = SectionKeyLambda(section, 2)
        val typeLambda = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$1`.INSTANCE
        val size = items.size
        val keyFactory = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$2`(
            keyLambda,
            items,
        )
        val typeFactory = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$3`(
            typeLambda,
            items,
        )
        // Every entry row receives the column count, the section, the node, the model, the
        // controls, both entry callbacks, the node callback and the list state.
        val itemContent = `RadioV2ScreenKt$RadioV2Subpage_iWtaglI$lambda$14$0$2$0$0$$inlined$items$default$4`(
            items,
            columnCount, section, node, model, controls, onEntryAction, onEntryClick, callback, listState,
        )
        // Registers items.size rows at once, using the key and content-type factories built above.
        scope.items(size, keyFactory, typeFactory, ComposableLambda(itemContent, true, 802480018))
    }
    // The skeleton row replaces the empty-state handling entirely while the preview flag is
    // "genre".
    if (radioV2SkeletonPreview == "genre") {
        LazyListScope.itemDefault(scope, null, `ComposableSingletons$RadioV2ScreenKt`.genreSkeletonItem(), 3)
    } else if (sections == null || sections.isEmpty()) {
        val load = loadState.value as RadioV2Load?
        if (load != null && load.isError) {
            // An errored load shows a retry row built from the model and the node.
            val retry = NodeActionLambda(16, model, node)
            LazyListScope.itemDefault(scope, null, ComposableLambda(retry, true, 1761350412), 3)
        } else {
            // With no load yet, a finished load, or a loadedAt of zero, the placeholder row is
            // shown; a load that has started but not finished adds nothing.
            val latest = loadState.value as RadioV2Load?
            if (latest == null || latest.isFinished || latest.loadedAt == 0L) {
                LazyListScope.itemDefault(scope, null, `ComposableSingletons$RadioV2ScreenKt`.placeholderItem(), 3)
            }
        }
    }
    return Unit
}

fun RadioV2Artwork(
    urls: List<String>,
    modifier: UiModifier,
    useAlternateIcon: Boolean,
    cacheKey: String?,
    forceFit: Boolean,
    cornerRadius: Float,
    sampleUrl: String?,
    animate: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // These locals take the built-in defaults once the defaults mask is applied inside the body,
    // and the recompose lambda receives the resolved values.
    var fit = forceFit
    var radius = cornerRadius
    var animated = animate
    composer.startRestartGroup(227352677)
    var dirty: Int
    if ((changed and 6) == 0) {
        // Bit 8 of the urls slot selects an instance comparison of the list instead of an equality
        // check.
        dirty = (if (if ((changed and 8) == 0) composer.changed(urls) else composer.changedInstance(urls)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedBoolean(useAlternateIcon)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changed(cacheKey)) 2048 else 1024)
    }
    // A bit set in the defaults mask means the argument was omitted, so its slot is filled with
    // both bits (for example 0x6000) and counts as unchanged.
    val fitDefault = defaults and 0x10
    if (fitDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(fit)) 16384 else 8192)
    }
    val radiusDefault = defaults and 0x20
    if (radiusDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedFloat(radius)) 131072 else 65536)
    }
    val sampleDefault = defaults and 0x40
    var sample: String?
    if (sampleDefault != 0) {
        dirty = dirty or 0x180000
        sample = sampleUrl
    } else {
        sample = sampleUrl
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (composer.changed(sampleUrl)) 1048576 else 524288)
        }
    }
    val animateDefault = defaults and 0x80
    if (animateDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(animated)) 8388608 else 4194304)
    }
    // The last slot is always marked unchanged, so only the real arguments can force the body to
    // run.
    val flags = dirty or 0x6000000
    // The mask keeps each slot's unchanged bit plus bit 0; the body is skipped only when the
    // result equals 38347922, meaning every argument is unchanged.
    if (composer.shouldExecute(flags and 1, (flags and 0x2492493) != 38347922)) {
        // Defaults: no forced fit, a corner radius of 8, no sample URL, and animation on.
        if (fitDefault != 0) {
            fit = false
        }
        radius = if (radiusDefault != 0) 8.0f else radius
        if (sampleDefault != 0) {
            sample = null
        }
        if (animateDefault != 0) {
            animated = true
        }
        val context = composer.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        // The urls slot counts as changed when the caller marked it as changed, or when bit 8 is
        // set and the composer reports a new instance.
        val urlsChanged = if ((flags and 0xe) != 4 && ((flags and 8) == 0 || !composer.changed(urls))) 0 else 1
        var resolved = composer.rememberedValue()
        val empty = ComposerCache.EMPTY
        // Remembered values are read in a fixed order from the composer's slots; the EMPTY
        // sentinel marks the first composition, and keeping the order of these calls stable keeps
        // each value in its own slot.
        if (urlsChanged != 0 || resolved === empty) {
            val found = ArrayList<String>()
            // URLs for which ForYouState.artworkUrlFor returns null are dropped, so an empty
            // result is possible even when urls is not empty.
            for (url in urls) {
                val artworkUrl = ForYouState.artworkUrlFor(url)
                if (artworkUrl != null) {
                    found.add(artworkUrl)
                }
            }
            resolved = CollectionsKt.k(found)
            composer.updateRememberedValue(resolved)
        }
        val artworkUrls = resolved as List<*>
        var sizeHolder = composer.rememberedValue()
        // The measured size starts at a packed zero and is written by the onSizeChanged callback
        // below.
        if (sizeHolder === empty) {
            sizeHolder = androidx.compose.runtime.mutableStateOf(PackedSize(0L))
            composer.updateRememberedValue(sizeHolder)
        }
        val sizeState = sizeHolder as MutableValue<Any?>
        val keyFlags = flags and 0x1c00
        // A cacheKey slot of 2048 means the caller marked the key as changed, which rebuilds the
        // cached artwork state from the shared holder.
        val keyChanged = if (keyFlags == 2048) 1 else 0
        var cached = composer.rememberedValue()
        if (keyChanged != 0 || cached === empty) {
            // A null cacheKey starts with no artwork instead of consulting the shared holder.
            cached = androidx.compose.runtime.mutableStateOf(
                if (cacheKey != null) radioV2DisplayedArtwork.get(cacheKey) as RadioV2LoadedArtwork? else null,
            )
            composer.updateRememberedValue(cached)
        }
        val artworkState = cached as MutableValue<Any?>
        // The load effect restarts whenever the URL list, the measured size, the cache key or the
        // sample URL changes; after the first layout the size moves off zero, which restarts it.
        val effectKeys = arrayOfNulls<Any>(4)
        effectKeys[0] = artworkUrls
        val measuredSize = artworkSize(sizeState)
        effectKeys[1] = PackedSize(measuredSize)
        effectKeys[2] = cacheKey
        effectKeys[3] = sample
        val sampleFlags = 0x380000 and flags
        // The effect lambda is rebuilt when any captured value may differ, so a restart never runs
        // with stale URLs, fit flag, context or state holders.
        val loadChanged = composer.changedInstance(artworkUrls) or composer.changed(artworkState) or
            (sampleFlags == 1048576) or ((flags and 0xe000) == 16384) or
            composer.changedInstance(context) or (keyFlags == 2048)
        var loadEffect = composer.rememberedValue()
        if (loadChanged || loadEffect === empty) {
            loadEffect = `RadioV2ScreenKt$RadioV2Artwork$1$1`(
                artworkUrls, sample, fit, context, cacheKey, sizeState, artworkState, null,
            )
            composer.updateRememberedValue(loadEffect)
        }
        Effects.launchedEffectKeys(effectKeys, loadEffect as Function2<*, *, *>, composer)
        val current = artworkState.value as RadioV2LoadedArtwork?
        val currentUrl = current?.url
        // The second effect is keyed on the URL of the artwork now shown and restarts each time a
        // different artwork is shown.
        val urlChanged = composer.changed(artworkState) or ((flags and 0xe000000) == 67108864)
        var urlEffect = composer.rememberedValue()
        if (urlChanged || urlEffect === empty) {
            urlEffect = `RadioV2ScreenKt$RadioV2Artwork$2$1`(artworkState, null, null)
            composer.updateRememberedValue(urlEffect)
        }
        Effects.launchedEffect(composer, currentUrl, urlEffect as Function2<*, *, *>)
        val shown = artworkState.value as RadioV2LoadedArtwork?
        val matchesSample: Int
        // The sample case applies only when the shown artwork came from the sample URL.
        if (shown != null && shown.url == sample) {
            matchesSample = 1
        } else {
            matchesSample = 0
        }
        // The backdrop colour is recomputed when the shown artwork or the sample URL changes, and
        // is null in every other case.
        val colorChanged = composer.changed(shown) or (sampleFlags == 1048576)
        var backdrop = composer.rememberedValue()
        if (colorChanged || backdrop === empty) {
            // The top-left pixel of the sampled artwork fills the space around it
            val color: ColorValue?
            if (matchesSample != 0 && shown!!.bitmap.config != Bitmap.Config.HARDWARE) {
                // Bitmap.getPixel throws on HARDWARE bitmaps, which is why that config is excluded
                // above.
                val argb = ColorConversions.fromArgb(shown.bitmap.getPixel(0, 0))
                color = ColorValue(argb)
            } else {
                color = null
            }
            composer.updateRememberedValue(color)
            backdrop = color
        }
        val backdropColor = backdrop as ColorValue?
        var sizeCallback = composer.rememberedValue()
        // Created once, because it only writes into sizeState, which never changes across
        // compositions.
        if (sizeCallback === empty) {
            sizeCallback = SizeChangedLambda(sizeState, 1)
            composer.updateRememberedValue(sizeCallback)
        }
        // The size callback is attached before clipping, so it reports the caller's layout size
        // and the rounded shape then clips both backgrounds.
        val clipped = ModifierExtensions.clip(
            LayoutModifiers.onSizeChanged(modifier, sizeCallback as Function1<*, *>),
            Shapes.rounded(radius),
        )
        val colorSchemeLocal = ColorSchemeLocals.LOCAL_COLOR_SCHEME
        val surfaceVariant = (composer.consume(colorSchemeLocal) as ColorScheme).surfaceVariant
        val rectangle = ShapeConstants.RECTANGLE
        // The surfaceVariant fill goes underneath, and the sampled backdrop colour is layered on
        // top of it.
        val boxModifier = BackgroundModifiers.background(
            BackgroundModifiers.background(clipped, surfaceVariant, rectangle),
            if (backdropColor != null) backdropColor.value else ColorValue.UNSPECIFIED,
            rectangle,
        )
        val measurePolicy = BoxLayout.measurePolicy(Alignments.CENTER, false)
        val keyHash = composer.compoundKeyHash.hashCode()
        val locals = composer.currentLocals()
        val materialized = ComposeUi.materialize(composer, boxModifier)
        val factory = NodeOperations.CONSTRUCTOR
        // The box node is created on insert and reused otherwise, then receives its measure
        // policy, locals, key hash, callback and modifier; endGroup(true) further down closes it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdater.updateNode(composer, measurePolicy, NodeOperations.SET_MEASURE_POLICY)
        NodeUpdater.updateNode(composer, locals, NodeOperations.SET_LOCALS)
        NodeUpdater.updateNode(composer, keyHash, NodeOperations.SET_KEY_HASH)
        NodeUpdater.applyNode(composer, NodeOperations.SET_NODE_CALLBACK)
        NodeUpdater.updateNode(composer, materialized, NodeOperations.SET_MODIFIER)
        val artwork = artworkState.value as RadioV2LoadedArtwork?
        if (artwork == null) {
            // Until artwork is available, a centred icon at a quarter of the box size is shown,
            // and useAlternateIcon picks between the two icon sets.
            composer.startReplaceGroup(1856125110)
            IconView.icon(
                if (useAlternateIcon) PrimaryIcons.primaryIcon() else SecondaryIcons.secondaryIcon(),
                null,
                SizeModifiers.fill(BaseModifier.EMPTY, 0.25f),
                (composer.consume(colorSchemeLocal) as ColorScheme).onSurfaceVariant,
                composer,
                432,
                0,
            )
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(1856331477)
            val scale: ContentScaleMode
            // Artwork is cropped to fill the box unless fit was requested or it is the sample,
            // which is fitted so the backdrop colour surrounds it.
            if (!fit && matchesSample == 0) {
                scale = ContentScales.CROP
            } else {
                scale = ContentScales.FIT
            }
            // When animated, a change of bitmap crossfades over a 200 ms tween; otherwise the
            // bitmap is drawn directly through RadioV2Preview.
            if (animated) {
                composer.startReplaceGroup(1856453431)
                Crossfades.crossfade(
                    artwork.bitmap, null, Animations.tween(200, 6, null), "Radio artwork",
                    ComposableLambdas.rememberLambda(508118022, ScaledImageLambda(scale, 10), composer),
                    composer, 28032, 2,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1856707879)
                RadioV2Preview(artwork.bitmap, scale, composer, 0)
                composer.endGroup(false)
            }
            composer.endGroup(false)
        }
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = ArtworkRecomposeLambda(
            urls, modifier, useAlternateIcon, cacheKey, fit, radius, sample, animated, changed, defaults,
        )
    }
}

fun RadioV2DockPreviewArtwork(): `RadioV2ScreenKt$radioV2DisplayedArtwork$1` {
    return radioV2DisplayedArtwork
}

fun RadioV2Preview(bitmap: Bitmap?, contentScale: ContentScaleMode?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-751952638)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.changedInstance(bitmap)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(contentScale)) 32 else 16)
    }
    // With both arguments unchanged, dirty is 2 | 16 = 18 and 18 and 0x13 is 18, so drawing is
    // skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val bitmapChanged = composer.changed(bitmap)
        var painter = composer.rememberedValue()
        // The image wrapper is rebuilt only when the bitmap changes, so recompositions caused by
        // contentScale alone reuse it.
        if (bitmapChanged || painter === ComposerCache.EMPTY) {
            painter = BitmapImage(bitmap)
            composer.updateRememberedValue(painter)
        }
        ComposeUi.image(
            painter as BitmapImage,
            SizeModifiers.fill(BaseModifier.EMPTY, 1.0f),
            contentScale,
            composer,
            dirty shl 9 and 0xe000 or 0x1b0,
            232,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = PreviewRecomposeLambda(bitmap, contentScale, changed, 17)
    }
}

fun recentHistoryTrashIcon(): VectorIcon {
    return RecentHistoryTrash
}

/**
 * Unwraps the packed width and height kept in the size state; RadioV2Artwork reads it during
 * composition so that a resize changes the load effect's keys.
 */
fun artworkSize(sizeState: MutableValue<Any?>): Long {
    return (sizeState.value as PackedSize).value
}

/**
 * Returns a text state holder that follows source and is remembered across compositions; a new
 * source builds a new holder.
 */
fun rememberObservedText(source: ObservableText, composer: Composer): MutableValue<Any?> {
    val sourceChanged = composer.changed(source)
    var text = composer.rememberedValue()
    val empty = ComposerCache.EMPTY
    if (sourceChanged || text === empty) {
        val current = source.current() as String?
        text = androidx.compose.runtime.mutableStateOf(if (current == null) "" else current)
        composer.updateRememberedValue(text)
    }
    val textState = text as MutableValue<Any?>
    // The observer is rebuilt when the source or the state holder changes, so it never writes into
    // a holder that is no longer returned.
    val effectChanged = composer.changedInstance(source) or composer.changed(textState)
    var observer = composer.rememberedValue()
    if (effectChanged || observer === empty) {
        observer = TextStateEffectLambda(source, textState, 0)
        composer.updateRememberedValue(observer)
    }
    // Keyed on source, so the observer is disposed and registered again whenever a different
    // source is passed in.
    Effects.disposableEffect(source, observer as Function1<*, *>, composer)
    return textState
}

// ---- members of the former piece RadioV2ScreenKt.7.kt ----
/*
 * Compose UI for a radio podcast detail view: a download button, a media-URL resolver, a detail
 * screen, and a dialog for an expanded item. The download button reads its state from the view
 * model's downloads flow and derives its label and enabled flag from it. The detail screen holds
 * local state: the expanded item, the loaded podcast, a reload counter and a loading flag. It
 * shares that state with its list content and with a disposable effect keyed on the pick, the
 * podcast and the counter. Once the expanded item is set, the screen builds an entry and opens the
 * detail dialog, whose retry action is built from that same expanded-item state.
 */
@Composable
fun RadioV2DownloadButton(
    podcast: RssPodcast,
    viewModel: RadioV2ViewModel,
    showLabel: Boolean = false
) {
    // Prefers the live value from the downloads flow; when that map has no entry for this podcast
    // id, it falls back to getDownloadState.
    val downloadState = SharedHelpers.collect(viewModel.downloads).value[podcast.podcastId]
        ?: viewModel.getDownloadState(podcast.podcastId)
    val downloaded = viewModel.isDownloaded(podcast.podcastId)
    // Downloaded takes precedence, so a leftover queued or running state never shows as
    // downloading once the file is present.
    val downloading = !downloaded && (downloadState is DownloadQueued || downloadState is DownloadRunning)
    val label = RuntimeUtil.stringResource(
        when {
            downloaded -> R.string.rv2_downloaded
            downloading -> R.string.rv2_downloading
            downloadState is DownloadFailed -> R.string.rv2_retry_download
            else -> R.string.text_download
        }
    )
    // Disabled while a download is in progress, once downloaded, or when the media URL is blank,
    // so the click handler cannot fire in those cases.
    val enabled = !downloading && !downloaded && podcast.mediaUrl.isNotBlank()
    val modifier = SemanticsModifiers.semantics(
        TestTags.testTag(Fill.empty, "radio-v2-download-${podcast.podcastId}"),
        false,
        remember(label) { WebViewFactory(label, 17) }
    )
    ButtonComposable.button(
        onClick = remember(viewModel, podcast) { Transitions(4, viewModel, podcast, false) },
        modifier = modifier,
        enabled = enabled,
        content = SettingsToggle.composableLambda(100883084, DownloadButtonContent(downloading, downloaded))
    )
}

/**
 * Resolves the catalog entry's own media URL first. If that is null or resolves to null, it
 * queries the catalog DAO for an entry whose media URL equals key and resolves that entry's URL.
 * It returns null when both attempts fail, and the database lookup runs directly on the calling
 * thread.
 */
fun resolveForYouKey(key: String, entry: CatalogEntry?): String? =
    ForYouState.resolveMediaUrl(entry?.mediaUrl)
        ?: ForYouState.resolveMediaUrl(
            AppContext.instance().database().catalogDao().getEntryByMediaUrl(key)?.mediaUrl
        )

@Composable
fun RadioV2DetailScreen(
    pick: ForYouPick,
    podcast: RssPodcast,
    topPadding: Float,
    viewModel: RadioV2ViewModel,
    forYouViewModel: ForYouViewModel,
    controls: RadioV2Controls,
    onBack: () -> Unit,
    onAction: (RadioV2Element, String) -> Unit,
    keys: Set<String> = emptySet(),
    expandAll: Boolean = false
) {
    // Keyed on pick.key, so switching to another pick resets the expanded item to null and closes
    // any open dialog.
    val expandedKey = remember(pick.key) { mutableStateOf<RssPodcast?>(null) }
    // Reset to the passed podcast whenever the pick key or the podcast changes; the effect action
    // and the list content both share this holder.
    val loadedPodcast = remember(pick.key, podcast) { mutableStateOf<RssPodcast?>(podcast) }
    // A key of the effect below, so changing it re-registers the effect without changing the pick
    // or the podcast.
    val loadKey = remember { mutableIntStateOf(0) }
    val isLoading = remember { mutableStateOf(false) }
    val catalogEntries = SharedHelpers.collect(viewModel.catalogEntries)
    val rssStates = SharedHelpers.collect(viewModel.rssStates)
    // Falls back to an empty title while nothing is loaded.
    val title = loadedPodcast.value?.title ?: ""
    // Channel name of the episode, else the feed's title, else the catalog entry's name
    val channelName = loadedPodcast.value?.channelName?.takeIf { !it.isBlank() }
        ?: rssStates.value[pick.feedId]?.feed?.titleOr(title)
        ?: catalogEntries.value[pick.feedId]?.name

    DisposableEffect.register(
        pick.key,
        podcast,
        loadKey.value,
        remember(podcast, forYouViewModel, pick, loadedPodcast, viewModel) {
            RadioActionFunction(podcast, forYouViewModel, pick, viewModel, loadedPodcast, isLoading)
        }
    )

    // The list is declared before the back button, so the button is drawn over the list inside the
    // Box.
    Box(modifier = Size2.fill(Fill.empty, 1.0f)) {
        val listState = ModifierTags.rememberListState()
        Logger3.lazyColumn(
            TestTags.testTag(Size2.fill(Fill.empty, 1.0f), "radio-v2-detail-scroll"),
            listState,
            Logger3.paddingValues(bottom = topPadding),
            verticalArrangement = SpacedArrangement(14.0f, true, ArrangementAlignment(27)),
            content = remember(controls, pick, loadedPodcast, expandAll, expandedKey, channelName, onAction, viewModel) {
                DetailListContent(
                    controls,
                    pick,
                    loadedPodcast,
                    expandAll,
                    expandedKey,
                    channelName,
                    onAction,
                    viewModel,
                    isLoading,
                    loadKey
                )
            }
        )
        // A 44-unit circular button at the top-start corner, padded by the insets plus 16, over
        // 68% opaque black.
        ButtonComposable.button(
            onClick = onBack,
            modifier = TestTags.testTag(
                Permissions.background(
                    Size2.size(
                        Logger3.padding(
                            AppHelpers.insetsPadding(BoxScopes.instance.align(Fill.empty, ModeHandler.topStart)),
                            16.0f
                        ),
                        44.0f
                    ),
                    ColorOps.withAlpha(0.68f, ColorOps.black),
                    Shapes.circle
                ),
                "radio-v2-detail-back"
            ),
            content = `ComposableSingletons$RadioV2ScreenKt`.backButtonContent()
        )
    }

    val selected = expandedKey.value
    // The dialog exists only while an item is expanded.
    if (selected != null) {
        // The entry's pick reuses feedId for both leading fields, substitutes an empty string for
        // a missing channel name, and carries over the cover URL and label.
        val entry = RadioV2Entry(
            ForYouPick(pick.feedId, pick.feedId, channelName ?: "", "", 0, 0L, coverUrl = pick.coverUrl),
            selected.title,
            label = pick.label
        )
        val onRetry = remember(expandedKey) { MutableStateAction(expandedKey, 29) }
        RadioV2DetailContent(entry, viewModel, forYouViewModel, controls, keys, onRetry, onAction)
    }
}

@Composable
fun RadioV2DetailContent(
    entry: RadioV2Entry,
    viewModel: RadioV2ViewModel,
    forYouViewModel: ForYouViewModel,
    controls: RadioV2Controls,
    expandAll: Set<String>,
    onRetry: () -> Unit,
    onAction: (RadioV2Element, String) -> Unit
) {
    // Starts as null and is shared by the dismiss action and the dialog content.
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    val holder = EntryPointHelper.rememberListenerHolder()
    // Remembered per onRetry; the same instance serves as the dialog's dismiss request and is
    // passed into its content.
    val dismiss = remember(onRetry) { DismissAction(onRetry, pendingAction, 11) }
    Sha256Util.dialog(
        dismiss,
        DialogOptions(231, false, false, false, false),
        SettingsToggle.composableLambda(
            -1983079069,
            DetailDialogContent(
                holder,
                entry,
                pendingAction,
                viewModel,
                forYouViewModel,
                controls,
                dismiss,
                onAction,
                expandAll
            )
        )
    )
}

// ---- members of the former piece RadioV2ScreenKt.8.kt ----
/*
 * Builds the radio screen's pieces: a For You entry page, an on-air info block, a pin error row
 * with retry, a sign-in prompt for pinning, and a value dialog. Each function works the same way.
 * It folds its arguments into a dirty mask derived from changed, with three bits per parameter. It
 * runs its body only when b.V allows. It rebuilds a value read with b.inserting only when that value
 * equals Composer.Empty or an input check fires, then passes the new value to b.o0. At the end it gives
 * b.endRestartGroup()'s scope an object built from its own arguments and the original changed.
 */
/**
 * A For You entry page: the selected pick (restored from its saved JSON) or the entry's own pick,
 * each hosted in its own saveable state scope.
 */
fun RadioV2ForYouEntry(
    entry: RadioV2Entry,
    controls: RadioV2Controls,
    model: ForYouViewModel,
    onBack: () -> Unit,
    viewModel: RadioV2ViewModel?,
    b: Composer,
    changed: Int
) {
    b.startRestartGroup(-413697076)
    // Bits 0-2 belong to entry: when its low pair in changed is clear, the group becomes 4 or 2
    // from g or i, and bit 8 chooses between those two checks; later groups repeat this at 0x30,
    // 0x180, 0xc00 and 0x6000.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) b.g(entry) else b.changedInstance(entry)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) b.changed(controls) else b.changedInstance(controls)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (if ((changed and 0x200) == 0) b.changed(model) else b.changedInstance(model)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (b.changedInstance(onBack)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        // The viewModel group is always marked 0x2000 without being checked, so it never counts as
        // changed here.
        dirty = dirty or 0x2000
    }
    var resolvedViewModel: RadioV2ViewModel?
    if (b.V(dirty and 1, (dirty and 0x2493) != 9362)) {
        b.startDefaults()
        val flags: Int
        // A caller-supplied viewModel is used only when bit 0 of changed is set and b.defaultsInvalid is
        // false; otherwise one is resolved from the current owner, and either way the viewModel
        // group is cleared from flags.
        if ((changed and 1) != 0 && !b.defaultsInvalid) {
            b.skipToGroupEnd()
            flags = dirty and 0xe000.inv()
            resolvedViewModel = viewModel
        } else {
            val owner = ViewModelStoreOwnerHandOn.current(b)
            // Without an owner the function reports the message through error and returns before
            // registering any scope object.
            if (owner == null) {
                error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }
            val factory = HiltViewModelFactoryHandOn.HiltViewModelFactory(ViewModelDefaultsHandOn.defaultViewModelProviderFactory(owner), b)
            val extras = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(owner)
            resolvedViewModel = ViewModelHandOn.viewModel(RadioV2ViewModel::class, owner, factory, extras, b) as RadioV2ViewModel
            flags = dirty and 0xe000.inv()
        }
        b.endDefaults()
        val stateHolder: h27 = lk3.w(b)
        val empty: lb7 = Composer.Empty
        var parserSlot = b.rememberedValue()
        // The parser is created once and reused on every later pass, because the empty check fails
        // after b.o0 stores it.
        if (parserSlot === empty) {
            parserSlot = JsonCodec2()
            b.updateRememberedValue(parserSlot)
        }
        val parser = parserSlot as JsonCodec2
        val keys = arrayOf<Any?>(entry.key)
        var initSlot = b.rememberedValue()
        if (initSlot === empty) {
            initSlot = b96(17)
            b.updateRememberedValue(initSlot)
        }
        // The selected pick JSON is held per entry.key, so a different entry starts again from the
        // value b96(17) supplies.
        val selectedJson = dwd.I(keys, initSlot as Function0<*>, b, 48) as MutableState<Any?>
        val jsonChanged = b.g(selectedJson.value as String?)
        var pickSlot = b.rememberedValue()
        // The pick is reparsed only when the JSON value fails the g check or no pick has been
        // stored yet; a null JSON yields a null pick and skips the parser.
        if (jsonChanged || pickSlot === empty) {
            val json = selectedJson.value as String?
            pickSlot = if (json != null) {
                parser.c(ForYouPick::class.java, json) as ForYouPick?
            } else {
                null
            }
            b.updateRememberedValue(pickSlot)
        }
        val selectedPick = pickSlot as ForYouPick?
        val playsState: State<Any?> = MaterialThemeHandOn.collectAsState(RadioV2History.plays, b)
        val sinceState: State<Any?> = MaterialThemeHandOn.collectAsState(RadioV2History.sinceMillis, b)
        val picksState: State<Any?> = MaterialThemeHandOn.collectAsState(ForYouState.picks, b)
        val playedPicks = (playsState.value as List<RadioV2Play>).map { it.pick }
        val recentPicks = (picksState.value as List<ForYouPick>).filter {
            // Pick timestamps are multiplied by 1000 before the compare with sinceMillis. For
            // example, a timestamp of 1700 becomes 1,700,000 and is kept when sinceMillis is
            // 1,500,000.
            it.timestamp * 1000L > (sinceState.value as Number).toLong()
        }
        // Picks from play history come first, then recent picks. Only available ones are kept, and
        // their ids go into a LinkedHashSet, which drops duplicates and keeps first-seen order.
        val availablePicks = (playedPicks + recentPicks).filter { it.isAvailable }
        val availableIds = LinkedHashSet<Any?>()
        for (pick in availablePicks) {
            availableIds.add(pick.id)
        }
        // The back handler is rebuilt when selectedJson fails g or the onBack group in flags
        // equals 2048.
        val backChanged = b.g(selectedJson) or ((flags and 0x1c00) == 2048)
        var backSlot = b.rememberedValue()
        if (backChanged || backSlot === empty) {
            backSlot = mg0(onBack, selectedJson, 12)
            b.updateRememberedValue(backSlot)
        }
        val handleBack = backSlot as () -> Unit
        sl1.c(false, handleBack, b, 0, 1)
        // The entry counts as changed when its group equals 4, or when bit 8 is set and i reports
        // a change.
        val entryChanged = (flags and 0xe) == 4 || (flags and 8) != 0 && b.changedInstance(entry)
        // The select handler captures the viewModel, entry, model, parser and selectedJson, so a
        // change in any of them rebuilds it.
        val selectChanged = b.changedInstance(resolvedViewModel) or entryChanged or
            ((flags and 0x380) == 256 || (flags and 0x200) != 0 && b.changedInstance(model)) or
            b.g(selectedJson) or b.changedInstance(parser)
        var selectSlot = b.rememberedValue()
        if (selectChanged || selectSlot === empty) {
            selectSlot = rw(entry, model, resolvedViewModel, parser, selectedJson, 14)
            b.updateRememberedValue(selectSlot)
        }
        val onSelect = selectSlot as Function2<*, *, *>
        // Fall back to the entry's own pick only while it is available.
        val shownPick = selectedPick ?: entry.pick.takeIf { it.isAvailable }
        // A parsed selection is shown even when it is unavailable, and its key scopes the saved
        // state. Without a selection, the entry's key scopes the state, and the entry itself goes
        // to es2 together with selectedJson and the parser.
        if (shownPick != null) {
            b.startReplaceGroup(2107765063)
            stateHolder.a(
                shownPick.key,
                ComposableLambdaHandOn.rememberComposableLambda(
                    -2011550478,
                    es2(shownPick, resolvedViewModel, model, controls, handleBack, onSelect, availableIds, selectedPick, 3),
                    b
                ),
                b,
                48
            )
            b.q(false)
        } else {
            b.startReplaceGroup(2108008506)
            stateHolder.a(
                entry.key,
                ComposableLambdaHandOn.rememberComposableLambda(
                    -728578807,
                    es2(entry, resolvedViewModel, controls, handleBack, selectedJson, parser, onSelect, availableIds, 4),
                    b
                ),
                b,
                48
            )
            b.q(false)
        }
    } else {
        b.skipToGroupEnd()
        resolvedViewModel = viewModel
    }
    // The scope object captures the resolved viewModel and the original changed, not the derived
    // dirty mask.
    val scope = b.endRestartGroup()
    if (scope != null) {
        scope.d = hx(entry, controls, model, onBack, resolvedViewModel, changed, 5)
    }
}

/**
 * The on-air block: the distinct info lines that don't repeat the station name, then the air time row.
 */
fun RadioV2OnAir(
    info: gb6?,
    stationName: String,
    modifier: Modifier,
    limitLines: Boolean,
    b: Composer,
    changed: Int,
    defaults: Int
) {
    var limit = limitLines
    b.startRestartGroup(949032683)
    val compactMaxLines = 2
    // The groups for info, stationName and modifier are built as in the For You entry page;
    // limitLines is checked with h unless bit 8 of defaults is set.
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) b.changed(info) else b.changedInstance(info)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (b.changed(stationName)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (b.g(modifier)) 256 else 128
    }
    val defaultLimit = defaults and 8
    if (defaultLimit != 0) {
        // When bit 8 of defaults is set, the limitLines group is set to 0xc00, so that argument is
        // not checked and false replaces it inside the body.
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (b.changed(limit)) 2048 else 1024
    }
    // 1170 is 2+16+128+1024, so the body is skipped only when all four groups hold their 2-style
    // value and bit 0 is clear.
    if (b.V(dirty and 1, (dirty and 0x493) != 1170)) {
        if (defaultLimit != 0) {
            limit = false
        }
        // With no info, the scope object is registered early with its last argument 0, and nothing
        // is emitted.
        if (info == null) {
            val scope = b.endRestartGroup()
            if (scope != null) {
                scope.d = mo6(info, stationName, modifier, limit, changed, defaults, 0)
            }
            return
        }
        // Lines are trimmed, and blank ones or ones equal to the trimmed station name, ignoring
        // case, are dropped; distinct is case-sensitive. For example, " Jazz ", "jazz" and "KXYZ"
        // with station "KXYZ" give ["Jazz", "jazz"].
        val lines = listOfNotNull(info.f(), info.d(), info.c())
            .map { it.trim() }
            .filter { it.isNotEmpty() && !it.equals(stationName.trim(), ignoreCase = true) }
            .distinct()
        val airTime = info.e()?.trim() ?: ""
        val maxLines: Int
        if (limit) {
            b.startReplaceGroup(1487357072)
            // Line limiting applies only when Z() of the LocalDensity value is below 1.5; then each text
            // allows 2 lines, and otherwise maxLines is Int.MAX_VALUE.
            val smallFont = (b.k(LocalDensity) as Density).fontScale < 1.5f
            b.q(false)
            maxLines = if (smallFont) compactMaxLines else Int.MAX_VALUE
        } else {
            b.startReplaceGroup(-1136569787)
            b.q(false)
            maxLines = Int.MAX_VALUE
        }
        val mutedColor = (b.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).s
        val columnModifier = TagClipHandOn.testTag(
            SizeHandOn.fillMaxWidth(modifier, 1.0f),
            if (airTime.isEmpty()) "radio-v2-on-air-untimed" else "radio-v2-on-air"
        )
        val start: Alignment.Horizontal = Alignment.Start
        val columnPolicy: MeasurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.spacedBy(Dp(6.0f)), start, b, 6)
        val compositeKey = b.T.hashCode()
        val localMap: CompositionLocalMap = b.currentCompositionLocalMap
        val materialized: Modifier = MaterializeModifierHandOn.materializeModifier(b, columnModifier)
        val factory: () -> Any? = NodeSetters.Constructor
        b.startReusableNode()
        // The node is created with factory when b.inserting is true and reused through r0 otherwise. The
        // setters then apply the column policy, locals, key and modifier in the same order as in
        // the inner column.
        if (b.inserting) {
            b.createNode(factory)
        } else {
            b.useNode()
        }
        val setPolicy: Function2<*, *, *> = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(b, columnPolicy, setPolicy)
        val setLocals: Function2<*, *, *> = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(b, localMap, setLocals)
        val setKey: Function2<*, *, *> = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(b, compositeKey, setKey)
        val setKeyHash: Function1<*, *> = NodeSetters.nodeCheck
        UpdaterHandOn.reconcile(b, setKeyHash)
        val setModifier: Function2<*, *, *> = NodeSetters.SetModifier
        UpdaterHandOn.set(b, materialized, setModifier)
        if (!lines.isEmpty()) {
            b.startReplaceGroup(788982228)
            val linesPolicy: MeasurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.spacedBy(Dp(4.0f)), start, b, 6)
            val linesKey = b.T.hashCode()
            val linesLocals: CompositionLocalMap = b.currentCompositionLocalMap
            val linesModifier: Modifier = MaterializeModifierHandOn.materializeModifier(b, Modifier)
            b.startReusableNode()
            if (b.inserting) {
                b.createNode(factory)
            } else {
                b.useNode()
            }
            UpdaterHandOn.set(b, linesPolicy, setPolicy)
            UpdaterHandOn.set(b, linesLocals, setLocals)
            KeyHashHandOn.setCompositeKeyHash(linesKey, b, setKey, b, setKeyHash)
            UpdaterHandOn.set(b, linesModifier, setModifier)
            val titleStyle: TextStyle = (b.k(TypographyLocalHandOn.LocalTypography) as Typography).titleSmall
            // The first remaining line uses title style i and the default color; every later line
            // uses mutedColor and style l.
            TextHandOn.text(lines.first(), null, 0L, 0L, FontWeight.Medium, null, 0L, null, 0L, 2, false, maxLines, 0, null, titleStyle, b,
                1572864, 384, 110526)
            b.startReplaceGroup(1772364387)
            for (line in lines.drop(1)) {
                TextHandOn.text(line, null, mutedColor, 0L, null, null, 0L, null, 0L, 2, false, maxLines, 0, null,
                    (b.k(TypographyLocalHandOn.LocalTypography) as Typography).bodySmall, b, 0, 384, 110586)
            }
            // The lines are wrapped in their own column spaced 4 apart, while the outer column
            // spaces its children 6 apart.
            vu5.v(b, false, true, false)
        } else {
            b.startReplaceGroup(789486753)
            b.q(false)
        }
        hy2.a(null, Arrangement.spacedBy(Dp(8.0f)), null, null, 0, 0, ComposableLambdaHandOn.rememberComposableLambda(1507287686, gn6(airTime, mutedColor, 1), b), b,
            1572912, 61)
        b.q(true)
    } else {
        b.skipToGroupEnd()
    }
    val scope = b.endRestartGroup() ?: return
    scope.d = mo6(info, stationName, modifier, limit, changed, defaults, 1)
}

/**
 * The pin save error line with a retry button.
 */
fun RadioV2PinError(changed: Int, b: Composer) {
    b.startRestartGroup(-1808440626)
    // The body runs when b.V allows it for bit 0 and whether changed is nonzero.
    if (b.V(changed and 1, changed != 0)) {
        val modifier: Modifier = PaddingHandOn.padding(Modifier, 16.0f, 0.0f, 2)
        val columnPolicy: MeasurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, b, 0)
        val compositeKey = b.T.hashCode()
        val localMap: CompositionLocalMap = b.currentCompositionLocalMap
        val materialized: Modifier = MaterializeModifierHandOn.materializeModifier(b, modifier)
        val factory: () -> Any? = NodeSetters.Constructor
        b.startReusableNode()
        if (b.inserting) {
            b.createNode(factory)
        } else {
            b.useNode()
        }
        UpdaterHandOn.set(b, columnPolicy, NodeSetters.SetMeasurePolicy)
        UpdaterHandOn.set(b, localMap, NodeSetters.SetResolvedCompositionLocals)
        UpdaterHandOn.set(b, compositeKey, NodeSetters.SetCompositeKeyHash)
        UpdaterHandOn.reconcile(b, NodeSetters.nodeCheck)
        UpdaterHandOn.set(b, materialized, NodeSetters.SetModifier)
        TextHandOn.text(StringResourceHandOn.stringResource(R.string.rv2_pin_save_error, b), null, (b.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme).w, 0L, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, null, b, 0, 0, 262138)
        val pages = RadioV2PinnedPages
        var retrySlot = b.rememberedValue()
        // The retry reference is bound to RadioV2PinnedPages once and stored, so the same function
        // object is reused on later passes.
        if (retrySlot === Composer.Empty) {
            retrySlot = pages::retry
            b.updateRememberedValue(retrySlot)
        }
        val onRetry = retrySlot as () -> Unit
        ButtonHandOn.TextButton(onRetry, null, false, null, null, null, `ComposableSingletons$RadioV2ScreenKt`.k(), b, 805306368, 510)
        b.q(true)
    } else {
        b.skipToGroupEnd()
    }
    val scope = b.endRestartGroup()
    if (scope != null) {
        scope.d = wd3(changed, 20)
    }
}

/**
 * The sign-in prompt shown when pinning a browse node needs an account.
 */
fun RadioV2PinSignIn(
    node: RadioBrowseNode,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    b: Composer,
    changed: Int
) {
    b.startRestartGroup(2097877162)
    var dirty = if ((changed and 6) == 0) {
        (if (if ((changed and 8) == 0) b.changed(node) else b.changedInstance(node)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (b.changedInstance(onConfirm)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (b.changedInstance(onDismiss)) 256 else 128
    }
    // 146 is 2+16+128, the 2-style values of the node, onConfirm and onDismiss groups.
    if (b.V(dirty and 1, (dirty and 0x93) != 146)) {
        val icon: ImageVector = haa.o()
        val title = StringResourceHandOn.stringResource(R.string.rv2_pin_sign_in_title, b)
        val body = StringResourceHandOn.stringResource(R.string.rv2_pin_sign_in_body, arrayOf<Any?>(node.name), b)
        // Shifting by 9 moves the onConfirm group from 0x70 to 0xe000 and the onDismiss group from
        // 0x380 to 0x70000, which are the fifth and sixth argument slots of the prompt. 0xc00
        // fills the group for the constant "pin".
        val shifted = dirty shl 9
        RadioV2SignInPrompt(icon, title, body, "pin", onConfirm, onDismiss, b,
            (0xe000 and shifted) or 0xc00 or (shifted and 0x70000))
    } else {
        b.skipToGroupEnd()
    }
    val scope = b.endRestartGroup()
    if (scope != null) {
        scope.d = mk4(node, onConfirm, onDismiss, changed, 9)
    }
}

/**
 * A dialog for the given value, dismissed through [onDismiss].
 */
fun RadioV2ConfirmDialog(
    value: Long,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    b: Composer,
    changed: Int
) {
    b.startRestartGroup(1904922283)
    // All three arguments are checked every time, whatever changed says, and the results are added
    // to changed.
    val dirty = changed or (if (b.changed(value)) 4 else 2) or (if (b.changedInstance(onDismiss)) 32 else 16) or
        (if (b.changedInstance(onConfirm)) 256 else 128)
    if (b.V(dirty and 1, (dirty and 0x93) != 146)) {
        val colorSchemeLocal: ProvidableCompositionLocal<*> = ColorSchemeLocalHandOn.LocalColorScheme
        val accent = (b.k(colorSchemeLocal) as ColorScheme).a
        val container = (b.k(colorSchemeLocal) as ColorScheme).G
        DialogHandOn.Dialog(onDismiss, l42(231, false, false, false, false),
            ComposableLambdaHandOn.rememberComposableLambda(-193782910, tn6(value, accent, onConfirm, container, onDismiss), b), b,
            ((dirty shr 3) and 0xe) or 0x1b0)
    } else {
        b.skipToGroupEnd()
    }
    val scope = b.endRestartGroup()
    if (scope != null) {
        // Unlike the other scope objects, xg takes no trailing number.
        scope.d = xg(value, onDismiss, onConfirm, changed)
    }
}

// ---- members of the former piece RadioV2ScreenKt.9.kt ----
/*
 * Draws the radio v2 program card with its playback and favorite buttons. Each function first
 * folds its arguments into a dirty bit mask built from changed and defaults. It runs its body only
 * when composer.V returns true, and otherwise calls composer.skipToGroupEnd. Finally it stores a restart object
 * on the scope returned by composer.endRestartGroup. RadioV2Program reads air info and metadata for the entry's
 * pick, lays out a column with the cover, a title row and on-air info, and passes its own dirty
 * bits to PlayButton after shifting them into PlayButton's layout.
 */
// The composer is passed explicitly: "changed" carries the per-argument change bits,
// "defaults" marks the arguments left at their default values.
fun PlayButton(
    pick: ForYouPick,
    controls: RadioV2Controls,
    onClick: () -> Unit,
    label: String,
    compact: Boolean,
    circle: Boolean,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(2113394093)
    // Argument k owns bits 3k+1 to 3k+3 of dirty: pick 1–3, controls 4–6, onClick 7–9, label
    // 10–12, compact 13–15, circle 16–18, modifier 19–21. When an argument's group in changed is
    // zero, it gets 4 in that group if its check call returns true and 2 if it returns false.
    var dirty: Int
    if ((changed and 6) == 0) {
        // Bit 3 of changed selects i instead of g for pick, and bit 6 does the same for controls.
        dirty = (if (if ((changed and 8) == 0) composer.g(pick) else composer.changedInstance(pick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) composer.changed(controls) else composer.changedInstance(controls)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onClick)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.g(label)) 2048 else 1024
    }
    var isCompact = compact
    // Bit k of defaults matches argument k, so 0x10, 0x20 and 0x40 are compact, circle and
    // modifier. A defaulted argument's group is filled with 3, here 0x6000, and its value is
    // replaced inside the body.
    val compactDefault = defaults and 0x10
    if (compactDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.changed(compact)) 16384 else 8192
    }
    var isCircle = circle
    val circleDefault = defaults and 0x20
    if (circleDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or if (composer.changed(circle)) 131072 else 65536
    }
    var mod = modifier
    val modifierDefault = defaults and 0x40
    if (modifierDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or if (composer.g(modifier)) 1048576 else 524288
    }
    // The mask 0x92493 keeps bit 0 and the low bit of each of the seven groups, and 599186 is
    // 0x92492. The second argument is false only when bit 0 is clear and every group holds 2 or a
    // default fill. For example, pick=2, controls=16, onClick=128 and label=1024 with all three
    // defaults filled masks to exactly 0x92492. A single group holding 4 leaves its bit clear, so
    // the body runs.
    if (composer.V(dirty and 1, (0x92493 and dirty) != 599186)) {
        // Defaults are resolved only inside the body, so the restart object receives these
        // resolved values together with the original defaults mask.
        if (compactDefault != 0) {
            isCompact = false
        }
        if (circleDefault != 0) {
            isCircle = false
        }
        if (modifierDefault != 0) {
            mod = Modifier
        }
        val status = controls.statusFor(pick)
        // Loading shows the cancel label. Playing shows pause for an episode and stop for live.
        // Resume shows resume. Every other status shows the episode or live play label.
        val resId = when (status) {
            RadioV2PlaybackStatus.Loading -> R.string.rv2_cancel_play
            RadioV2PlaybackStatus.Playing -> if (pick.episode) R.string.fy_pause_playback else R.string.rv2_stop_live
            RadioV2PlaybackStatus.Resume -> R.string.fy_resume_playback
            else -> if (pick.episode) R.string.fy_play_episode else R.string.fy_play_live
        }
        val text = StringResourceHandOn.stringResource(resId, composer)
        // Resume has no icon case of its own and shares hxc.v() with the remaining statuses.
        val icon: ImageVector = when (status) {
            RadioV2PlaybackStatus.Loading -> Icons.Filled.Close
            RadioV2PlaybackStatus.Playing -> if (pick.episode) dd9.v() else uk6.y()
            else -> hxc.v()
        }
        // All three button shapes below reuse this one content object, so status, icon and text
        // always agree whichever shape is drawn.
        val buttonContent: ComposableLambda = ComposableLambdaHandOn.rememberComposableLambda(-1732826268, PlayButtonContent(status, icon, isCompact, resId, text), composer)
        val taggedModifier = TagClipHandOn.testTag(mod, label)
        // The LabelSemantics is rebuilt only when the resolved text changes or the slot still
        // holds Composer.Empty. A status change that yields the same string reuses the stored object.
        val textChanged = composer.g(text)
        var semantics: Any? = composer.rememberedValue()
        if (textChanged || semantics === Composer.Empty) {
            semantics = LabelSemantics(text, 18)
            composer.updateRememberedValue(semantics)
        }
        val clickModifier = SemanticsHandOn.semantics(taggedModifier, false, semantics as Function1<*, *>)
        val colors = ia8.d(composer)
        val containerColor = (colors.component1() as Color).a
        val contentColor = (colors.component2() as Color).a
        // circle wins over compact: when both are true, the circle branch with size 48 runs and
        // compact is ignored.
        if (isCircle) {
            composer.startReplaceGroup(199550335)
            // Shifting dirty right by 6 moves onClick's group from bits 7–9 down to bits 1–3, the
            // callee's first-argument group; for example, 256 becomes 4.
            ButtonHandOn.Button(onClick, SizeHandOn.heightIn(clickModifier, 48.0f), false, null, ButtonColorsHandOn.buttonColors(containerColor, contentColor, composer, 12), null, null, null, buttonContent, composer,
                    ((dirty shr 6) and 0xe) or 0x30000000, 492)
            composer.q(false)
        } else if (isCompact) {
            composer.startReplaceGroup(199812998)
            val transparent = Color.h
            val disabledAlpha = yt7.a
            val disabledContainer = Color.b(disabledAlpha, containerColor)
            val colorScheme = composer.k(ColorSchemeLocalHandOn.LocalColorScheme) as ColorScheme
            val localContent = (composer.k(gh1.a) as Color).a
            // The wu3 colors are cached in colorScheme.f0, so they are built once per colorScheme
            // instance and reused by later compact buttons.
            var iconColors: wu3? = colorScheme.f0
            if (iconColors == null) {
                val unspecified = Color.g
                iconColors = wu3(unspecified, localContent, unspecified, Color.b(disabledAlpha, localContent))
                colorScheme.f0 = iconColors
            }
            IconButtonHandOn.IconButton(onClick, clickModifier, false, iconColors.a(transparent, containerColor, transparent, disabledContainer), null,
                    ComposableLambdaHandOn.rememberComposableLambda(1156117195, ContentWrapper(buttonContent, 14), composer), composer,
                    ((dirty shr 6) and 0xe) or 0x180000, 52)
            composer.q(false)
        } else {
            composer.startReplaceGroup(200026030)
            ButtonHandOn.TextButton(onClick, clickModifier, false, null, ButtonColorsHandOn.textButtonColors(containerColor, composer), PaddingHandOn.f(0.0f, 6.0f, 0.0f, 11), buttonContent, composer,
                    ((dirty shr 6) and 0xe) or 0x30c00000, 364)
            composer.q(false)
        }
    } else {
        composer.skipToGroupEnd()
    }
    // Lets the composer call this function again on recomposition.
    val scope: ScopeUpdateScope? = composer.endRestartGroup()
    if (scope != null) {
        scope.d = PlayButtonRestart(pick, controls, onClick, label, isCompact, isCircle, mod, changed, defaults)
    }
}

fun RadioV2Program(
    entry: RadioV2Entry,
    model: RadioV2ViewModel,
    controls: RadioV2Controls,
    onWatch: () -> Unit,
    onPlay: () -> Unit,
    modifier: Modifier,
    detail: Boolean,
    contentPadding: Float,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(1717672037)
    // The groups here are entry 1–3, model 4–6, controls 7–9, onWatch 10–12, onPlay 13–15,
    // modifier 16–18, detail 19–21 and contentPadding 22–24.
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composer.g(entry) else composer.changedInstance(entry)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (if ((changed and 0x40) == 0) composer.changed(model) else composer.changedInstance(model)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (if ((changed and 0x200) == 0) composer.changed(controls) else composer.changedInstance(controls)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.changedInstance(onWatch)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composer.changedInstance(onPlay)) 16384 else 8192
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or if (composer.g(modifier)) 131072 else 65536
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or if (composer.changed(detail)) 1048576 else 524288
    }
    var padding = contentPadding
    // Bit 7 of defaults is contentPadding, the only argument with a default. Its group is filled
    // with 3 (0xc00000), and its value becomes 16.0f inside the body.
    val paddingDefault = defaults and 0x80
    if (paddingDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or if (composer.changed(contentPadding)) 8388608 else 4194304
    }
    // 4793490 is 0x492492, the low bit of each of the eight groups. The body is skipped only when
    // bit 0 is clear and no group holds 4.
    if (composer.V(dirty and 1, (dirty and 0x492493) != 4793490)) {
        if (paddingDefault != 0) {
            padding = 16.0f
        }
        val pick = entry.pick
        val empty: lb7 = Composer.Empty
        // Both holders are seeded from the model's current map entry for pick.key, and a missing
        // key seeds null. They are reseeded only when pick.key changes; in between, each keeps
        // whatever was written to it rather than later map contents.
        val keyChanged = composer.g(pick.key)
        var airInfoHolder: Any? = composer.rememberedValue()
        if (keyChanged || airInfoHolder === empty) {
            airInfoHolder = androidx.compose.runtime.mutableStateOf(((model.airInfos as MutableStateFlow<Any?>).value as Map<*, *>)[pick.key])
            composer.updateRememberedValue(airInfoHolder)
        }
        val airInfoState = airInfoHolder as MutableState<Any?>
        val metadataKeyChanged = composer.g(pick.key)
        var metadataHolder: Any? = composer.rememberedValue()
        if (metadataKeyChanged || metadataHolder === empty) {
            metadataHolder = androidx.compose.runtime.mutableStateOf(((model.metadata as MutableStateFlow<Any?>).value as Map<*, *>)[pick.key])
            composer.updateRememberedValue(metadataHolder)
        }
        val metadataState = metadataHolder as MutableState<Any?>
        // The effect restarts whenever model, pick.key, entry.playable or detail differs from the
        // previous call.
        val effectKeys = arrayOf<Any?>(model, pick.key, entry.playable, detail)
        // 0x380000 isolates detail's group, and 1048576 is 4 in that group.
        val detailChanged = (dirty and 0x380000) == 1048576
        // The effect lambda is rebuilt when entry's group is 4 (or bit 3 is set and i(entry)
        // holds), when detail changed, when model's group is 32 (or bit 6 is set and i(model)
        // holds), or when any check on pick or the two holders returns true.
        val effectInvalid = ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changedInstance(entry)) or detailChanged or
                ((dirty and 0x70) == 32 || (dirty and 0x40) != 0 && composer.changedInstance(model)) or composer.changedInstance(pick) or
                composer.changed(airInfoState) or composer.changed(metadataState)
        var effect: Any? = composer.rememberedValue()
        if (effectInvalid || effect === empty) {
            effect = `RadioV2ScreenKt$RadioV2Program$1$1`(detail, entry, model, pick, airInfoState, metadataState, null)
            composer.updateRememberedValue(effect)
        }
        EffectsHandOn.LaunchedEffectOfKeys(effectKeys, effect as Function2<*, *, *>, composer)
        val base = Modifier
        // Column: cover, title row with the play button, on-air info.
        val columnModifier = PaddingHandOn.padding(SizeHandOn.fillMaxWidth(base, 1.0f), padding, 0.0f, 2)
        val columnPolicy: MeasurePolicy = ColumnHandOn.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val columnMaterialized = MaterializeModifierHandOn.materializeModifier(composer, columnModifier)
        // nodeFactory and the ComposeUiNode setters are reused by the row and the box below. Each repeats
        // the same sequence: i0, then l or r0 depending on composer.inserting, then policy, locals, key
        // hash and modifier.
        val nodeFactory: () -> Any? = NodeSetters.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        val setPolicy: Function2<*, *, *> = NodeSetters.SetMeasurePolicy
        UpdaterHandOn.set(composer, columnPolicy, setPolicy)
        val setLocals: Function2<*, *, *> = NodeSetters.SetResolvedCompositionLocals
        UpdaterHandOn.set(composer, columnLocals, setLocals)
        val setKeyHash: Function2<*, *, *> = NodeSetters.SetCompositeKeyHash
        UpdaterHandOn.set(composer, columnKeyHash, setKeyHash)
        val updateKeyHash: Function1<*, *> = NodeSetters.nodeCheck
        UpdaterHandOn.reconcile(composer, updateKeyHash)
        val setModifier: Function2<*, *, *> = NodeSetters.SetModifier
        UpdaterHandOn.set(composer, columnMaterialized, setModifier)
        // Air artwork is normalized only when the air info has an artworkUrl. Otherwise it stays
        // null, and the cover is flagged as a placeholder.
        val airInfo = airInfoState.value as RadioAirInfo?
        val airArtworkUrl = airInfo?.artworkUrl
        val airArtwork: String? = if (airArtworkUrl != null) {
            ForYouState.normalizeArtwork(airArtworkUrl)
        } else {
            null
        }
        // Artwork resolved from metadata wins, and the pick's own artworkUrl is normalized only as
        // a fallback.
        var pickArtwork = resolveForYouKey(pick.key, metadataState.value as MetadataEntry?)
        if (pickArtwork == null) {
            pickArtwork = ForYouState.normalizeArtwork(pick.artworkUrl)
        }
        // Without an episode, the list is air artwork then pick artwork, and its first entry may
        // be null.
        val images: List<*> = if (entry.episode != null) {
            ForYouState.artworkUrls(pick, entry.episode)
        } else {
            listOf(airArtwork, pickArtwork)
        }
        val cardModifier = ClickableHandOn.clickable(AspectRatioHandOn.aspectRatio(SizeHandOn.fillMaxWidth(base, 1.0f), 1.85f).d(modifier), false, null, null, onWatch, 15)
        val pickChanged = composer.changedInstance(pick)
        var cardSemantics: Any? = composer.rememberedValue()
        if (pickChanged || cardSemantics === empty) {
            cardSemantics = PickSemantics(pick, 0)
            composer.updateRememberedValue(cardSemantics)
        }
        val testTagModifier = TagClipHandOn.testTag(SemanticsHandOn.semantics(cardModifier, false, cardSemantics as Function1<*, *>), "radio-v2-detail-" + entry.id)
        val hasEpisode = entry.episode != null
        // The prefix keeps station covers apart from episode covers: station id 7 becomes
        // "station-cover:7", while an episode uses its plain id.
        val coverKey = if (entry.episode != null) entry.id else "station-cover:" + entry.id
        val isPlaceholder = airArtwork == null
        // Pick artwork is passed separately only for station entries; episode entries pass null.
        DetailSection(images, testTagModifier, hasEpisode, coverKey, isPlaceholder, 0.0f, if (entry.episode == null) pickArtwork else null, false,
                composer, 0, 416)
        val footerModifier = PaddingHandOn.padding(SizeHandOn.fillMaxWidth(base, 1.0f), 0.0f, 3.0f, 0.0f, 0.0f, 13)
        val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
        val rowPolicy: MeasurePolicy = RowHandOn.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val rowMaterialized = MaterializeModifierHandOn.materializeModifier(composer, footerModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, rowPolicy, setPolicy)
        UpdaterHandOn.set(composer, rowLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, updateKeyHash)
        UpdaterHandOn.set(composer, rowMaterialized, setModifier)
        // onWatch goes through ClickableHandOn.clickable for both the cover card and the title box.
        val titleModifier = ClickableHandOn.clickable(SizeHandOn.heightIn(LayoutWeightHandOn(1.0f.coerceAtMost(Float.MAX_VALUE), true), 48.0f), false, null,
                null, onWatch, 15)
        val boxPolicy: MeasurePolicy = BoxHandOn.maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val boxMaterialized = MaterializeModifierHandOn.materializeModifier(composer, titleModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        UpdaterHandOn.set(composer, boxPolicy, setPolicy)
        UpdaterHandOn.set(composer, boxLocals, setLocals)
        KeyHashHandOn.setCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, updateKeyHash)
        UpdaterHandOn.set(composer, boxMaterialized, setModifier)
        val title = pick.title
        val titleStyle: TextStyle = (composer.k(TypographyLocalHandOn.LocalTypography) as Typography).titleMedium
        TextHandOn.text(title, null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 131006)
        // This q(true) closes the box. The one after the playable branch closes the row, and the
        // last one closes the column, in reverse order of their i0 calls.
        composer.q(true)
        // Both branches open a group with e0, so the q(false) below closes whichever one was
        // opened. A non-playable entry gets no button.
        if (entry.playable) {
            composer.startReplaceGroup(947627648)
            // dirty shr 3 and 0x70 moves controls from bits 7–9 to PlayButton's bits 4–6. dirty
            // shr 6 and 0x380 moves onPlay from bits 13–15 to onClick's bits 7–9. 0x40 sets the
            // controls selector bit, and 0x6000 fills compact's group. defaults 96 (0x60) marks
            // circle and modifier, so the false and null passed here become false and Modifier.
            PlayButton(pick, controls, onPlay, "radio-v2-play-" + pick.id, true, false, null, composer,
                    ForYouPick.`$stable` or 0x6040 or ((dirty shr 3) and 0x70) or ((dirty shr 6) and 0x380), 96)
        } else {
            composer.startReplaceGroup(-688232297)
        }
        composer.q(false)
        composer.q(true)
        // OnAirInfo reads the same holder value that supplied the air artwork above.
        OnAirInfo(airInfoState.value as RadioAirInfo?, pick.title, SizeHandOn.fillMaxWidth(base, 1.0f), true, composer, RadioAirInfo.`$stable` or 0xd80, 0)
        composer.q(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope: ScopeUpdateScope? = composer.endRestartGroup()
    if (scope != null) {
        // The restart receives padding after the 16.0f default has been applied.
        scope.d = RadioV2ProgramRestart(entry, model, controls, onWatch, onPlay, modifier, detail, padding, changed, defaults)
    }
}

/**
 * Shows the favorite icon for one pick with a toggle action. Its filled state is recomputed on
 * every run from ForYouState.favorites.
 */
fun FavoriteToggle(pick: ForYouPick, composer: Composer, changed: Int) {
    composer.startRestartGroup(63201851)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (if ((changed and 8) == 0) composer.g(pick) else composer.changedInstance(pick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // Only bit 0 and the low two bits of pick's group are tested. The body is skipped only when
    // bit 0 is clear and the group holds 2; a group of 4 gives 0 here, so the body runs.
    if (composer.V(dirty and 1, (dirty and 3) != 2)) {
        val list = MaterialThemeHandOn.collectAsState(ForYouState.favorites, composer).value as List<ForYouPick>

        // Membership is decided by key, not identity. The scan stops at the first favorite whose
        // key equals pick.key, and an empty list leaves the flag false.
        var isPickInList = false
        if (list.isNotEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().key == pick.key) {
                    isPickInList = true
                    break
                }
            }
        }

        // PickAction is rebuilt when pick's group is 4, or when bit 3 is set and i(pick) returns
        // true. Otherwise the stored action is reused.
        val pickChanged = (dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changedInstance(pick)
        var onToggle: Any? = composer.rememberedValue()
        if (pickChanged || onToggle === Composer.Empty) {
            onToggle = PickAction(pick, 2)
            composer.updateRememberedValue(onToggle)
        }
        IconButtonHandOn.IconButton(onToggle as Function0<*>, null, false, null, null,
                ComposableLambdaHandOn.rememberComposableLambda(790999645, FavoriteIconContent(isPickInList, 3, 0.toByte()), composer), composer, 1572864, 62)
    } else {
        composer.skipToGroupEnd()
    }
    val scope: ScopeUpdateScope? = composer.endRestartGroup()
    if (scope != null) {
        // The restart receives the caller's changed value, not dirty.
        scope.d = PickRestart(pick, changed, 5)
    }
}

// ---- members of the former piece RadioV2ScreenKt.10.kt ----
/*
 * Renders the radio tab's destinations and decides how the screen animates between them.
 * `buildDestinationTransition` compares the old and new `RadioV2Destination` to choose slide, fade
 * or no animation. `RadioV2DestinationContent` draws the one screen that fits the destination,
 * checking in a fixed priority order and keeping each screen's saved state under its own key.
 * Every screen's back action calls `handleBackPress`, which mutates the shared `MutableState`
 * holders that the caller also reads.
 */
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
    host: Lifecycle,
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
    listState: SoftwareKeyboardController,
    cache: JsonCodec2,
    seenKeys: LinkedHashSet<*>,
    browseHistory: List<*>,
    categoriesLoad: MutableState<RadioV2Load<List<RadioV2Category>>>,
    browseState: MutableState<*>,
    searchFocus: NavHostController,
    keyboard: NavBackStackEntry,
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
    // The extra `InsetsPaddingHandOn.statusBarsPadding` modifier is added only on list destinations, that is, when the destination
    // has neither an entry nor a pick.
    Box(
        modifier = Modifier.fillMaxSize()
            .then(if (destination.entry == null && destination.pick == null) InsetsPaddingHandOn.statusBarsPadding(Modifier) else Modifier),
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
        val categoryKey = activeCategory?.number
        // Section loads are keyed by the category's page number. With no category, or with loading
        // not yet done, `activeSection` below ends up null and the section branch is skipped.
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
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TypographyLocalHandOn.LocalTypography.current.d,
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

// ---- members of the former piece RadioV2ScreenKt.11.kt ----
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
// Shared-element modifier for a hero, matched across screens by [key].
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun SharedTransitionScope.heroModifier(
    animatedVisibilityScope: AnimatedVisibilityScope,
    key: String,
): Modifier = Modifier.sharedElement(
    rememberSharedContentState(key = key),
    animatedVisibilityScope = animatedVisibilityScope,
    boundsTransform = BoundsTransform { _, _ -> tween(easing = RadioV2HeroSpring) },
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
