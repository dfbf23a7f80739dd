/*
 * Small pieces of the radio tab that its screens draw but no file declared, written from their
 * callers: the icons of a category and of a browse node, a detail page's cover image and the
 * badge above its title.
 */
package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoStories
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.Podcasts
import androidx.compose.material.icons.filled.Radio
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** The icon of a kind of content: news, music, stories, learning, podcasts, else radio. */
private fun radioV2KindIcon(kind: String): ImageVector = when (kind.lowercase()) {
    "news" -> Icons.Filled.Newspaper
    "music" -> Icons.Filled.MusicNote
    "culture", "stories" -> Icons.Filled.AutoStories
    "learn" -> Icons.Filled.School
    "podcasts", "podcast" -> Icons.Filled.Podcasts
    else -> Icons.Filled.Radio
}

@Composable
fun RadioV2CategoryIcon(category: RadioV2Category) {
    Icon(
        imageVector = radioV2KindIcon(category.key),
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
