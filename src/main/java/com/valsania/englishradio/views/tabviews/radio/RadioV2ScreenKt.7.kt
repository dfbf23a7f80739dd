/*
 * Compose UI for a radio podcast detail view: a download button, a media-URL resolver, a detail
 * screen, and a dialog for an expanded item. The download button reads its state from the view
 * model's downloads flow and derives its label and enabled flag from it. The detail screen holds
 * local state: the expanded item, the loaded podcast, a reload counter and a loading flag. It
 * shares that state with its list content and with a disposable effect keyed on the pick, the
 * podcast and the counter. Once the expanded item is set, the screen builds an entry and opens the
 * detail dialog, whose retry action is built from that same expanded-item state.
 */
@file:JvmName("RadioV2ScreenKt")
@file:JvmMultifileClass

package com.valsania.englishradio.views.tabviews.radio

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.valsania.englishradio.R
import unnamed.AppContext
import unnamed.AppHelpers
import unnamed.ArrangementAlignment
import unnamed.BoxScopes
import unnamed.ButtonComposable
import unnamed.CatalogEntry
import unnamed.ColorOps
import unnamed.DetailDialogContent
import unnamed.DetailListContent
import unnamed.DialogOptions
import unnamed.DismissAction
import unnamed.DisposableEffect
import unnamed.DownloadButtonContent
import unnamed.DownloadFailed
import unnamed.DownloadQueued
import unnamed.DownloadRunning
import unnamed.EntryPointHelper
import unnamed.Fill
import unnamed.Logger3
import unnamed.ModeHandler
import unnamed.ModifierTags
import unnamed.MutableStateAction
import unnamed.Permissions
import unnamed.RadioActionFunction
import unnamed.RssPodcast
import unnamed.RuntimeUtil
import unnamed.SemanticsModifiers
import unnamed.SettingsToggle
import unnamed.Sha256Util
import unnamed.Shapes
import unnamed.SharedHelpers
import unnamed.Size2
import unnamed.SpacedArrangement
import unnamed.TestTags
import unnamed.Transitions
import unnamed.WebViewFactory

@Composable
fun RadioV2DownloadButton(
    podcast: RssPodcast,
    viewModel: RadioV2ViewModel,
    showLabel: Boolean = false
) {
    // Prefers the live value from the downloads flow; when that map has no entry for this podcast
    // id, it falls back to getDownloadState.
    val downloadState = SharedHelpers.collect(viewModel.downloads).value[podcast.podcastId]
        ?: viewModel.getDownloadState(podcast.podcastId)
    val downloaded = viewModel.isDownloaded(podcast.podcastId)
    // Downloaded takes precedence, so a leftover queued or running state never shows as
    // downloading once the file is present.
    val downloading = !downloaded && (downloadState is DownloadQueued || downloadState is DownloadRunning)
    val label = RuntimeUtil.stringResource(
        when {
            downloaded -> R.string.rv2_downloaded
            downloading -> R.string.rv2_downloading
            downloadState is DownloadFailed -> R.string.rv2_retry_download
            else -> R.string.text_download
        }
    )
    // Disabled while a download is in progress, once downloaded, or when the media URL is blank,
    // so the click handler cannot fire in those cases.
    val enabled = !downloading && !downloaded && podcast.mediaUrl.isNotBlank()
    val modifier = SemanticsModifiers.semantics(
        TestTags.testTag(Fill.empty, "radio-v2-download-${podcast.podcastId}"),
        false,
        remember(label) { WebViewFactory(label, 17) }
    )
    ButtonComposable.button(
        onClick = remember(viewModel, podcast) { Transitions(4, viewModel, podcast, false) },
        modifier = modifier,
        enabled = enabled,
        content = SettingsToggle.composableLambda(100883084, DownloadButtonContent(downloading, downloaded))
    )
}

/**
 * Resolves the catalog entry's own media URL first. If that is null or resolves to null, it
 * queries the catalog DAO for an entry whose media URL equals key and resolves that entry's URL.
 * It returns null when both attempts fail, and the database lookup runs directly on the calling
 * thread.
 */
fun resolveForYouKey(key: String, entry: CatalogEntry?): String? =
    ForYouState.resolveMediaUrl(entry?.mediaUrl)
        ?: ForYouState.resolveMediaUrl(
            AppContext.instance().database().catalogDao().getEntryByMediaUrl(key)?.mediaUrl
        )

@Composable
fun RadioV2DetailScreen(
    pick: ForYouPick,
    podcast: RssPodcast,
    topPadding: Float,
    viewModel: RadioV2ViewModel,
    forYouViewModel: ForYouViewModel,
    controls: RadioV2Controls,
    onBack: () -> Unit,
    onAction: (RadioV2Element, String) -> Unit,
    keys: Set<String> = emptySet(),
    expandAll: Boolean = false
) {
    // Keyed on pick.key, so switching to another pick resets the expanded item to null and closes
    // any open dialog.
    val expandedKey = remember(pick.key) { mutableStateOf<RssPodcast?>(null) }
    // Reset to the passed podcast whenever the pick key or the podcast changes; the effect action
    // and the list content both share this holder.
    val loadedPodcast = remember(pick.key, podcast) { mutableStateOf<RssPodcast?>(podcast) }
    // A key of the effect below, so changing it re-registers the effect without changing the pick
    // or the podcast.
    val loadKey = remember { mutableIntStateOf(0) }
    val isLoading = remember { mutableStateOf(false) }
    val catalogEntries = SharedHelpers.collect(viewModel.catalogEntries)
    val rssStates = SharedHelpers.collect(viewModel.rssStates)
    // Falls back to an empty title while nothing is loaded.
    val title = loadedPodcast.value?.title ?: ""
    // Channel name of the episode, else the feed's title, else the catalog entry's name
    val channelName = loadedPodcast.value?.channelName?.takeIf { !it.isBlank() }
        ?: rssStates.value[pick.feedId]?.feed?.titleOr(title)
        ?: catalogEntries.value[pick.feedId]?.name

    DisposableEffect.register(
        pick.key,
        podcast,
        loadKey.value,
        remember(podcast, forYouViewModel, pick, loadedPodcast, viewModel) {
            RadioActionFunction(podcast, forYouViewModel, pick, viewModel, loadedPodcast, isLoading)
        }
    )

    // The list is declared before the back button, so the button is drawn over the list inside the
    // Box.
    Box(modifier = Size2.fill(Fill.empty, 1.0f)) {
        val listState = ModifierTags.rememberListState()
        Logger3.lazyColumn(
            TestTags.testTag(Size2.fill(Fill.empty, 1.0f), "radio-v2-detail-scroll"),
            listState,
            Logger3.paddingValues(bottom = topPadding),
            verticalArrangement = SpacedArrangement(14.0f, true, ArrangementAlignment(27)),
            content = remember(controls, pick, loadedPodcast, expandAll, expandedKey, channelName, onAction, viewModel) {
                DetailListContent(
                    controls,
                    pick,
                    loadedPodcast,
                    expandAll,
                    expandedKey,
                    channelName,
                    onAction,
                    viewModel,
                    isLoading,
                    loadKey
                )
            }
        )
        // A 44-unit circular button at the top-start corner, padded by the insets plus 16, over
        // 68% opaque black.
        ButtonComposable.button(
            onClick = onBack,
            modifier = TestTags.testTag(
                Permissions.background(
                    Size2.size(
                        Logger3.padding(
                            AppHelpers.insetsPadding(BoxScopes.instance.align(Fill.empty, ModeHandler.topStart)),
                            16.0f
                        ),
                        44.0f
                    ),
                    ColorOps.withAlpha(0.68f, ColorOps.black),
                    Shapes.circle
                ),
                "radio-v2-detail-back"
            ),
            content = `ComposableSingletons$RadioV2ScreenKt`.backButtonContent()
        )
    }

    val selected = expandedKey.value
    // The dialog exists only while an item is expanded.
    if (selected != null) {
        // The entry's pick reuses feedId for both leading fields, substitutes an empty string for
        // a missing channel name, and carries over the cover URL and label.
        val entry = RadioV2Entry(
            ForYouPick(pick.feedId, pick.feedId, channelName ?: "", "", 0, 0L, coverUrl = pick.coverUrl),
            selected.title,
            label = pick.label
        )
        val onRetry = remember(expandedKey) { MutableStateAction(expandedKey, 29) }
        RadioV2DetailContent(entry, viewModel, forYouViewModel, controls, keys, onRetry, onAction)
    }
}

@Composable
fun RadioV2DetailContent(
    entry: RadioV2Entry,
    viewModel: RadioV2ViewModel,
    forYouViewModel: ForYouViewModel,
    controls: RadioV2Controls,
    expandAll: Set<String>,
    onRetry: () -> Unit,
    onAction: (RadioV2Element, String) -> Unit
) {
    // Starts as null and is shared by the dismiss action and the dialog content.
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    val holder = EntryPointHelper.rememberListenerHolder()
    // Remembered per onRetry; the same instance serves as the dialog's dismiss request and is
    // passed into its content.
    val dismiss = remember(onRetry) { DismissAction(onRetry, pendingAction, 11) }
    Sha256Util.dialog(
        dismiss,
        DialogOptions(231, false, false, false, false),
        SettingsToggle.composableLambda(
            -1983079069,
            DetailDialogContent(
                holder,
                entry,
                pendingAction,
                viewModel,
                forYouViewModel,
                controls,
                dismiss,
                onAction,
                expandAll
            )
        )
    )
}
