/*
 * Small pieces of the radio tab that its screens draw but no file declared, written from their
 * callers: the icons of a category and of a browse node, a detail page's cover image and the
 * badge above its title, a shelf's header and its two kinds of card.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Podcasts
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valsania.englishradio.R
import unnamed.PlaybackStatus

/** The icon of a kind of content: news, music, stories, learning, podcasts, else radio. */
private fun radioV2KindIcon(kind: String): ImageVector = when (kind.lowercase()) {
    "news" -> Icons.Filled.Newspaper
    "music" -> Icons.Filled.MusicNote
    "culture", "stories" -> Icons.Filled.AutoStories
    "learn" -> Icons.Filled.School
    "podcasts", "podcast" -> Icons.Filled.Podcasts
    else -> Icons.Filled.Radio
}

/** A browse category's icon, from the kind it names (its icon key, else its category). */
@Composable
fun RadioV2CategoryIcon(category: RadioBrowseNode) {
    Icon(
        imageVector = radioV2KindIcon(category.icon ?: category.category),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

/** A browse node's own icon when it has one, else the icon of its category. */
@Composable
fun RadioNodeIcon(node: RadioBrowseNode) {
    val url = node.iconURL
    if (!url.isNullOrBlank()) {
        AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(24.dp))
    } else {
        Icon(
            imageVector = radioV2KindIcon(node.icon ?: node.category),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * A detail page's cover: the image filling the given bounds. Without an image (or while it
 * loads) the bounds show the surface colour, and the title drawn over it stays readable.
 */
@Composable
fun DetailCover(
    items: List<RadioBrowseNode>,
    modifier: Modifier,
    highlighted: Boolean,
    subtitle: String,
    selected: Boolean,
    cornerRadius: Float,
    imageUrl: String,
) {
    Surface(modifier = modifier, shape = RoundedCornerShape(cornerRadius.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        if (imageUrl.isNotBlank()) {
            AsyncImage(model = imageUrl, contentDescription = subtitle, contentScale = ContentScale.Crop)
        }
    }
}

/** A small rounded label shown above a detail page's title. */
@Composable
fun EyebrowBadge(content: @Composable () -> Unit) {
    Surface(shape = RoundedCornerShape(50), color = MaterialTheme.colorScheme.primaryContainer) {
        Box(modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)) {
            ProvideTextStyle(MaterialTheme.typography.labelMedium) {
                content()
            }
        }
    }
}

/**
 * A shelf's title row: the title opens the shelf when onHeaderClick is given, and an arrow
 * button shows more when onMore is given.
 */
@Composable
fun ShelfHeader(title: String, onHeaderClick: (() -> Unit)?, sectionId: String, onMore: (() -> Unit)?, sidePadding: Float) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = sidePadding.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .semantics { heading() }
                .then(if (onHeaderClick != null) Modifier.clickable(onClick = onHeaderClick) else Modifier),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
        if (onMore != null) {
            IconButton(onClick = onMore, modifier = Modifier.testTag("radio-v2-shelf-more-$sectionId")) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = stringResource(R.string.radio_v2_view_all))
            }
        }
    }
}

/**
 * A station or episode card of a shelf: artwork, title, and a play button that shows the pick's
 * playback state; the heart saves or unsaves it when onAddFavorite is given.
 */
@Composable
fun RadioV2ChannelCard(
    pick: ForYouPick,
    onPlay: () -> Unit,
    controls: RadioV2Controls,
    onAddFavorite: ((ForYouPick) -> Unit)?,
    onRemoveFavorite: (ForYouPick) -> Unit,
) {
    val status = controls.statusFor(pick)
    Card(modifier = Modifier.width(148.dp).clickable(onClick = onPlay)) {
        Column {
            AsyncImage(
                model = pick.art,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = pick.title,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                IconButton(onClick = onPlay) {
                    when (status) {
                        PlaybackStatus.LOADING -> CircularProgressIndicator(modifier = Modifier.size(20.dp))
                        PlaybackStatus.PLAYING -> Icon(Icons.Filled.Pause, contentDescription = stringResource(R.string.fy_pause_playback))
                        else -> Icon(Icons.Filled.PlayArrow, contentDescription = stringResource(R.string.fy_play))
                    }
                }
                if (onAddFavorite != null) {
                    IconButton(onClick = { onAddFavorite(pick) }) {
                        Icon(Icons.Filled.FavoriteBorder, contentDescription = stringResource(R.string.fy_save))
                    }
                } else {
                    IconButton(onClick = { onRemoveFavorite(pick) }) {
                        Icon(Icons.Filled.Favorite, contentDescription = stringResource(R.string.fy_unsave))
                    }
                }
            }
        }
    }
}

/** A browse card of a shelf: the node's picture (its featured one first) and its name. */
@Composable
fun RadioV2BrowseCard(name: String, featuredImageUrl: String?, imageUrl: String?, onOpen: () -> Unit) {
    Card(modifier = Modifier.width(148.dp).clickable(onClick = onOpen)) {
        Column {
            AsyncImage(
                model = featuredImageUrl ?: imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                contentScale = ContentScale.Crop,
            )
            Text(
                text = name,
                modifier = Modifier.padding(8.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/** Filters the For You list by one topic when its chip is tapped. */
internal class FilterChipClickHandler(private val topic: String, private val onFilter: kotlin.jvm.functions.Function1<String, Unit>) : () -> Unit {
    override fun invoke() {
        onFilter(topic)
    }
}
