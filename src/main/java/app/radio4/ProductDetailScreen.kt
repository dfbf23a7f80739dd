/*
 * Renders a product detail screen in Compose, with every value read from ProductPlayerViewModel.
 * The root composable collects a Boolean busy flag from the view model and reads the product, then
 * shows a video body for MP4 products and an audio body for all other types. MP3 products also get
 * a bottom bar that holds a toggle, a font toolbar and a play bar. The only local state is the
 * shortMode flag, which controls whether the font toolbar is shown. The view model's font size
 * sets both the WebView text zoom and the plain-text size. The same download status indicator
 * appears in compact form in the play bar and in full form under the video title.
 */
package app.radio4

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import app.device.FileStore
import app.blog.rec.Product
import app.playback.model.PlaybackStatus
import app.chat.base.rememberSnackbarManagerState
import app.theme.EnglishRadioTheme

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ProductDetailScreen(
    navController: NavController,
    viewModel: ProductPlayerViewModel = hiltViewModel(),
) {
    // uiState is a Boolean collected from the view model, and each change recomposes the screen so
    // the centered spinner over the body is added or removed.
    val uiState by viewModel.getVisible().collectAsState()
    // This one product value drives the title, the choice of bottom bar and the choice of body
    // below.
    val product = viewModel.getProduct()
    // remember keeps this flag across recompositions but not across configuration changes. It
    // starts false, so the font toolbar stays hidden until the toggle is tapped.
    var shortMode by remember { mutableStateOf(false) }

    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(product.title ?: "") },
                    navigationIcon = {
                        IconButton(onClick = { navController.navigateUp() }) {
                            Icon(Icons.Default.ArrowBack, contentDescription = "Test")
                        }
                    },
                )
            },
            bottomBar = {
                if (product.type == Product.Type.MP3) {
                    Column {
                        // The font toolbar is only offered for products with web content
                        if (viewModel.hasUrl() && shortMode) {
                            // Placed first in the column so the toolbar sits above the toggle row
                            // and the play bar.
                            ProductFontToolbar(viewModel = viewModel)
                        }
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.End,
                        ) {
                            // The toggle uses the same hasUrl check as the toolbar, so products
                            // without web content can never open the toolbar. The row is still
                            // laid out but stays empty.
                            if (viewModel.hasUrl()) {
                                // Flipping shortMode recomposes the bottom bar, which adds or
                                // removes the font toolbar above this row.
                                IconButton(onClick = { shortMode = !shortMode }) {
                                    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null)
                                }
                            }
                        }
                        ProductAudioPlayBar(viewModel = viewModel)
                    }
                }
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = rememberSnackbarManagerState(viewModel).getSnackbarHostState(),
                    snackbar = { data -> Snackbar(snackbarData = data) },
                )
            },
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            ) {
                // Only MP4 gets the video view. MP3 and any other type, including unknown ones,
                // fall through to the audio view.
                when (product.type) {
                    Product.Type.MP4 -> VideoProductView(viewModel = viewModel)
                    else -> AudioProductView(viewModel = viewModel)
                }
                // The spinner comes after the body in the Box, so it is drawn on top of it,
                // centered.
                if (uiState) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

@Composable
fun ProductAudioPlayBar(viewModel: ProductPlayerViewModel) {
    // Both values are read once per composition. The button shows a spinner only when this product
    // is the one loaded and its status is LOADING. Otherwise it shows the icon resource the view
    // model picks.
    val isCurrent = viewModel.isCurrentProduct()
    val playbackStatus = viewModel.getPlaybackStatus()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.28f))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tap always calls saveProduct, whatever the current playback status is.
        IconButton(
            onClick = { viewModel.saveProduct() },
            modifier = Modifier.size(48.dp),
        ) {
            if (isCurrent && playbackStatus == PlaybackStatus.LOADING) {
                CircularProgressIndicator(modifier = Modifier.size(26.dp))
            } else {
                Icon(
                    painter = painterResource(viewModel.getPlayPauseIcon()),
                    contentDescription = null,
                    modifier = Modifier.size(34.dp),
                )
            }
        }
        // When a duration is known, the bar shows the view model's own progress fraction, followed
        // by the remaining time with a minus sign added in front.
        if (viewModel.hasDuration()) {
            // In the lambda form of progress, the indicator reads the value when it draws rather
            // than when the row is composed.
            LinearProgressIndicator(
                progress = {
                    getDownloadProgressFraction(viewModel)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
            )
            Text("-${viewModel.getRemainingTime()}", style = MaterialTheme.typography.labelMedium)
        } else {
            // Without a duration, the bar tracks download progress while a download runs and stays
            // empty otherwise.
            LinearProgressIndicator(
                progress = {
                    getProgressFraction(viewModel)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
            )
        }
        DownloadStatusIndicator(viewModel = viewModel, compact = true)
    }
}

@Composable
fun ProductFontToolbar(viewModel: ProductPlayerViewModel) {
    // SpaceBetween puts the decrease, icon and increase group at the left and the reset button at
    // the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The font-size limits live in the view model, and the buttons only reflect them
            // through their enabled state.
            val canDecrease = viewModel.canDecreaseFontSize()
            IconButton(onClick = { viewModel.decreaseFontSize() }, enabled = canDecrease) {
                Icon(Icons.Default.Remove, contentDescription = "Decrease font")
            }
            Icon(Icons.Default.TextFields, contentDescription = null)
            IconButton(onClick = { viewModel.increaseFontSize() }, enabled = viewModel.canIncreaseFontSize()) {
                Icon(Icons.Default.Add, contentDescription = "Increase font")
            }
        }
        // Reset has no enabled check, so it can always be pressed.
        IconButton(onClick = { viewModel.resetFontSize() }) {
            Icon(Icons.Default.Refresh, contentDescription = null)
        }
    }
}

@Composable
fun VideoProductView(viewModel: ProductPlayerViewModel) {
    val product = viewModel.getProduct()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp)
    ) {
        Text(
            text = product.title ?: "",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        DownloadStatusIndicator(
            viewModel = viewModel,
            compact = false,
            modifier = Modifier.padding(top = 6.dp),
        )
        Spacer(Modifier.height(8.dp))

        // The factory creates the VideoView once. The update block runs after it and again when
        // state it reads changes, and each run sets the path again.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(260.dp),
            factory = { context ->
                VideoView(context)
            },
            update = { videoView ->
                val source = if (viewModel.isDownloaded()) {
                    FileStore(videoView.context).getInternalFile(product.fileName).absolutePath
                } else {
                    product.url
                }

                source?.let { path ->
                    if (path.isNotBlank()) {
                        videoView.setVideoPath(path)
                        // This file never calls start, so the view is only loaded with the path
                        // and positioned at 1 ms.
                        videoView.seekTo(1)
                    }
                }
            }
        )
    }
}

@Composable
fun AudioProductView(viewModel: ProductPlayerViewModel) {
    val product = viewModel.getProduct()
    // The column scrolls, so the fixed heights on the image and the WebView give the children
    // bounded sizes inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Text(
            text = product.title ?: "",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = product.description ?: "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(12.dp))
        // Coil loads imageUrl into a 200dp-high box that fills the width.
        AsyncImage(
            model = product.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
        )
        Spacer(Modifier.height(12.dp))

        // There are three cases. If hasUrl is true, the stored HTML is rendered in a WebView.
        // Otherwise non-blank plain content becomes Text. Otherwise nothing is drawn here.
        if (viewModel.hasUrl()) {
            AndroidView(modifier = Modifier.fillMaxWidth().height(420.dp),
                factory = { context ->
                    WebView(context).apply {
                        // Setting any WebViewClient keeps link navigation inside this WebView
                        // instead of handing it to an external browser.
                        webViewClient = WebViewClient()
                        settings.javaScriptEnabled = true
                    }
                },
                update = {
                    it.settings.textZoom = viewModel.getFontSize()
                    it.loadDataWithBaseURL(null, product.html ?: "", "text/html", "utf-8", null)
                })
        } else if (!product.content.isNullOrBlank()) {
            Text(
                text = product.content ?: "",
                // The font size is a percentage of the base 16sp
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = (viewModel.getFontSize() * 16f / 100f).sp,
                ),
            )
        }

        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Checks run in a fixed order: not downloadable shows nothing, downloaded shows a label, a running
 * download shows progress, and anything else shows a download button.
 */
@Composable
fun DownloadStatusIndicator(
    viewModel: ProductPlayerViewModel,
    compact: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val product = viewModel.getProduct()
    // Returning here means the indicator takes no space at all, in both the compact and the full
    // layout.
    if (!product.isDownloadable()) return

    if (viewModel.isDownloaded()) {
        // The label style depends on compact, which is the only visual difference in the
        // downloaded state.
        val textStyle = if (compact) {
            MaterialTheme.typography.labelMedium
        } else {
            MaterialTheme.typography.labelSmall
        }
        Text(
            text = stringResource(2131886899),
            modifier = modifier
                .background(
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
                    RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.primary,
            style = textStyle,
        )
        // The early return stops the progress row or the button from also being drawn.
        return
    }

    if (viewModel.isLoading()) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // coerceIn clamps stray values, so a progress of 1.3 draws as full and -0.2 draws as
            // empty.
            CircularProgressIndicator(
                progress = { viewModel.getProgress().coerceIn(0f, 1f) },
                modifier = Modifier.size(if (compact) 20.dp else 18.dp),
                strokeWidth = 2.dp,
            )
            if (!compact) {
                Spacer(Modifier.width(8.dp))
                // The percentage is truncated, not rounded. A progress of 0.456 becomes 45.6 and
                // then 45. A progress of -0.1 becomes -10, clamped to 0.
                Text(
                    text = stringResource(
                        2131887000,
                        (viewModel.getProgress() * 100).toInt().coerceIn(0, 100),
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    } else {
        // Reached only when the product is downloadable, not yet downloaded and no download is
        // running.
        IconButton(
            onClick = { viewModel.download() },
            modifier = modifier.size(if (compact) 36.dp else 32.dp),
        ) {
            Icon(Icons.Default.Stop, contentDescription = "Cancel download")
        }
    }
}

/**
 * This passes through the view model's own fraction without clamping, unlike getProgressFraction
 * below.
 */
private fun getDownloadProgressFraction(viewModel: ProductPlayerViewModel): Float {
    return viewModel.getProgressFraction()
}

/**
 * Anything but a running download yields 0.
 */
private fun getProgressFraction(viewModel: ProductPlayerViewModel): Float {
    // For example, a running download at 0.4 returns 0.4, and one that reports 1.2 returns 1.
    if (viewModel.isLoading()) {
        return viewModel.getProgress().coerceIn(0f, 1f)
    }
    return 0f
}
