/*
 * Renders one text blog entry as a vertical stack: an optional expandable body text, an optional
 * tappable link-preview card built from an OpenGraphResult, the entry's images, and a bottom gap.
 * TextBlogRow is the entry point and decides which parts appear. ExpandableBlogText keeps its
 * expanded flag in saveable state keyed on the entry, so it survives recreation but resets when
 * the entry changes.
 */
package app.blog3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextOverflow
import app.blog5.BlogInfoWrapper
import app.blog.ui.Dimens
import app.opengraph.OpenGraphResult

@Composable
fun BlogLinkPreview(openGraphResult: OpenGraphResult) {
    val uriHandler = LocalUriHandler.current

    val title = openGraphResult.title ?: ""
    val description = openGraphResult.description ?: ""
    val url = openGraphResult.url ?: ""

    Column(
        modifier =
        Modifier
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(Dimens.cornerRadius))
            .clickable { openUrl(uriHandler, url) }
            .defaultMinSize(minHeight = Dimens.linkPreviewMinHeight)
            .padding(Dimens.smallSpacing)
    ) {
        if (title.isNotBlank()) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium
            )
        }
        if (description.isNotBlank()) {
            Text(
                text = description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
                modifier =
                Modifier
                    .padding(top = Dimens.tinySpacing)
            )
        }
        // Unlike title and description, the url line is drawn even when blank; TextBlogRow avoids
        // that case by only building the card for a non-blank url.
        Text(
            text = url,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
            modifier =
            Modifier
                .padding(top = Dimens.tinySpacing)
        )
    }
}

private fun openUrl(uriHandler: UriHandler, url: String) {
    uriHandler.openUri(url)
}

@Composable
fun ExpandableBlogText(
    text: String,
    title: String
) {
    // Whether the text is expanded; it is keyed on text and title, so a different entry starts
    // collapsed again.
    val state = rememberSaveable(text, title) { mutableStateOf(false) }
    // Whether the collapsed layout was cut off; this is plain remember, so after recreation it is
    // measured again on the first layout.
    val isOverflowing = remember(text, title) { mutableStateOf(false) }
    
    // Only title is drawn; text serves just as a state key. Example: a 35-line title shows 20
    // lines with an ellipsis and hasVisualOverflow is true, while a 10-line title never overflows
    // and gets no toggle.
    Text(
        text = title,
        color = MaterialTheme.colorScheme.onSurface,
        maxLines = if (state.value) Int.MAX_VALUE else 20,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { layout: TextLayoutResult ->
            // Overflow is only measured while collapsed, so the toggle stays once expanded
            if (!state.value) {
                isOverflowing.value = layout.hasVisualOverflow
            }
        },
        style = MaterialTheme.typography.bodyLarge.copy(fontSize = Dimens.blogTextSize)
    )

    // Showing the toggle while expanded keeps "Show less" reachable even though overflow is no
    // longer measured.
    if (isOverflowing.value || state.value) {
        Row(
            modifier =
            Modifier
                .background(
                    MaterialTheme.colorScheme.surface.copy(alpha = 0.75f),
                    RoundedCornerShape(12)
                )
                .clickable { state.value = !state.value }
                .padding(horizontal = Dimens.buttonHorizontalPadding, vertical = Dimens.tinySpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector =
                if (state.value) {
                    Icons.Filled.KeyboardArrowUp
                } else {
                    Icons.Filled.KeyboardArrowDown
                },
                contentDescription = null,
                modifier = Modifier.size(Dimens.iconSize)
            )
            Text(
                text = if (state.value) "Show less" else "Show more",
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

@Composable
fun TextBlogRow(
    blog: BlogInfoWrapper,
    onImageSelected: @Composable (BlogInfoWrapper, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The body text comes from metaData.content, while uuid only keys ExpandableBlogText's state
    // per entry.
    val hasTitle = blog.metaData.content.isNotBlank()
    
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Dimens.rowSpacing)
    ) {
        if (hasTitle) {
            ExpandableBlogText(
                text = blog.uuid,
                title = blog.metaData.content
            )
        }
        
        blog.preview?.let { openGraph ->
            if (!openGraph.url.isNullOrBlank()) {
                BlogLinkPreview(openGraphResult = openGraph)
            }
        }
        
        // onImageSelected is a composable lambda, so it is passed through unchanged rather than
        // called here.
        BlogImages(blog = blog, onImageSelected = onImageSelected)
        
        // spacedBy also puts rowSpacing before this Spacer, so the gap below an entry is
        // rowSpacing plus mediumSpacing.
        Spacer(
            modifier = Modifier.height(Dimens.mediumSpacing)
        )
    }
}
