/*
 * Shows a full-screen, swipeable gallery of the view model's images, with an optional animated
 * hand-off from and back to a rectangle on the previous screen. PicturesBrowserScreen runs in
 * phases: while an opening HeroOverlay grows the start image from startBounds to its fitted
 * full-screen rectangle, the pager is not composed, and when that animation ends the pager takes
 * over. Each ImageBrowserPage handles its own pinch, pan and double-tap zoom, and writes its scale
 * and pressed pointer count into maps owned by the screen, which uses them to lock paging. Leaving
 * through back or a tap either pops the back stack at once or first plays a closing HeroOverlay
 * that shrinks the image back into startBounds, then pops.
 */
package app.images

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlin.math.roundToInt
import app.imagebrowser.ImageItem
import app.theme.EnglishRadioTheme

/**
 * Hosts the pager and the opening and closing overlays. State flows one way: pages report into
 * pageScales and pagePointerCounts, and the flags below choose which layers are composed. The
 * closing overlay is drawn on top of the pager, which stays composed underneath.
 */
@Composable
fun PicturesBrowserScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: ImageBrowserViewModel = hiltViewModel()
) {
    val images = viewModel.images

    // With an empty list lastIndex is -1, so the upper bound becomes 0 and coerceIn(0, 0) yields 0
    // instead of failing on an inverted range; a stored index of 7 with 5 images becomes 4.
    val startIndex = viewModel.startIndex.coerceIn(0, images.lastIndex.coerceAtLeast(0))
    val startBounds = viewModel.startBounds
    val initialScale = viewModel.initialScale

    val pagerState = rememberPagerState(
        initialPage = startIndex,
        pageCount = { images.size }
    )

    // Zoom level and pressed pointer count reported by each page
    val pageScales = remember { mutableStateMapOf<Int, Float>() }
    val pagePointerCounts = remember { mutableStateMapOf<Int, Int>() }
    // A page that has not reported yet counts as unzoomed with no pointers down, so paging starts
    // enabled; the 1.01 limit below leaves room for float rounding around scale 1.
    val currentScale = pageScales[pagerState.currentPage] ?: 1f
    val currentPointerCount = pagePointerCounts[pagerState.currentPage] ?: 0
    // Paging is only allowed while the current page is neither zoomed nor pinched
    val userScrollEnabled = currentScale <= 1.01f && currentPointerCount <= 1

    val startImage = images.getOrNull(startIndex)
    // The hero animation needs a known start rectangle and a positive width and height, because
    // HeroOverlay fits those dimensions into the screen to find its end rectangle.
    val canAnimateHero = startBounds != null && startImage != null && startImage.width > 0 && startImage.height > 0

    // Both flags are keyed on canAnimateHero and reset if it changes. Without a hero the pager
    // shows at once and the opening overlay never appears; with one, the pager waits until the
    // opening overlay's callback flips both flags.
    var pageSyncRequested by remember(canAnimateHero) { mutableStateOf(!canAnimateHero) }
    var heroFullImageShown by remember(canAnimateHero) { mutableStateOf(canAnimateHero) }
    // Non-null only while the closing animation runs, which also keeps syncSelectedPicture from
    // starting a second close.
    var selectedPicture by remember { mutableStateOf<ImageItem?>(null) }

    // Animates back into the start bounds when possible, otherwise leaves the screen
    fun syncSelectedPicture() {
        // Does nothing before the pager is shown, so back presses and taps during the opening
        // animation are ignored.
        if (pageSyncRequested && selectedPicture == null) {
            val page = pagerState.currentPage
            val img = images.getOrNull(page)
            // The closing animation only runs on the page that was opened; after swiping to
            // another page the screen pops straight away.
            if (startBounds != null && page == startIndex && img != null && img.width > 0 && img.height > 0) {
                selectedPicture = img
                return
            }
            navController.popBackStack()
        }
    }

    // Disabled for an empty list, so the system handles back.
    BackHandler(enabled = images.isNotEmpty()) {
        syncSelectedPicture()
    }

    EnglishRadioTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // During the opening animation the pages, and with them their image requests, are
                // not composed until the opening overlay finishes.
                if (pageSyncRequested) {
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        userScrollEnabled = userScrollEnabled
                    ) { index ->
                        ImageBrowserPage(
                            image = images[index],
                            index = index,
                            total = images.size,
                            loaded = pageScales,
                            pageIndices = pagePointerCounts
                        ) {
                            syncSelectedPicture()
                        }
                    }
                }
                // With visible = true the overlay animates from startBounds to the fitted
                // rectangle while fading in the black backdrop.
                if (heroFullImageShown && startImage != null && startBounds != null) {
                    HeroOverlay(
                        image = startImage,
                        rect = startBounds,
                        fraction = initialScale,
                        visible = true,
                        imageAlpha = 1f
                    ) {
                        // Runs once the opening animation completes; showing the pager and
                        // dropping the overlay in the same change swaps one layer for the other.
                        pageSyncRequested = true
                        heroFullImageShown = false
                    }
                }
                val pic = selectedPicture
                // visible = false starts this overlay at its full-screen rectangle and shrinks it
                // into startBounds before leaving the screen.
                if (pic != null && startBounds != null) {
                    HeroOverlay(
                        image = pic,
                        rect = startBounds,
                        fraction = initialScale,
                        visible = false,
                        imageAlpha = 1f
                    ) {
                        navController.popBackStack()
                    }
                }
            }
        }
    }
}

/**
 * Keeps zoom and pan local to the page and mirrors the scale into loaded and the pressed pointer
 * count into pageIndices under this page's index, which the screen reads to decide whether swiping
 * is allowed. A single tap is forwarded to onTap.
 */
@Composable
private fun ImageBrowserPage(
    image: ImageItem,
    index: Int,
    total: Int,
    loaded: MutableMap<Int, Float>,
    pageIndices: MutableMap<Int, Int>,
    onTap: () -> Unit
) {
    val context = LocalContext.current

    // A blank caption falls back to the title; if both are null or blank, caption is null and only
    // the counter is drawn.
    val caption = image.caption?.takeIf { it.isNotBlank() } ?: image.title?.takeIf { it.isNotBlank() }

    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    var pointerCount by remember { mutableIntStateOf(0) }

    // Scale is clamped to 1..5 after every gesture step; for example, scale 4 with zoomChange 1.5
    // gives 6, which is clamped to 5. Pan offsets build up only while zoomed, and they reset as
    // soon as the scale returns to 1 so the image snaps back to the center.
    val transformState = rememberTransformableState { zoomChange, panChange, _ ->
        scale = (scale * zoomChange).coerceIn(1f, 5f)
        if (scale > 1f) {
            offsetX += panChange.x
            offsetY += panChange.y
        } else {
            offsetX = 0f
            offsetY = 0f
        }
    }

    // The maps are written from effects after composition, so the screen sees a new value on a
    // later recomposition, not in the same frame.
    LaunchedEffect(scale) {
        loaded[index] = scale
    }
    LaunchedEffect(pointerCount) {
        pageIndices[index] = pointerCount
    }

    // A whitespace-only thumbnail URL counts as absent. When it is absent or equal to the full
    // URL, the thumbnail request loads imageUrl and hasSeparateThumbnail is false.
    val thumbnailUrl = image.thumbnailUrl?.trim()?.takeIf { it.isNotEmpty() }
    val hasSeparateThumbnail = thumbnailUrl != null && thumbnailUrl != image.imageUrl
    val thumbnailRequest = remember(thumbnailUrl, image.imageUrl) {
        ImageRequest.Builder(context).data(thumbnailUrl ?: image.imageUrl).crossfade(false).build()
    }
    val fullRequest = remember(image.imageUrl) {
        ImageRequest.Builder(context).data(image.imageUrl).crossfade(false).build()
    }
    // Starts true when there is no separate thumbnail, so the full image is visible at once;
    // otherwise it stays false until the full image's onSuccess, and it resets when the image or
    // its URLs change.
    var isHeroFullImageShown by remember(image.id, image.imageUrl, thumbnailUrl) {
        mutableStateOf(!hasSeparateThumbnail)
    }

    // The full image fades in over 180 ms while the thumbnail fades out over 220 ms, so the full
    // image is opaque before the thumbnail is gone and the black background never shows through.
    val fullImageAlpha by animateFloatAsState(
        if (isHeroFullImageShown) 1f else 0f,
        animationSpec = tween(180),
        label = "fullImageAlpha"
    )
    val thumbnailAlpha by animateFloatAsState(
        if (hasSeparateThumbnail && !isHeroFullImageShown) 1f else 0f,
        animationSpec = tween(220),
        label = "thumbnailAlpha"
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // transformable is enabled only while zoomed or when two or more pointers are down, so a
        // one-finger drag at scale 1 reaches the pager as a swipe. graphicsLayer scales and moves
        // only the drawing; layout and clipToBounds keep the unscaled box.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .pointerInput(index) {
                    // Track how many pointers are down on this page
                    awaitPointerEventScope {
                        // Reads every pointer event without consuming it, so the transform and tap
                        // handlers still receive the same events; the loop restarts only when the
                        // index key changes.
                        while (true) {
                            val event = awaitPointerEvent()
                            pointerCount = event.changes.count { it.pressed }
                        }
                    }
                }
                .transformable(state = transformState, enabled = scale > 1f || pointerCount > 1)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    translationX = offsetX
                    translationY = offsetY
                }
                .pointerInput(index) {
                    // Double-tap switches between scale 1 with cleared offsets and a fixed 2.5x.
                    // Zooming in keeps the current offsets, which are already 0 whenever the scale
                    // is 1.
                    detectTapGestures(
                        onDoubleTap = {
                            if (scale > 1f) {
                                scale = 1f
                                offsetX = 0f
                                offsetY = 0f
                            } else {
                                scale = 2.5f
                            }
                        },
                        onTap = { onTap() }
                    )
                }
        ) {
            // Both layers use Fit, so the thumbnail and the full image fill the same letterboxed
            // area and the crossfade lines up.
            AsyncImage(
                model = thumbnailRequest,
                contentDescription = "Image thumbnail",
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = thumbnailAlpha },
                contentScale = ContentScale.Fit
            )
            AsyncImage(
                model = fullRequest,
                contentDescription = "Image",
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer { alpha = fullImageAlpha },
                onSuccess = { isHeroFullImageShown = true },
                contentScale = ContentScale.Fit
            )
        }

        // The counter is one-based: index 2 of 10 images reads "3 / 10". With a caption it sits
        // above the caption box; otherwise it stands alone at the bottom.
        if (caption != null) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "${index + 1} / $total",
                    color = Color.White,
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(8.dp))
                Surface(
                    shape = MaterialTheme.shapes.small,
                    color = Color(0x66000000)
                ) {
                    Text(
                        text = caption,
                        modifier = Modifier.padding(12.dp),
                        color = Color.White,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        } else {
            Text(
                text = "${index + 1} / $total",
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp),
                color = Color.White,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Moves one image between rect and the rectangle that fits it on screen, driven by progress from 0
 * (at rect) to 1 (fitted). When visible is true it plays 0 to 1 with a spring and fades in a black
 * backdrop; when false it plays 1 to 0 with a 220 ms tween over an opaque backdrop. onTap serves
 * as the completion callback.
 */
@Composable
private fun HeroOverlay(
    image: ImageItem,
    rect: Rect,
    fraction: Float,
    visible: Boolean,
    imageAlpha: Float,
    onTap: () -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // Keyed on visible and the image, so a new direction or a new image starts from the right end
    // instead of reusing the old position.
    val progress = remember(visible, image.id, image.imageUrl) { Animatable(if (visible) 0f else 1f) }
    var fullImageLoaded by remember(image.id, image.imageUrl) { mutableStateOf(false) }

    val description = image.thumbnailUrl?.trim()?.takeIf { it.isNotEmpty() }
    val thumbImage = remember(description, image.imageUrl) {
        ImageRequest.Builder(context).data(description ?: image.imageUrl).crossfade(false).build()
    }
    val highResImage = remember(image.imageUrl) {
        ImageRequest.Builder(context).data(image.imageUrl).crossfade(false).build()
    }

    // Not keyed on visible. If the effect is cancelled by a key change or by leaving composition,
    // animateTo throws CancellationException and onTap is never called.
    LaunchedEffect(image.id, image.imageUrl, rect) {
        if (visible) {
            progress.animateTo(1f, animationSpec = spring(dampingRatio = 0.96f, stiffness = 400f))
        } else {
            progress.animateTo(0f, animationSpec = tween(220))
        }
        onTap()
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = imageAlpha }
    ) {
        // Example: a 1080 x 1920 px container and a 2000 x 1000 image fit at min(0.54, 1.92) =
        // 0.54, giving 1080 x 540 centered at top (1920 - 540) / 2 = 690, so targetRect is (0,
        // 690, 1080, 1230).
        val pxW = with(density) { maxWidth.toPx() }
        val pxH = with(density) { maxHeight.toPx() }
        val containerRect = Rect(Offset.Zero, Size(pxW, pxH))
        val targetRect = centeredTargetRect(
            containerRect,
            fitSize(Size(image.width.toFloat(), image.height.toFloat()), containerRect.size)
        )
        // The spring can overshoot 1 slightly; lerpFloat clamps the fraction, so the rectangle
        // stops at targetRect instead of growing past it.
        val renderRect = lerpRect(rect, targetRect, progress.value)
        // fraction is treated as a radius in pixels: it is converted to dp and shrinks to 0 as
        // progress reaches 1, so the corners are rounded at rect and square at full screen.
        val shape = RoundedCornerShape(with(density) { lerpFloat(fraction, 0f, progress.value).toDp() })
        // On close the backdrop stays fully black, which hides the pager underneath while the
        // image shrinks.
        val dim = if (visible) lerpFloat(0f, 1f, progress.value) else 1f
        // The thumbnail and the full image crossfade over 100 ms once the full image reports
        // success; until then only the thumbnail is visible.
        val thumbAlpha: Float by animateFloatAsState(
            targetValue = if (fullImageLoaded) 0f else 1f,
            animationSpec = tween(durationMillis = 100),
            label = "heroThumbAlpha"
        )
        val fullAlpha: Float by animateFloatAsState(
            targetValue = if (fullImageLoaded) 1f else 0f,
            animationSpec = tween(durationMillis = 100),
            label = "heroFullAlpha"
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = dim))
        )
        HeroImageViewport(
            rect = renderRect,
            shape = shape,
            thumbImage = thumbImage,
            highResImage = highResImage,
            thumbAlpha = thumbAlpha,
            fullAlpha = fullAlpha,
            imageActuallyLoadedCallback = { fullImageLoaded = true }
        )
    }
}

/**
 * Places both layers at rect in pixels, rounding the offset and converting the size to dp, and
 * clips them to shape. Crop fills the moving rectangle. At progress 1 that rectangle has the
 * image's aspect ratio, so Crop shows the whole image just as the pager's Fit does, and the swap
 * has no visible jump.
 */
@Composable
private fun HeroImageViewport(
    rect: Rect,
    shape: Shape,
    thumbImage: ImageRequest,
    highResImage: ImageRequest,
    thumbAlpha: Float,
    fullAlpha: Float,
    imageActuallyLoadedCallback: () -> Unit
) {
    val density = LocalDensity.current
    Box(
        modifier = Modifier
            .offset { IntOffset(rect.left.roundToInt(), rect.top.roundToInt()) }
            .size(
                with(density) { (rect.right - rect.left).toDp() },
                with(density) { (rect.bottom - rect.top).toDp() }
            )
            .clip(shape)
            .clipToBounds()
    ) {
        AsyncImage(
            model = thumbImage,
            contentDescription = "Image thumbnail",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = thumbAlpha },
            contentScale = ContentScale.Crop
        )
        // onSuccess reports the full image so that HeroOverlay can fade the thumbnail out.
        AsyncImage(
            model = highResImage,
            contentDescription = "Image",
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { alpha = fullAlpha },
            onSuccess = { imageActuallyLoadedCallback() },
            contentScale = ContentScale.Crop
        )
    }
}

// Rect of the given size centered inside the container
private fun centeredTargetRect(container: Rect, size: Size): Rect {
    // A size larger than the container would give a negative offset and overflow evenly on both
    // sides; fitSize never returns more than the bounds, so the result stays inside.
    val left = container.left + (container.right - container.left - size.width) / 2f
    val top = container.top + (container.bottom - container.top - size.height) / 2f
    return Rect(left, top, size.width + left, size.height + top)
}

/**
 * Example: lerpFloat(10f, 0f, 0.25f) = 7.5f. A fraction of 1.2 is clamped to 1 and returns stop.
 */
private fun lerpFloat(start: Float, stop: Float, fraction: Float): Float {
    return start + (stop - start) * fraction.coerceIn(0f, 1f)
}

/**
 * Each edge is interpolated on its own, so position and size change together: at t = 0.5, halfway
 * from (0, 0, 100, 100) to (0, 690, 1080, 1230), the result is (0, 345, 590, 665).
 */
private fun lerpRect(from: Rect, to: Rect, t: Float): Rect {
    return Rect(
        lerpFloat(from.left, to.left, t),
        lerpFloat(from.top, to.top, t),
        lerpFloat(from.right, to.right, t),
        lerpFloat(from.bottom, to.bottom, t)
    )
}

// Scales the source size to fit inside the bounds; falls back to the bounds when either size is empty
private fun fitSize(source: Size, bounds: Size): Size {
    if (source.width <= 0f || source.height <= 0f || bounds.width <= 0f || bounds.height <= 0f) {
        return bounds
    }
    // Takes the smaller ratio so that both sides fit, scaling up as well as down: a 1000 x 2000
    // source in 1080 x 1920 bounds has ratios 1.08 and 0.96, so the result is 960 x 1920.
    val scale = minOf(bounds.width / source.width, bounds.height / source.height)
    return Size(source.width * scale, source.height * scale)
}
