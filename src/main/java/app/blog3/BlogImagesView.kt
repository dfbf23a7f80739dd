/*
 * Renders a blog's images, up to ten: nothing when there are none, one sized image for a single
 * entry, or a horizontally scrolling carousel for several. Both image layouts record each tile's
 * window bounds on layout and pass them, with the tile's corner radius in pixels, to
 * onImageSelected on click. The carousel pairs a ScrollState with an Animatable offset that
 * CarouselNestedScrollConnection nudges on leftover drag and springs back after a fling. A
 * coroutine keyed on the scroll value widens the clipping box near the ends of the row.
 */
package app.blog3

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import blog.BlogImageMetaData
import app.blog5.BlogInfoWrapper
import app.blog.ui.Dimens
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min

@Composable
fun BlogImagesView(blog: BlogInfoWrapper,
  onImageSelected: (String, String, Rect, Float) -> Unit,
  modifier: Modifier = Modifier) {
  // Only the first ten images are shown; the list is rebuilt only when the owner or the image list
  // changes.
  val blogImages = remember(blog.ownerId, blog.images) {
    blog.images.take(10)
  }
  if (blogImages.isEmpty()) {
    return
  }

  if (blogImages.size == 1) {
    SingleBlogImageView(
      blog = blog,
      image = blogImages.first(),
      onImageSelected = onImageSelected,
      modifier = modifier,
    )
    return
  }

  MultiBlogImagesCarousel(
    blog = blog,
    images = blogImages,
    onImageSelected = onImageSelected,
    modifier = modifier,
  )
}

@Composable
private fun MultiBlogImagesCarousel(blog: BlogInfoWrapper,
  images: List<BlogImageMetaData>,
  onImageSelected: (String, String, Rect, Float) -> Unit,
  modifier: Modifier = Modifier) {

  // BoxWithConstraints supplies maxWidth, which drives every size below.
  BoxWithConstraints(modifier = modifier.fillMaxWidth().zIndex(0f)) {
    val density = LocalDensity.current
    val containerWidthDp = maxWidth
    val panelWidthDp = Dimens.totalWidth.dp + containerWidthDp
    val spacingDp = Dimens.dotSize.dp
    // When computeItemWidth gives null, the fallback fits about 1.55 items per container width,
    // floored at 72. With a 360 width and spacing 8: (360 + 8) / 1.55 - 8 ≈ 229.4, so items are
    // about 229.4 wide and 309.7 tall (1.35 times the width).
    val itemWidthDp = (remember(containerWidthDp, panelWidthDp) {
      computeItemWidth(
        panelWidth = containerWidthDp.value,
        containerWidth = panelWidthDp.value,
        spacing = spacingDp.value,
        targetVisibleItems = 8f,
        minimumItemWidth = 0.01f,
        maximumItemWidthFraction = 0.85f,
      )
    } ?: ((containerWidthDp.value + spacingDp.value) / 1.55f - spacingDp.value).coerceAtLeast(72f)).dp
    val itemHeightDp = itemWidthDp * 1.35f
    val sidePaddingDp = Dimens.totalWidth.dp
    val overscrollLimitDp = 26.dp

    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The expansion values and the offset are reset when the blog owner changes, so a recycled
    // carousel starts flat.
    var leadingExpandPx by remember(blog.ownerId) { mutableFloatStateOf(0f) }
    var trailingExpandPx by remember(blog.ownerId) { mutableFloatStateOf(0f) }
    val dynamicOffset = remember(blog.ownerId) { Animatable(0f) }

    val itemWidthPx = with(density) { itemWidthDp.toPx() }
    val spacingPx = with(density) { spacingDp.toPx() }
    val containerWidthPx = with(density) { containerWidthDp.toPx() }
    val sidePaddingPx = with(density) { sidePaddingDp.toPx() }
    val overscrollLimitPx = with(density) { overscrollLimitDp.toPx() }
    val endPaddingPx = with(density) { 2.dp.toPx() }
    // Full row length: items plus gaps between them plus the 2dp end padding; maxScrollPx is how
    // far that overflows the container, or 0 if it fits.
    val rowWidthPx = images.size * itemWidthPx + (images.size - 1).coerceAtLeast(0) * spacingPx + endPaddingPx
    val maxScrollPx = (rowWidthPx - containerWidthPx).coerceAtLeast(0f)

    // Shift is the distance already scrolled, capped at sidePaddingPx and at the distance left to
    // the end. With padding 16 and max 500: scroll 10 gives 10, scroll 495 gives 5.
    val previousScroll = remember(scrollState.value, scrollState.maxValue, sidePaddingPx) {
      min(scrollState.value.toFloat(), sidePaddingPx).coerceAtMost(
        (scrollState.maxValue - scrollState.value).coerceAtLeast(0).toFloat()
      )
    }

    val nestedScrollConnection = remember(scrollState, overscrollLimitPx, dynamicOffset) {
      CarouselNestedScrollConnection(
        animatable = dynamicOffset,
        maxOffset = overscrollLimitPx,
        scope = scope,
      )
    }

    // Because scrollState.value is a key, this effect restarts on every scroll change, and
    // snapshotFlow then emits the current clamped position.
    LaunchedEffect(scrollState.value, blog.ownerId, maxScrollPx, sidePaddingPx) {
      snapshotFlow { scrollState.value.toFloat() }
        .map { it.coerceIn(0f, maxScrollPx) }
        .distinctUntilChanged()
        .collectLatest { current ->
          val estimatedPx = when {
            // Within 4px of either end, an expansion already above 4px is kept as is and the rest
            // of the pass is skipped.
            current <= 4f -> leadingExpandPx.takeIf { it > 4f }
            current >= maxScrollPx - 4f -> trailingExpandPx.takeIf { it > 4f }
            else -> null
          }

          if (estimatedPx != null) {
            return@collectLatest
          }

          // Distance from both ends in pixels
          val distanceFromStart = current
          val distanceFromEnd = maxScrollPx - current

          val endDistance = when {
            distanceFromStart <= sidePaddingPx -> distanceFromStart.coerceAtLeast(0.0f)
            // Near the end, the width is the side padding plus the whole scroll range, clamped to
            // 0..4 times the side padding.
            distanceFromEnd <= sidePaddingPx -> (sidePaddingPx + maxScrollPx).coerceIn(0.0f..sidePaddingPx * 4f)
            else -> 0f
          }

          // In the start branch endDistance equals current, so the ratio below is always 1 and the
          // angle is 0.85π (sin ≈ 0.454). At current 10: trailing gets 10 * (0.8 - 0.34) = 4.6 and
          // leading gets 10 * (0.2 + 0.34) = 5.4.
          if (endDistance > 5.0f) {
            val radians = (current / endDistance.coerceAtLeast(0.0f))
              .coerceIn(0.0f, 1.0f)
              .times(0.85f)
              .times(PI.toFloat())
            val removeFromEnd = endDistance * (0.8f - 0.75f * kotlin.math.sin(radians))
            val addToStart = endDistance * (0.2f + 0.75f * kotlin.math.sin(radians))
            // max() lets the expansions only grow while scrolling stays near an end; they drop
            // back to zero only in the else branch.
            leadingExpandPx = max(leadingExpandPx, addToStart)
            trailingExpandPx = max(trailingExpandPx, removeFromEnd)
          } else {
            leadingExpandPx = 0f
            trailingExpandPx = 0f
          }
        }
    }

    Box(modifier = Modifier.fillMaxWidth()) {
      // requiredWidth ignores the parent's width limit, and CenterEnd alignment makes the extra
      // trailing width extend to the left.
      Box(modifier = Modifier
        .requiredWidth(containerWidthDp + with(density) { trailingExpandPx.toDp() })
        .height(itemHeightDp)
        .align(Alignment.CenterEnd)
        .clip(RoundedCornerShape(Dimens.sectionSpacing.dp))
        ) {
      Row(
        modifier = Modifier
          .nestedScroll(nestedScrollConnection)
          .horizontalScroll(scrollState, reverseScrolling = false)
          .padding(
            end = 2.dp,
          )
          .graphicsLayer {
            // The layer translation moves the drawing only, not the scroll position, so taps and
            // measured bounds follow the shifted drawing.
            translationX = previousScroll + dynamicOffset.value
          },
        horizontalArrangement = Arrangement.spacedBy(spacingDp),
        verticalAlignment = Alignment.Top,
      ) {
        images.forEach { image ->
          val imageSize = remember(blog.ownerId, image.imageId) {
            // Holds the tile's last window bounds; it is Rect.Zero until the first layout pass.
            mutableStateOf(Rect.Zero)
          }
          Box(modifier = Modifier
            .width(itemWidthDp)
            .height(height = itemHeightDp)
            .clip(RoundedCornerShape(Dimens.sectionSpacing.dp))
            .onGloballyPositioned { coordinates ->
              imageSize.value = coordinates.boundsInWindow()
            }
            .clickable {
              // The corner radius is converted to pixels so the receiver can match the tile's
              // clipping shape.
              onImageSelected(blog.ownerId, image.imageId, imageSize.value, with(density) { Dimens.sectionSpacing.dp.toPx() })
            }) {
            AsyncImage(
              model = ImageRequest.Builder(LocalContext.current)
                .data(image.imageUrl.ifBlank { image.thumbUrl })
                .crossfade(true)
                .build(),
              contentDescription = null,
              modifier = Modifier
                .fillMaxWidth()
                .height(itemHeightDp),
              contentScale = ContentScale.Crop,
            )
          }
        }
      }
      }
    }
  }
}

@Composable
private fun SingleBlogImageView(
  blog: BlogInfoWrapper,
  image: BlogImageMetaData,
  onImageSelected: (String, String, Rect, Float) -> Unit,
  modifier: Modifier = Modifier,
) {
  val configuration = LocalConfiguration.current
  val screenWidth = configuration.screenWidthDp.dp
  val density = LocalDensity.current
  val imageSize = remember(blog.ownerId, image.imageId) {
    mutableStateOf(Rect.Zero)
  }
  // Width is the panel width or the screen width less two small spacings, whichever is smaller.
  val maxWidth = minOf(
    Dimens.panelWidth.dp,
    screenWidth - Dimens.smallSpacing.dp * 2,
  ).value
  val displaySize = remember(image.imageWidth, image.imageHeight, maxWidth) {
    computeImageSize(image.imageWidth, image.imageHeight, maxWidth)
  }
  Box(modifier = modifier.width(displaySize.width.dp).height(displaySize.height.dp)
    .clip(RoundedCornerShape(Dimens.sectionSpacing.dp))
    .onGloballyPositioned { coordinates ->
      imageSize.value = coordinates.boundsInWindow()
    }
    .clickable {
      onImageSelected(blog.ownerId, image.imageId, imageSize.value, with(density) { Dimens.sectionSpacing.dp.toPx() })
  }) {
    AsyncImage(
      model = ImageRequest.Builder(LocalContext.current)
        .data(image.imageUrl.ifBlank { image.thumbUrl })
        .crossfade(true)
        .build(),
      contentDescription = null,
      modifier = Modifier.fillMaxSize(),
      contentScale = if (image.imageWidth > 0 && image.imageHeight > 0) {
        // Crop is used only when both dimensions are known; otherwise the image fills the width.
        ContentScale.Crop
      } else {
        ContentScale.FillWidth
      },
    )
  }
}

private fun computeImageSize(
  width: Int,
  height: Int,
  maxWidth: Float
): IntSize {
  val maxWidthInt = maxWidth.toInt()
  // Unknown dimensions give a fixed 220 height at the full maximum width.
  if (width <= 0 || height <= 0) return IntSize(maxWidthInt, 220)
  val ratio = height.toFloat() / width.toFloat()
  // Height follows the aspect ratio and is then clamped between thumbnailWidth and cardWidth. For
  // 800x600 at width 300 the ratio is 0.75, so the height is 225 before the clamp.
  val calculatedHeight = min(
    max((maxWidthInt * ratio).toInt(), Dimens.thumbnailWidth.toInt()),
    Dimens.cardWidth.toInt(),
  )
  return IntSize(
    min(maxWidthInt, Dimens.panelWidth.toInt()),
    calculatedHeight
  )
}

private fun computeItemWidth(
  panelWidth: Float,
  containerWidth: Float,
  spacing: Float,
  targetVisibleItems: Float,
  minimumItemWidth: Float,
  maximumItemWidthFraction: Float,
): Float? {
  // Returns null on non-positive widths or negative spacing or target; the caller then uses its
  // own fallback.
  if (panelWidth <= 0f || containerWidth <= 0f || spacing < 0f || targetVisibleItems < 0f) return null

  val cappedContainerWidth = containerWidth - spacing * 3f
  val tightMinimum = max((panelWidth - spacing) / 2f, cappedContainerWidth / 4f) + minimumItemWidth
  // With panelWidth 360, containerWidth 400, spacing 8 and target 8: the capped width is 376,
  // tightMinimum is 176.01, and the maximum is min(352, 92) = 92, so the function returns null.
  val maximumItemWidth = min(panelWidth - targetVisibleItems, (cappedContainerWidth - targetVisibleItems) / 4f)

  if (tightMinimum >= maximumItemWidth) {
    return null
  }

  val normalized = maximumItemWidthFraction.coerceIn(0f, 1f)
  // The fraction, clamped to 0..1, places the width between the two bounds; 0.85 lands near the
  // maximum.
  val suggestedWidth = tightMinimum + (maximumItemWidth - tightMinimum) * normalized
  return min(maximumItemWidth, suggestedWidth)
}
