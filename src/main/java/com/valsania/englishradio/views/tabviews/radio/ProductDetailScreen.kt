/*
 * Draws a product detail page whose content and controls all come from one ProductDetailViewModel.
 * ProductDetailScreen stacks a scrolling info area, an optional font-size bar and a bottom
 * playback bar. The helpers read the model's properties directly and send taps back to it. The
 * model's fontSizePercent sets both the WebView textZoom and the plain-text size, so the font
 * bar's buttons change how the body is drawn. showDownloadState shows the download status in two
 * places, and its compact flag picks the smaller layout for the action bar.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.webkit.WebView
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
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.FormatSize
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SlowMotionVideo
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.valsania.englishradio.R
import unnamed.AppTheme
import unnamed.Navigator
import unnamed.PlayingStatus

// 产品详情屏幕
@Composable
fun ProductDetailScreen(
    navigator: Navigator,
    model: ProductDetailViewModel = viewModel(),
) {
    // Collecting uiState subscribes this screen to the view model's state stream, so the screen
    // recomposes each time that stream emits.
    val uiState by model.uiState.collectAsState()
    val product = model.product

    // The flag is remembered across recompositions and starts false, so the font bar is hidden
    // when the screen first opens.
    var showFontBar by remember { mutableStateOf(false) }
    AppTheme {
        Column(modifier = Modifier.fillMaxSize()) {
            // The weight gives the info area all the height the bars leave over, so the action bar
            // stays pinned at the bottom while the content scrolls inside this box.
            Box(modifier = Modifier.weight(1f)) {
                showProductInfo(model)
                IconButton(
                    onClick = { showFontBar = !showFontBar },
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    Icon(Icons.Default.FormatSize, contentDescription = "font size")
                }
            }

            if (showFontBar) {
                showBottomBar(model)
            }

            showActionBar(model)
        }
    }
}

@Composable
fun showBottomBar(model: ProductDetailViewModel) {
    // SpaceBetween places the decrease, icon and increase group at the left edge and the reset
    // button at the right edge.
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
            // 字号百分比在 40 与 400 之间调节
            IconButton(
                onClick = { model.decreaseFontSize() },
                enabled = model.fontSizePercent > 40,
            ) {
                Text("A-")
            }
            Icon(Icons.Default.FormatSize, contentDescription = null)
            // The enabled checks run at each composition, so a bound takes effect once the model's
            // new percent causes a recomposition.
            IconButton(
                onClick = { model.increaseFontSize() },
                enabled = model.fontSizePercent < 400,
            ) {
                Text("A+")
            }
        }
        // Reset has no enabled check, so it can be tapped at any size, including when the size is
        // already the default.
        IconButton(onClick = { model.resetFontSize() }) {
            Text("A")
        }
    }
}

/**
 * This variant shows the title, the full-size download state and a fixed-height WebView, but no
 * subtitle or image.
 */
@Composable
fun showDetailContent(model: ProductDetailViewModel) {
    val product = model.product

    // 产品信息
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp),
    ) {
        Text(
            text = product.title ?: "",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium,
        )
        showDownloadState(model, false, modifier = Modifier.padding(top = 6.dp))
        Spacer(Modifier.height(8.dp))
        // The factory creates the WebView only once. The update block runs on the first
        // composition and again whenever state it reads changes, and each run reapplies textZoom
        // and reloads the HTML.
        AndroidView(
            factory = { context -> WebView(context) },
            modifier = Modifier.fillMaxWidth().height(260.dp),
            update = { webView ->
                webView.settings.textZoom = model.fontSizePercent
                webView.loadDataWithBaseURL(null, product.content ?: "", "text/html", "utf-8", null)
            },
        )
    }
}

/**
 * 页面的基本信息: 名称, 副标题, 图片与正文
 */
@Composable
fun showProductInfo(model: ProductDetailViewModel) {
    val product = model.product

    // 产品信息
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        // A null title or subtitle is shown as empty text, which keeps the spacing between the
        // rows.
        Text(
            text = product.title ?: "",
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = product.subtitle ?: "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(12.dp))
        AsyncImage(
            model = product.imageUrl,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(200.dp),
        )
        Spacer(Modifier.height(12.dp))

        // isHtmlContent decides how the body is drawn: in a WebView as HTML, or in a Compose Text
        // as plain text.
        if (model.isHtmlContent) {
            // The column scrolls, so it gives its children unbounded height. The fixed 420dp gives
            // the WebView a bounded size.
            AndroidView(
                factory = { context -> WebView(context) },
                modifier = Modifier.fillMaxWidth().height(420.dp),
                update = { webView ->
                    webView.settings.textZoom = model.fontSizePercent
                    webView.loadDataWithBaseURL(null, product.content ?: "", "text/html", "utf-8", null)
                },
            )
        } else {
            // Plain content that is null, empty or only whitespace draws nothing, and the spacers
            // still apply.
            if (!product.content.isNullOrBlank()) {
                Text(
                    text = product.content ?: "",
                    // 以 16sp 为 100% 换算字号
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = (model.fontSizePercent * 16f / 100f).sp
                    ),
                )
            }
        }
        Spacer(Modifier.height(16.dp))
    }
}

@Composable
fun showActionBar(model: ProductDetailViewModel) {
    // isPlaying decides whether playingStatus affects the icon at all. If this product is not
    // playing, the status is ignored.
    val isPlaying = model.isPlayingProduct
    val playingStatus = model.playingStatus

    // 播放UI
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
        IconButton(
            onClick = { model.togglePlay() },
            modifier = Modifier.size(48.dp),
        ) {
            Icon(
                imageVector = if (isPlaying) {
                    when (playingStatus) {
                        PlayingStatus.IDLE -> Icons.Default.PlayArrow
                        PlayingStatus.SLOWER -> Icons.Default.SlowMotionVideo

                        else -> Icons.Default.Stop
                    }
                } else {
                    Icons.Default.PlayArrow
                },
                contentDescription = "play"
            )
        }

        // 有播放进度时才显示剩余时间
        if (model.hasPlaybackProgress) {
            // Both branches draw the same bar, and only the remaining-time text differs. Passing
            // progress as a lambda makes the bar read the value when it draws.
            LinearProgressIndicator(
                progress = { model.playbackProgress },
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            // The minus sign marks the time as a countdown of what is left.
            Text(
                "-" + model.remainingTimeText,
                style = MaterialTheme.typography.labelSmall,
            )
        } else {
            LinearProgressIndicator(
                progress = { model.playbackProgress },
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
        }

        // The compact download state sits at the right end of the bar, after the progress bar that
        // takes the spare width.
        showDownloadState(model, true)
    }
}

/**
 * Shows one of three states, checked in order: already downloaded, downloading, or not started.
 * Nothing is drawn when the product cannot be downloaded.
 */
@Composable
fun showDownloadState(
    model: ProductDetailViewModel,
    compact: Boolean,
    modifier: Modifier = Modifier,
) {
    // Because this returns early, the caller's modifier is never applied, so the padding it
    // carries takes up no space either.
    if (!model.product.isDownloadable) {
        // 本产品不可下载, 不显示
        return
    }

    // Downloaded is checked first, so if both flags are true the cached label is shown instead of
    // the progress.
    if (model.isDownloaded) {
        Text(
            stringResource(R.string.text_cached),
            modifier = modifier
                .background(
                    MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.12f),
                    RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = if (compact) MaterialTheme.typography.labelSmall else MaterialTheme.typography.labelMedium,
        )
    } else if (model.isDownloading) { // 显示下载进度
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The compact ring is 20dp and the full ring is 18dp. The full layout adds a
            // percentage label next to it.
            CircularProgressIndicator(
                progress = { model.downloadProgress },
                modifier = Modifier.size(if (compact) 20.dp else 18.dp),
                strokeWidth = 2.dp,
            )
            if (!compact) {
                Spacer(Modifier.width(8.dp))
                // The percent is truncated and then clamped. For example, 0.457 gives 45, 1.02
                // gives 102 and is clamped to 100, and a negative progress becomes 0.
                Text(
                    stringResource(
                        R.string.text_downloading_percent,
                        (model.downloadProgress * 100f).toInt().coerceIn(0, 100)
                    ),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    } else { // 未开始下载 显示下载按钮
        // A tap only calls the model's download. Whether the view then switches to progress
        // depends on isDownloading, which the model must change.
        IconButton(
            onClick = { model.download() },
            modifier = modifier.size(if (compact) 36.dp else 32.dp),
        ) {
            Icon(
                imageVector = Icons.Default.Download,
                contentDescription = "download",
            )
        }
    }
}
