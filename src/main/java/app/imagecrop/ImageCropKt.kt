/*
 * Shows a full-screen dialog that loads an image from a content Uri, lets the user pan and
 * pinch-zoom it inside a fixed square, and saves the visible square as a 1024×1024 JPEG in the
 * cache directory. Decoding runs on the IO dispatcher in an effect keyed on the Uri. Gestures
 * update shared scale and offset state, which computeClampedOffset limits so the image keeps
 * covering the square. Saving only raises busyState; a separate effect sees that flag, calls
 * writeCroppedSquare with the current state and passes the file to onCropped. computeCropScale
 * supplies the base factor that display, clamping and export all share, so their geometry agrees.
 */
package app.imagecrop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import com.valsania.englishradio.R

/**
 * Every state keyed on sourceUri starts fresh when the Uri changes. cropSizeState and busyState
 * are not keyed, so they carry over to a new Uri.
 */
@Composable
internal fun showImageCropDialog(sourceUri: Uri, onDismiss: () -> Unit, onCropped: (File) -> Unit) {
    val context = LocalContext.current
    val bitmapState = remember(sourceUri) { mutableStateOf<Bitmap?>(null) }
    // True while the bitmap is decoding; it shows the spinner and disables saving.
    val draggingState = remember(sourceUri) { mutableStateOf(true) }
    // Set to true only when decoding produced no bitmap; it disables saving and selects the
    // failure text.
    val zoomingState = remember(sourceUri) { mutableStateOf(false) }
    // Pixel width of the crop square, taken from onSizeChanged. It stays 0 until measured, and
    // while it is 0 both gestures and saving do nothing.
    val cropSizeState = remember { mutableIntStateOf(0) }
    val scaleState = remember(sourceUri) { mutableFloatStateOf(1.0f) }
    val offsetXState = remember(sourceUri) { mutableFloatStateOf(0.0f) }
    val offsetYState = remember(sourceUri) { mutableFloatStateOf(0.0f) }
    val busyState = remember { mutableStateOf(false) }

    LaunchedEffect(sourceUri) {
        draggingState.value = true
        zoomingState.value = false
        val loaded = withContext(Dispatchers.IO) { decodeBitmapFromUri(context, sourceUri) }
        bitmapState.value = loaded
        draggingState.value = false
        // A null result means the Uri could not be opened or decoded.
        zoomingState.value = bitmapState.value == null
    }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 12.dp, end = 12.dp),
                ) {
                    Button(onClick = onDismiss, enabled = !busyState.value) {
                        Text(text = stringResource(R.string.cancel))
                    }
                    Button(
                        onClick = {
                            if (bitmapState.value != null && cropSizeState.intValue > 0) busyState.value = true
                        },
                        modifier = Modifier.align(Alignment.CenterEnd),
                        enabled = !draggingState.value && !zoomingState.value && !busyState.value,
                    ) {
                        Text(text = stringResource(R.string.save_edit))
                    }
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Three outcomes: a spinner while decoding, the crop square once a bitmap is
                    // loaded, or the failure text.
                    if (draggingState.value) {
                        CircularProgressIndicator()
                    } else if (!zoomingState.value && bitmapState.value != null) {
                        // The state is read again here so a non-null local is available; the null
                        // branch cannot be reached after the check above.
                        val bitmap = bitmapState.value ?: return@Box
                        // The square is 320.dp, so its pixel size depends on density. At density
                        // 2.0, cropSize is 640.
                        Box(
                            modifier = Modifier
                                .size(320.dp)
                                .clipToBounds()
                                .onSizeChanged { cropSizeState.intValue = it.width }
                                .border(1.dp, MaterialTheme.colorScheme.outline)
                                .background(MaterialTheme.colorScheme.surfaceVariant),
                        ) {
                            // The bitmap is drawn at its own size and scaled up in the layer to cover the square.
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .pointerInput(bitmap, cropSizeState.intValue) {
                                        detectTransformGestures { _, pan, zoom, _ ->
                                            if (cropSizeState.intValue <= 0) return@detectTransformGestures
                                            // Zoom multiplies the current scale and is kept
                                            // between 1 and 5, so the image can never shrink below
                                            // covering the square.
                                            val newScale = (scaleState.floatValue * zoom).coerceIn(1.0f, 5.0f)
                                            // The offset is clamped against the new scale, not the
                                            // old one. Otherwise zooming out could leave an edge
                                            // of the image inside the square.
                                            val clamped = computeClampedOffset(bitmap, cropSizeState.intValue.toFloat(), newScale, offsetXState.floatValue + pan.x, offsetYState.floatValue + pan.y)
                                            scaleState.floatValue = newScale
                                            offsetXState.floatValue = clamped.first
                                            offsetYState.floatValue = clamped.second
                                        }
                                    }
                                    .wrapContentSize(unbounded = true)
                                    .graphicsLayer {
                                        // ContentScale.None with unbounded wrapping lays the Image
                                        // out at the bitmap's pixel size, centred. The layer then
                                        // scales it about its centre. Example: a 1000×500 bitmap
                                        // in a 640 px square gives factor max(0.64, 1.28) = 1.28,
                                        // which draws it at 1280×640.
                                        val factor = computeCropScale(bitmap, cropSizeState.intValue.toFloat())
                                        scaleX = scaleState.floatValue * factor
                                        scaleY = factor * scaleState.floatValue
                                        translationX = offsetXState.floatValue
                                        translationY = offsetYState.floatValue
                                    },
                                contentScale = ContentScale.None,
                            )
                            // A translucent overlay with a spinner covers the square while the
                            // file is being written.
                            if (busyState.value) {
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(MaterialTheme.colorScheme.background.copy(alpha = 0.5f)),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    CircularProgressIndicator()
                                }
                            }
                        }
                    } else {
                        Text(text = stringResource(R.string.image_load_failed))
                    }
                }
                Text(
                    text = stringResource(R.string.crop_hint),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    // Keyed on every input to the export, so the effect runs again whenever the busy flag or the
    // transform changes. It does work only while busy is true.
    LaunchedEffect(
        bitmapState.value,
        cropSizeState.intValue,
        scaleState.floatValue,
        offsetXState.floatValue,
        offsetYState.floatValue,
        busyState.value,
    ) {
        if (!busyState.value) return@LaunchedEffect

        val source = bitmapState.value
        if (source == null) {
            busyState.value = false
            return@LaunchedEffect
        }

        // Uses the scale and offsets as they were when the effect started. The same values the
        // layer draws with are mapped back to bitmap pixels.
        val file = withContext(Dispatchers.IO) {
            writeCroppedSquare(context, source, cropSizeState.intValue.toFloat(), scaleState.floatValue, offsetXState.floatValue, offsetYState.floatValue)
        }
        // Busy is cleared before the callback. A null file simply re-enables the buttons without
        // calling onCropped.
        busyState.value = false
        if (file != null) onCropped(file)
    }

    // Each newly loaded bitmap starts centred and unzoomed.
    LaunchedEffect(bitmapState.value) {
        if (bitmapState.value == null) return@LaunchedEffect
        scaleState.floatValue = 1.0f
        offsetXState.floatValue = 0.0f
        offsetYState.floatValue = 0.0f
    }
}

// Scale at which the bitmap covers a square of the given size.
private fun computeCropScale(bitmap: Bitmap, cropSize: Float): Float {
    // Before the square is measured, the factor is 1, so the bitmap is drawn at its native size.
    if (cropSize <= 0f) return 1f
    // The larger ratio makes the shorter side fill the square, so the image covers it completely.
    // The longer side overflows.
    return max(cropSize / bitmap.width, cropSize / bitmap.height)
}

private fun computeClampedOffset(bitmap: Bitmap, cropSize: Float, scale: Float, offsetX: Float, offsetY: Float): Pair<Float, Float> {
    val imageScale = computeCropScale(bitmap, cropSize)
    val scaledWidth = bitmap.width * imageScale * scale
    val scaledHeight = bitmap.height * imageScale * scale
    // The offset may move at most half the overflow in each direction. Example: 1280 px wide in a
    // 640 px square gives maxX = 320. A height of 640 gives maxY = 0, so vertical panning is
    // locked at scale 1.
    val maxX = ((scaledWidth - cropSize) / 2f).coerceAtLeast(0f)
    val maxY = ((scaledHeight - cropSize) / 2f).coerceAtLeast(0f)
    return Pair(offsetX.coerceIn(-maxX, maxX), offsetY.coerceIn(-maxY, maxY))
}

private fun writeCroppedSquare(context: Context, bitmap: Bitmap, cropSize: Float, scale: Float, offsetX: Float, offsetY: Float): File? {
    if (cropSize <= 0f) return null
    return try {
        val imageScale = computeCropScale(bitmap, cropSize) * scale
        val scaledWidth = bitmap.width * imageScale
        val scaledHeight = bitmap.height * imageScale
        // Position of the scaled image's left edge relative to the square. Example: width 1280,
        // cropSize 640, offsetX 0 gives left = -320.
        val left = (cropSize - scaledWidth) / 2f + offsetX
        val top = (cropSize - scaledHeight) / 2f + offsetY
        // Each edge of the square is mapped back to bitmap pixels. Continuing the example: srcLeft
        // = 320/1.28 = 250 and srcRight = 960/1.28 = 750. With top = 0, srcTop = 0 and srcBottom =
        // 500.
        val srcLeft = ((0f - left) / imageScale).coerceIn(0f, bitmap.width.toFloat())
        val srcTop = ((0f - top) / imageScale).coerceIn(0f, bitmap.height.toFloat())
        val srcRight = ((cropSize - left) / imageScale).coerceIn(0f, bitmap.width.toFloat())
        val srcBottom = ((cropSize - top) / imageScale).coerceIn(0f, bitmap.height.toFloat())
        // The start pixel is kept inside the bitmap so createBitmap receives valid coordinates.
        val x = srcLeft.roundToInt().coerceIn(0, bitmap.width - 1)
        val y = srcTop.roundToInt().coerceIn(0, bitmap.height - 1)
        // The smaller of the two extents keeps the result square. It is at least 1 pixel and fits
        // inside the bitmap from x and y; in the example the side is 500.
        val width = min(
            (srcRight - srcLeft).roundToInt().coerceAtLeast(1).coerceAtMost(bitmap.width - x),
            (srcBottom - srcTop).roundToInt().coerceAtLeast(1).coerceAtMost(bitmap.height - y),
        )
        val cropped = Bitmap.createBitmap(bitmap, x, y, width, width)
        // The output is always 1024×1024, whether that means enlarging or shrinking the cropped
        // region.
        val scaled = Bitmap.createScaledBitmap(cropped, 1024, 1024, true)
        // Either call may return its input unchanged, for example when the region already equals
        // the bitmap or the size already matches. Only a distinct intermediate is recycled, so the
        // displayed bitmap stays usable.
        if (scaled !== cropped && cropped !== bitmap) cropped.recycle()
        // createTempFile adds a unique part to the name, so repeated saves do not overwrite each
        // other.
        val file = File.createTempFile("square_crop_", ".jpg", context.cacheDir)
        // use closes the stream even if compress throws. JPEG quality is 85.
        file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        if (scaled !== bitmap) scaled.recycle()
        file
    } catch (_: Exception) {
        null
    }
}

/**
 * Returns null if the resolver gives no stream, if the data cannot be decoded, or if opening
 * throws. The image is decoded at full resolution.
 */
private fun decodeBitmapFromUri(context: Context, uri: Uri): Bitmap? = try {
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
} catch (_: Exception) {
    null
}
