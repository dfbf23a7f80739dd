/*
 * Shared building blocks for the radio detail and browse screens: a header bar, a square cover
 * hero, a drill-in chip row, plus pure helpers that resolve a browse path and link program
 * sections to shelves. The composables are stateless and take their data and callbacks from the
 * caller. Only rememberIsKeyVisible holds state, and it reads the caller's LazyListState. The
 * helpers do no UI work, so they can be used before composing.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Detail top bar: centered title, optional back button on the left and
 * optional trailing content on the right.
 */
@Composable
fun DetailHeader(title: String, onBack: (() -> Unit)?, trailing: (@Composable () -> Unit)? = null) {
    // The 48dp Box stacks its three children. The title is centered across the full width, while
    // the back button and the trailing slot overlay it at the start and end edges.
    Box(modifier = Modifier.fillMaxWidth().height(48.dp), contentAlignment = Alignment.Center) {
        // Title centered, kept clear of the 54dp side slots
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 54.dp).semantics { heading() },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )

        // With a null onBack no button is drawn, but the title keeps its 54dp side padding, so it
        // stays centered either way.
        if (onBack != null) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.align(Alignment.CenterStart).testTag("radio-v2-detail-back")
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }

        // Trailing content is wrapped in its own Box so it can be aligned to the end edge whatever
        // its size.
        if (trailing != null) {
            Box(modifier = Modifier.align(Alignment.CenterEnd)) {
                trailing()
            }
        }
    }
}

/**
 * Find a node by path (list of IDs).
 * A single-element path also matches the direct children of [nodes].
 */
fun findBrowseNodeByPath(nodes: List<RadioBrowseNode>, path: List<String>): RadioBrowseNode? {
    // A one-element path checks top-level ids first and then one level down. For ["b"], a
    // top-level "b" wins over a child "b" of any node. Deeper levels are never searched.
    if (path.size == 1) {
        return nodes.find { it.id == path[0] }
            ?: nodes.asSequence().flatMap { it.children.orEmpty() }.find { it.id == path[0] }
    }
    // current holds the siblings at the depth being matched, and found holds the last match.
    var current = nodes
    var found: RadioBrowseNode? = null
    for (id in path) {
        // A missing id at any depth ends the walk with null. For ["a","x"], when "a" has no child
        // "x" the result is null, not "a".
        found = current.find { it.id == id } ?: return null
        current = found.children ?: emptyList()
    }
    // An empty path skips the loop, so it returns null.
    return found
}

/**
 * Square detail cover (at most 560dp wide) with a gradient scrim, an optional
 * eyebrow badge and the title pinned to the bottom-left.
 */
@Composable
fun DetailHero(items: List<RadioBrowseNode>, title: String, eyebrow: String, subtitle: String, highlighted: Boolean, imageUrl: String, modifier: Modifier) {
    // The outer Box centers the hero horizontally when the screen is wider than 560dp.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // widthIn caps the width, fillMaxWidth takes up to that cap, and aspectRatio(1f) makes the
        // height equal to the width. On a 400dp-wide screen the result is a 400x400 square.
        Box(modifier = Modifier.widthIn(max = 560.dp).fillMaxWidth().aspectRatio(1f)) {
            // The caller's modifier is applied to the cover only, after matchParentSize, so it
            // cannot change the hero's square bounds.
            DetailCover(
                items,
                Modifier.matchParentSize().then(modifier).testTag("radio-v2-detail-cover"),
                highlighted,
                subtitle,
                highlighted,
                0f,
                imageUrl
            )
            // Scrim: dims the top, clears the middle, darkens the text area and fades into the background
            Box(
                modifier = Modifier.matchParentSize().background(
                    Brush.verticalGradient(
                        0f to Color.Black.copy(alpha = 0.24f),
                        0.32f to Color.Transparent,
                        0.78f to Color.Black.copy(alpha = 0.7f),
                        1f to MaterialTheme.colorScheme.background
                    )
                )
            )
            // The text column is drawn after the scrim, so it sits on the darkened lower area. The
            // 34dp bottom padding keeps it above the final stop, where the gradient fades into the
            // background color.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 34.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // An empty eyebrow drops the badge completely, so no space is left for it.
                if (eyebrow.isNotEmpty()) {
                    EyebrowBadge {
                        Text(eyebrow)
                    }
                }
                Text(
                    text = title,
                    modifier = Modifier.semantics { heading() }.testTag("radio-v2-detail-title"),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
        }
    }
}

/** Remembers whether the item with [key] is currently laid out in [listState]. */
@Composable
fun rememberIsKeyVisible(listState: LazyListState, key: String): Boolean {
    // Keying remember on both listState and key rebuilds the derived state when either one
    // changes.
    return remember(listState, key) {
        // derivedStateOf re-reads visibleItemsInfo on scroll, but readers recompose only when the
        // Boolean result flips.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.any { it.key == key } }
    }.value
}

/**
 * A browse node drill-in row: 48dp tall, an outlined label with a trailing arrow.
 */
@Composable
fun BrowseNodeRow(node: RadioBrowseNode, enabled: Boolean, onClick: () -> Unit) {
    // shortTitle is preferred, and title is used when it is null.
    val label = node.shortTitle ?: node.title
    // The outer Box provides the 48dp touch target and handles the click. It also carries the
    // label as its content description, so the smaller outlined chip inside can stay compact.
    Box(
        modifier = Modifier
            .padding(start = 6.dp)
            .height(48.dp)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .semantics { contentDescription = label }
            .testTag("radio-v2-browse-" + node.id),
        contentAlignment = Alignment.Center
    ) {
        // The circular border is drawn before the padding, so it encloses both the text and the
        // arrow.
        Row(
            modifier = Modifier
                .border(1.dp, MaterialTheme.colorScheme.onSurfaceVariant, CircleShape)
                .padding(horizontal = 11.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row itself carries the label for accessibility
            Text(
                text = label,
                modifier = Modifier.clearAndSetSemantics { },
                maxLines = 1,
                style = MaterialTheme.typography.labelLarge
            )
            // The arrow has no content description because the Box's label already describes the
            // row.
            Icon(
                Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
        }
    }
}

/** Pair programs with their corresponding shelf sections using the `mergeInto` field. */
fun pairProgramsWithShelves(sections: List<RadioV2Section>): Map<String, RadioV2Section> {
    // Only non-empty shelves can be targets. If two shelves share an id, associateBy keeps the
    // last one.
    val shelves = sections.filter { it.kind == "shelf" && it.items.isNotEmpty() }.associateBy { it.id }
    // The result maps each program's id to the shelf named by its mergeInto. For example, a
    // program "p1" with mergeInto "s1", plus a non-empty shelf "s1", gives {"p1" to s1}. Programs
    // with a null mergeInto, or pointing to a missing or empty shelf, are dropped. If program ids
    // repeat, toMap keeps the last pair.
    return sections
        .filter { it.kind == "programs" && it.items.isNotEmpty() }
        .mapNotNull { program ->
            program.mergeInto?.let { shelfId -> shelves[shelfId]?.let { shelf -> program.id to shelf } }
        }
        .toMap()
}
