/*
 * Renders one radio browse subpage: it starts loading the node's sections, follows that node's
 * entry in the model's per-page load map, and passes the filtered sections to a lazy list. A pin
 * button in the top bar adds the node to, or removes it from, the signed-in user's pinned pages,
 * and its icon tilts while the page is unpinned. A one-time tip, remembered in shared preferences,
 * points at that button once its position is known and can pin the page directly. Pinning needs a
 * positive user id; otherwise the buttons only dismiss the tip.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.EnglishRadioApp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import unnamed.ScreenActionHandler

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
