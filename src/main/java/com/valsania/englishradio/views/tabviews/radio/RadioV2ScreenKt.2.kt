/*
 * Builds pieces of a radio screen in Compose: a sideways-scrolling shelf of cards, a wrapper that
 * expands and fades content in or out, and a pulsing placeholder shown while content loads. The
 * shelf turns each entry into either a channel card or a browse card. A channel card's tap calls
 * onPlay with its pick, and a browse card's tap calls onOpen with its node. The skeleton chooses
 * which placeholder blocks to draw from its layout value. Every bar goes through SkeletonBar,
 * sharing one color and one alpha animation applied to the whole column.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.valsania.englishradio.R

@Composable
fun RadioV2Shelf(
    title: String,
    entries: List<RadioV2Entry>,
    controls: RadioV2Controls,
    onPlay: (ForYouPick) -> Unit,
    onOpen: (RadioBrowseNode) -> Unit,
    onHeaderClick: (() -> Unit)? = null,
    sectionId: String,
    onMore: (() -> Unit)? = null,
    showHeader: Boolean = true,
    onAddFavorite: ((ForYouPick) -> Unit)? = null,
    onRemoveFavorite: (ForYouPick) -> Unit = {},
    sidePadding: Float = 16f
) {
    // An empty sectionId gives a plain Modifier, so the row gets no test tag at all.
    val rowModifier = if (sectionId.isNotEmpty()) Modifier.testTag("radio-v2-shelf-$sectionId") else Modifier
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The header gets the same sidePadding as the row's content padding, which keeps its text
        // lined up with the first card.
        if (showHeader) ShelfHeader(title, onHeaderClick, sectionId, onMore, sidePadding)
        // Using contentPadding instead of padding lets cards scroll right to the screen edge,
        // while the first and last cards rest inset by sidePadding.
        LazyRow(
            modifier = rowModifier,
            state = rememberLazyListState(),
            contentPadding = PaddingValues(horizontal = sidePadding.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Lazy list keys must be unique, so two entries with the same identity make Compose
            // throw. Keys also let item state follow its entry when the list reorders.
            items(items = entries, key = { it.identity }) { entry ->
                when (entry) {
                    is RadioV2Entry.Channel -> RadioV2ChannelCard(entry.pick, { onPlay(entry.pick) }, controls, onAddFavorite, onRemoveFavorite)
                    is RadioV2Entry.Browse -> RadioV2BrowseCard(entry.name, entry.node.featuredImageUrl, entry.node.imageUrl, { onOpen(entry.node) })
                }
            }
        }
    }
}

@Composable
fun RadioV2FadeContent(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    // Entering takes 240 ms to expand from the top with a 220 ms fade. Exiting is quicker, with a
    // 180 ms shrink and a 150 ms fade, both anchored to the top edge.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(animationSpec = tween(240), expandFrom = Alignment.Top) + fadeIn(tween(220)),
        exit = shrinkVertically(animationSpec = tween(180), shrinkTowards = Alignment.Top) + fadeOut(tween(150))
    ) {
        content()
    }
}

@Composable
fun RadioV2Skeleton(
    layout: RadioV2SkeletonLayout,
    modifier: Modifier = Modifier
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // No pulsing when the system animator scale turns animations off.
    val animationsEnabled = remember {
        android.provider.Settings.Global.getFloat(
            context.contentResolver,
            android.provider.Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) > 0f
    }
    // This call happens only under a condition, but animationsEnabled never changes after the
    // first read, so the order of composable calls stays stable.
    val alpha = if (animationsEnabled) {
        val transition = rememberInfiniteTransition(label = "skeleton")
        // Alpha goes from 1 down to 0.55 over 900 ms and then reverses, giving a full pulse every
        // 1.8 s.
        transition.animateFloat(
            initialValue = 1f,
            targetValue = 0.55f,
            animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
            label = "skeleton alpha"
        )
    } else null
    val color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
    val loadingDescription = stringResource(R.string.text_loading)
    // The Genre layout draws its rails flush with the parent, while the other layouts inset them
    // by 16 dp.
    val sidePadding = if (layout == RadioV2SkeletonLayout.Genre) 0f else 16f
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clipToBounds()
            .graphicsLayer { this.alpha = alpha?.value ?: 1f }
            .semantics { contentDescription = loadingDescription }
            .testTag("radio-v2-skeleton"),
        verticalArrangement = Arrangement.spacedBy(28.dp)
    ) {
        // Only the Catalog layout draws the row of four pill chips, which are 44 to 72 dp wide.
        if (layout == RadioV2SkeletonLayout.Catalog) {
            Row(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(44, 72, 64, 68).forEach { width ->
                    Box(Modifier.size(width = width.dp, height = 48.dp).background(color, CircleShape))
                }
            }
        }
        // Genre skips the header-and-hero block, while every other layout draws it.
        if (layout != RadioV2SkeletonLayout.Genre) {
            Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Box(Modifier.height(48.dp), contentAlignment = Alignment.CenterStart) {
                    SkeletonBar(color, 130f, 19f)
                }
                // On a 360 dp screen the box is 328 dp wide after padding, which makes it about
                // 177 dp tall.
                Box(Modifier.fillMaxWidth().aspectRatio(1.85f).background(color, RoundedCornerShape(10.dp)))
                SkeletonBar(color, 150f, 17f)
                SkeletonBar(color, 210f, 13f)
                SkeletonBar(color, 110f, 13f)
            }
        }
        Column(Modifier.padding(start = sidePadding.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            SkeletonBar(color, 140f, 19f)
            // Three 138 dp tiles plus two 12 dp gaps need 438 dp of width. Unbounded wrapping lets
            // the row overflow, and the outer clipToBounds crops it instead of squeezing the
            // tiles.
            Row(
                Modifier.wrapContentWidth(Alignment.Start, unbounded = true),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                repeat(3) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Box(Modifier.size(138.dp).background(color, RoundedCornerShape(6.dp)))
                        SkeletonBar(color, 97f, 13f)
                    }
                }
            }
        }
        Column(Modifier.padding(horizontal = sidePadding.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            SkeletonBar(color, 120f, 19f)
            // Each width becomes one list row: a 48 dp square followed by a bar of that width.
            listOf(180, 140, 200).forEach { width ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(Modifier.size(48.dp).background(color, RoundedCornerShape(6.dp)))
                    SkeletonBar(color, width.toFloat(), 15f)
                }
            }
        }
    }
}

@Composable
fun SkeletonBar(color: Color, width: Float, height: Float) {
    // A corner radius of half the height gives fully round ends; for example, a 19 dp bar gets a
    // 9.5 dp radius.
    Box(
        Modifier
            .size(width.dp, height.dp)
            .background(color, RoundedCornerShape((height / 2).dp))
    )
}
