/*
 * Shows a full-screen image pager that fades in while an opening hero overlay fades out, and draws
 * a second overlay when closing. One state, isAnimating, drives both 140 ms fades in opposite
 * directions. The opening overlay's completion callback writes true to it. When the overlay alpha
 * nears zero, imageLoadReady is written false, which gates the opening overlay. Closing goes
 * through requestClose; a set overlayImage draws an outgoing overlay whose completion calls M on
 * navController.
 */
package app.images

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.navigation.NavHostController
import app.pagestyle.PageStyle
import app.imagebrowser.ImageItem

/**
 * The caller owns every MutableState passed in; this composable reads and writes them but creates
 * none.
 */
@Composable
private fun BrowserContent(
    images: List<ImageItem>,
    thumbnail: PageStyle,
    full: PageStyle,
    initialIndex: Int,
    heroImage: ImageItem?,
    startBounds: Rect?,
    initialScale: Float,
    navController: NavHostController,
    pagerState: PagerState,
    userScrollEnabled: Boolean,
    isAnimating: MutableState<Boolean>,
    imageLoadReady: MutableState<Boolean>,
    overlayImage: MutableState<ImageItem?>
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Targets 0 when readPageSyncRequested is true for isAnimating and 1 otherwise;
        // contentAlpha uses the opposite targets, so pager and overlay cross-fade over the same
        // 140 ms.
        val overlayAlpha = animateFloatAsState(
            targetValue = if (readPageSyncRequested(isAnimating)) 0f else 1f,
            animationSpec = tween(durationMillis = 140),
            label = "openingHeroOverlayAlpha"
        )
        // Hides the opening overlay once it has faded out.
        LaunchedEffect(readPageSyncRequested(isAnimating), renderOverlayAlpha(overlayAlpha)) {
            // Keyed on the alpha value, the effect relaunches on each animation frame, and the
            // 0.01 bound treats a nearly finished fade as finished.
            if (readPageSyncRequested(isAnimating) && renderOverlayAlpha(overlayAlpha) <= 0.01f) {
                writeImageLoadReady(imageLoadReady, false)
            }
        }
        val contentAlpha = animateFloatAsState(
            targetValue = if (readPageSyncRequested(isAnimating)) 1f else 0f,
            animationSpec = tween(durationMillis = 140),
            label = "pictureBrowserContentAlpha"
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Reading the state inside graphicsLayer lets alpha changes redraw the layer
                    // without recomposing the pager.
                    this.alpha = renderContentAlpha(contentAlpha)
                },
            contentAlignment = Alignment.Center
        ) {
            HorizontalPager(
                state = pagerState,
                userScrollEnabled = userScrollEnabled,
                key = { absoluteIndex ->
                    val imageAtIndex = images[absoluteIndex]
                    when {
                        // Appending the index keeps keys unique when items share a name or url:
                        // two "a.jpg" items at pages 0 and 3 give "a.jpg#0" and "a.jpg#3". The
                        // name wins when both are non-blank.
                        imageAtIndex.name.isNotBlank() -> "${imageAtIndex.name}#$absoluteIndex"
                        imageAtIndex.url.isNotBlank() -> "${imageAtIndex.url}#$absoluteIndex"
                        else -> "image#$absoluteIndex"
                    }
                }
            ) { page ->
                val imageAtPage = images[page]
                renderImageBrowserPageDirect(
                    image = imageAtPage,
                    page = page,
                    pageCount = images.size,
                    thumbnail = thumbnail,
                    full = full,
                    onRequestClose = {
                        requestClose(
                            pagerState,
                            images,
                            startBounds,
                            initialIndex,
                            navController,
                            isAnimating,
                            overlayImage
                        )
                    }
                )
            }
        }

        // Box draws later children on top, so both overlays cover the pager. This one needs
        // imageLoadReady, heroImage and startBounds.
        if (readImageLoadReady(imageLoadReady)) {
            heroImage?.let { currentHeroImage ->
                startBounds?.let { bounds ->
                    renderHeroOverlay(
                        imageItem = currentHeroImage,
                        startBounds = bounds,
                        initialScale = initialScale,
                        isAnimatingIn = true,
                        alpha = renderOverlayAlpha(overlayAlpha),
                        onEnterComplete = { writePageSyncRequested(isAnimating, true) }
                    )
                }
            }
        }

        val currentOverlayImage = readSelectedPicture(overlayImage)
        if (currentOverlayImage != null && startBounds != null) {
            // Drawn at full alpha with isAnimatingIn false, and skipped without startBounds; M on
            // navController runs only from its completion callback.
            renderHeroOverlay(
                imageItem = currentOverlayImage,
                startBounds = startBounds,
                initialScale = initialScale,
                isAnimatingIn = false,
                alpha = 1f,
                onEnterComplete = {
                    navController.M()
                }
            )
        }
    }
}

/**
 * Called during composition, as in the LaunchedEffect keys, these reads make the composable
 * recompose on each frame of the fade.
 */
private fun renderOverlayAlpha(alpha: androidx.compose.runtime.State<Float>): Float = alpha.value

private fun renderContentAlpha(alpha: androidx.compose.runtime.State<Float>): Float = alpha.value
