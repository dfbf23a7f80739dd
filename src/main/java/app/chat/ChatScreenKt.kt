/*
 * Shows the chat with a single pal and connects every input to the shared chat view model. On
 * entry it opens and selects the pal's session and reports visibility; composition disposal and
 * lifecycle pause/resume keep that report current. View-model flows are collected as Compose
 * state, and lastUpdated serves as the key that recomputes derived values such as the title, the
 * avatars and whether an upload is still running. Local flags decide which panel, back handler and
 * bottom padding apply. Text, emoji and stickers, voice, images and videos each end in a
 * view-model send call. The helpers below build the image browser list, download videos into the
 * cache, make video thumbnails and choose the first usable media location.
 */
package app.chat

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.videotrimmer.VideoPlayerDialog
import app.videotrimmer.VideoTrimmerDialog
import app.chat.model.MessageEvent
import app.chat.model.PalMessage
import chat.components.AttachmentSheet
import chat.components.InputToolbarView
import chatwidgets.ChatOptionsSheet
import chat.components.MessageScrollView
import chat.components.TypingIndicatorView
import chatwidgets.UploadProgressBar
import chat.components.VoiceRecordToolbar
import chat.components.VoiceRecorder
import app.chat2.StickerPanel
import app.chat2.StickerPanelDefaults
import app.chat2.EmoticonManager
import app.chat2.MessagePager
import app.chat2.StickerDownloadView
import app.chat2.StickerPanelController
import app.util.FileUtil
import app.imagebrowser.ImageItem
import app.friends.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.blog5.MessageType
import app.chat.model.MessageStatus
import prefs.PrefKey
import app.state.rememberUserNavigator
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/**
 * Composes the whole chat for palId. from is the back-stack entry handed to every navigator call.
 * meViewModel supplies the chat view model and the sticker, image browser and settings data this
 * screen uses.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    palId: String,
    navController: NavController,
    from: NavBackStackEntry,
    meViewModel: HomeViewModel
) {
    // The view model is taken from meViewModel, not created here, so its current session and input
    // text are the same object any other reader of messagesTab sees.
    val viewModel: ChatViewModel = meViewModel.messagesTab
    val navigator = rememberUserNavigator(navController)
    val context = LocalContext.current

    // unwrap the context until the hosting activity is found
    val activity: ComponentActivity? = run {
        var current: Context? = context
        // Each step moves to the wrapper's base context. A context that is not a ContextWrapper
        // ends the loop with null, so activity can be null and every later use goes through a safe
        // call.
        while (current != null && current !is ComponentActivity) {
            current = (current as? ContextWrapper)?.baseContext
        }
        current as? ComponentActivity
    }
    val messageKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    // Only leaveChat sets this. It stops the dispose handler from reporting the chat hidden and
    // keeps navigation bar padding on the column while the screen exits.
    var isLeaving by remember { mutableStateOf(false) }

    // Keyed on palId, so it runs again if this composable is reused for another pal. openSession
    // must come before getCurrentSession. The visibility report comes last, after any session
    // switch.
    LaunchedEffect(palId) {
        viewModel.openSession(palId)
        val currentSession = viewModel.getCurrentSession()
        // The pal's session becomes the current one only when another pal's session is open.
        // Returning to the same pal keeps the existing session.
        if (currentSession?.palId != palId) {
            viewModel.selectSession(palId)
        }
        viewModel.onVisibilityChanged(true)
    }

    // onDispose runs when palId changes or the screen leaves composition. After leaveChat it skips
    // the false report.
    DisposableEffect(palId) {
        onDispose {
            if (!isLeaving) viewModel.onVisibilityChanged(false)
        }
    }

    // The mode is read before it is replaced so onDispose can restore it. With a null activity
    // nothing is changed and nothing is restored.
    DisposableEffect(activity) {
        val window = activity?.window
        val old = window?.attributes?.softInputMode
        window?.setSoftInputMode(48)
        onDispose {
            // restore exactly what this window had before
            if (old != null) window?.setSoftInputMode(old)
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // These flags are read once here and read again on every resume (see the observer below), so
    // changes made while the chat was paused take effect when it comes back.
    val appPreferences = remember {
        context.getSharedPreferences("appPrefFile", Context.MODE_PRIVATE)
    }
    var enableSpellChecks by remember {
        mutableStateOf(appPreferences.getBoolean(PrefKey.CHAT_SPELL_CHECK.key, true))
    }
    var enableAutoCorrect by remember {
        mutableStateOf(appPreferences.getBoolean(PrefKey.CHAT_AUTO_CORRECTION.key, true))
    }
    var allowUserCaps by remember {
        mutableStateOf(appPreferences.getBoolean(PrefKey.CHAT_AUTO_CAPS.key, true))
    }

    // On resume it reports the chat visible and reloads the three typing preferences. On pause it
    // reports the chat hidden. The observer is removed when the lifecycle owner changes or the
    // screen leaves.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event: Lifecycle.Event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        viewModel.onVisibilityChanged(true)
                        enableSpellChecks =
                            appPreferences.getBoolean(PrefKey.CHAT_SPELL_CHECK.key, true)
                        enableAutoCorrect =
                            appPreferences.getBoolean(PrefKey.CHAT_AUTO_CORRECTION.key, true)
                        allowUserCaps = appPreferences.getBoolean(PrefKey.CHAT_AUTO_CAPS.key, true)
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        viewModel.onVisibilityChanged(false)
                    }

                    else -> Unit
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val inputMode by viewModel.mode.collectAsState()
    val inputText by viewModel.inputText.collectAsState()
    val isPeerTyping by viewModel.getRemoteTyping().collectAsState()
    val peerLocalTime by viewModel.getLocalTime().collectAsState()
    val peerCountry by viewModel.getCountryNameFlow().collectAsState()
    val isPeerEvening by viewModel.getIsEvening().collectAsState()
    val isPeerNight by viewModel.getIsNight().collectAsState()
    val unreadCount by viewModel.getUnreadCount().collectAsState()
    val hasUnreadMessages = unreadCount > 0
    val lastUpdated by viewModel.getLastUpdated().collectAsState()
    // a picture, video or voice message of the user's that is still being sent
    val isUploading = remember(lastUpdated) {
        // getSessionMessages is a plain call, not observed state, so this value only changes when
        // lastUpdated changes. Text and GIF messages never count, so a text still being sent does
        // not show the upload bar.
        viewModel.getSessionMessages().any {
            it.senderId == viewModel.getUserId() && it.sendStatus == MessageStatus.SENDING &&
                it.contentType != MessageType.TEXT && it.contentType != MessageType.GIF
        }
    }

    var showLeaveDialog by remember { mutableStateOf(false) }

    // isLeaving is set before the pop so the dispose handler sees it. The keyboard and focus are
    // cleared before navigation. The trailing Unit makes the lambda's type () -> Unit.
    val leaveChat = {
        isLeaving = true
        messageKeyboardController?.hide()
        focusManager.clearFocus()
        navController.popBackStack()
        Unit
    }
    // an upload in progress asks for confirmation before leaving
    val onBack = {
        if (isUploading) {
            // The dialog's confirm button calls leaveChat. Cancel only closes the dialog, so the
            // user stays in the chat.
            showLeaveDialog = true
        } else {
            leaveChat()
        }
    }

    val imeVisible = WindowInsets.isImeVisible
    val density = LocalDensity.current
    val chatPreferences = remember {
        context.getSharedPreferences("chat_prefs", Context.MODE_PRIVATE)
    }
    // A saved value of 0 means the height was never measured. It then starts at 0.dp, and the
    // emoji panel falls back to StickerPanelDefaults.minHeight through maxOf. For example, 840 px
    // at density 2.625 gives 320.dp.
    var keyboardHeight by remember {
        val savedPx = chatPreferences.getInt("keyboard_height_px", 0)
        mutableStateOf(if (savedPx > 0) with(density) { savedPx.toDp() } else 0.dp)
    }
    // rememberUpdatedState lets the delayed effect below read the inset values current after the
    // wait, not those captured when it started.
    val imeBottom by rememberUpdatedState(WindowInsets.ime.getBottom(density))
    val navigationBarBottom by rememberUpdatedState(WindowInsets.navigationBars.getBottom(density))

    // remember the real keyboard height so the emoji panel can take the same space
    LaunchedEffect(imeVisible) {
        if (!imeVisible) return@LaunchedEffect
        // If the keyboard hides during the wait, imeVisible changes and the effect is cancelled
        // before it measures anything.
        delay(400L)
        // For example, an ime bottom of 1100 px and a navigation bar of 126 px store 974 px. A
        // zero or negative difference stores nothing and keeps the previous height.
        val heightPx = (imeBottom - navigationBarBottom).coerceAtLeast(0)
        if (heightPx > 0) {
            keyboardHeight = with(density) { heightPx.toDp() }
            chatPreferences.edit().putInt("keyboard_height_px", heightPx).apply()
        }
    }

    // Title and avatars are recomputed only when lastUpdated changes, not on every recomposition.
    val chatTitle = remember(lastUpdated) { viewModel.getPalDisplayName() }
    val palAvatarUrl = remember(lastUpdated) { viewModel.userDataSource.getUser(palId).thumbUrl }
    val myAvatarUrl = remember(lastUpdated) { viewModel.userDataSource.getUser(viewModel.getUserId()).thumbUrl }
    // When true, the message list is given 40.dp instead of 0.dp as its last argument.
    val showPeerStatus = isPeerTyping || !peerLocalTime.isNullOrBlank()

    var showChatOptions by remember { mutableStateOf(false) }
    var showEmoji by remember { mutableStateOf(false) }
    var showStickerPanel by remember { mutableStateOf(false) }
    var awaitingAudioPermission by remember { mutableStateOf(false) }
    // Set when the emoji panel opens while the keyboard is still up. It stops the effect below
    // from closing the panel during the keyboard's hide.
    var switchingToEmoji by remember { mutableStateOf(false) }
    // Only changes of this counter matter. Each increment asks InputToolbarView to request focus
    // again, which brings the keyboard back.
    var focusRequestCount by remember { mutableStateOf(0) }
    // Created once. Its callbacks are assigned in the LaunchedEffect(Unit) below, so they are in
    // place after the first composition.
    val stickerCtrl = remember {
        StickerPanelController(EmoticonManager(meViewModel.accountsTab))
    }
    // A finished recording goes straight to sendAudio with its file and length in seconds. The
    // DisposableEffect cancels any recording still running when the screen leaves.
    val recorder = remember {
        VoiceRecorder().apply {
            onFinished = { file, seconds -> viewModel.sendAudio(file, seconds) }
        }
    }
    DisposableEffect(recorder) {
        onDispose {
            recorder.cancelRecording()
        }
    }

    // awaitingAudioPermission limits the reaction to a request made from the voice toolbar. A
    // grant starts recording, and a failed start or a denial shows a string resource. The flag is
    // reset after every result.
    val audioPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted && awaitingAudioPermission) {
            if (!recorder.start(context)) {
                viewModel.showMessage(context.getString(2131887034))
            }
        } else if (!granted && awaitingAudioPermission) {
            viewModel.showMessage(context.getString(2131887242))
        }
        awaitingAudioPermission = false
    }

    // The picked content Uri is copied into the cache before sending. A cancelled pick (null Uri)
    // or a failed copy (null file) sends nothing and shows no message.
    val imagePicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            val file = FileUtil.copyToCache(context, uri, "chat_img_")
            if (file != null) {
                viewModel.sendImage(file)
            }
        }
    }

    var showVideoTrimmer by remember { mutableStateOf(false) }
    var selectedVideoUri by remember { mutableStateOf<Uri?>(null) }

    var showVideoPlayer by remember { mutableStateOf(false) }
    var currentVideoPath by remember { mutableStateOf<String?>(null) }
    var deletedMessageIds by remember { mutableStateOf<Set<String>>(emptySet()) }

    // Only the Uri is kept here. The trimmer dialog below trims the video and produces the file
    // that is actually sent.
    val videoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            selectedVideoUri = uri
            showVideoTrimmer = true
        }
    }

    // the emoji panel gives way to the keyboard unless it is just replacing it
    LaunchedEffect(imeVisible) {
        // For example, tapping the emoji button with the keyboard up sets switchingToEmoji. When
        // the keyboard finishes hiding, the flag is cleared here. A later tap into the text field
        // shows the keyboard with the flag cleared, so the panel closes after 300 ms.
        if (!imeVisible && switchingToEmoji) {
            switchingToEmoji = false
        }
        if (imeVisible && showEmoji && !switchingToEmoji) {
            delay(300L)
            showEmoji = false
        }
    }

    // Keyed on the user id, so sticker items reload for a different account.
    LaunchedEffect(viewModel.getUserId()) {
        stickerCtrl.loadItems(context, viewModel.getUserId())
    }

    // the pal's stored messages are loaded when the chat opens.
    LaunchedEffect(palId) {
        viewModel.syncMessages {}
    }

    // reload stickers after the sticker store is closed
    LaunchedEffect(showStickerPanel, viewModel.getUserId()) {
        // showStickerPanel starts false, so this also runs on first composition alongside the load
        // above. After that it runs each time the store closes.
        if (!showStickerPanel) {
            stickerCtrl.loadItems(context, viewModel.getUserId())
        }
    }

    // Emoji are appended to the end of the current text. Delete removes the last Char, and empty
    // text is left as it is. A keyboard request clears the switch flag and bumps the focus
    // counter, so the reopening keyboard then closes the panel through the effect above.
    LaunchedEffect(Unit) {
        stickerCtrl.onEmojiSelected = { emoji ->
            viewModel.updateInputText(viewModel.inputText.value + emoji)
        }
        stickerCtrl.onEmoticonSelected = { hashCode, stickerUrl ->
            viewModel.sendSticker(hashCode, stickerUrl)
        }
        stickerCtrl.onDeleteClicked = {
            val text = viewModel.inputText.value
            if (text.isNotEmpty()) {
                viewModel.updateInputText(text.dropLast(1))
            }
        }
        stickerCtrl.onKeyboardRequested = {
            switchingToEmoji = false
            focusRequestCount = focusRequestCount + 1
        }
        stickerCtrl.onOpenStore = {
            showStickerPanel = true
        }
    }

    // The enabled conditions exclude each other, so one back press closes the sticker store first,
    // then the emoji panel, and only then runs onBack.
    BackHandler(enabled = showStickerPanel) {
        showStickerPanel = false
    }
    BackHandler(enabled = !showStickerPanel && showEmoji) {
        showEmoji = false
    }
    BackHandler(enabled = !showStickerPanel && !showEmoji) {
        onBack()
    }

    // The store replaces the whole screen, and the early return skips the dialogs and the
    // Scaffold. The pager is remembered inside this branch, so a new one is created each time the
    // store opens.
    if (showStickerPanel) {
        val pager = remember {
            MessagePager(viewModel.getUserId(), meViewModel.messageDataSource, meViewModel.accountsTab)
        }
        StickerDownloadView(pager, onDismiss = { showStickerPanel = false })
        return
    }

    // Video player dialog
    if (showVideoPlayer && currentVideoPath != null) {
        VideoPlayerDialog(
            videoPath = currentVideoPath!!,
            onDismiss = {
                showVideoPlayer = false
                currentVideoPath = null
            }
        )
    }

    // Video trimmer screen
    if (showVideoTrimmer && selectedVideoUri != null) {
        // The size and duration limits come from the view model. Both the result and the dismiss
        // paths clear the flag and the Uri, so the trimmer does not reopen.
        VideoTrimmerDialog(
            videoUri = selectedVideoUri!!,
            maxDurationSeconds = viewModel.getMaxRecordSeconds(),
            targetSizeBytes = viewModel.getMaxFileBytes(),
            onResult = { file, duration ->
                // Send the processed video via viewModel
                viewModel.sendVideo(file, duration)
                showVideoTrimmer = false
                selectedVideoUri = null
            },
            onDismiss = {
                showVideoTrimmer = false
                selectedVideoUri = null
            }
        )
    }

    // The outer Box lets the upload bar draw on top of the Scaffold.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = chatTitle) },
                    navigationIcon = {
                        IconButton(onClick = { if (showEmoji) showEmoji = false else onBack() }) {
                            BadgedBox(badge = { if (hasUnreadMessages) Badge() }) {
                                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                            }
                        }
                    },
                    actions = {
                        IconButton(onClick = { showChatOptions = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null)
                        }
                    }
                )
            },
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) { padding ->
            val layoutDirection = LocalLayoutDirection.current
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = padding.calculateStartPadding(layoutDirection),
                        top = padding.calculateTopPadding(),
                        end = padding.calculateEndPadding(layoutDirection)
                    )
            ) {
                // imePadding applies only when the keyboard is visible, the emoji panel is closed
                // and the screen is not leaving. In every other case the column sits above the
                // navigation bar, so the emoji panel takes the keyboard's space instead of
                // stacking on the ime inset.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(
                            if (isLeaving) Modifier.navigationBarsPadding()
                            else if (showEmoji) Modifier.navigationBarsPadding()
                            else if (imeVisible) Modifier.imePadding()
                            else Modifier.navigationBarsPadding()
                        )
                ) {
                    // The list takes all remaining height. A tap on it clears focus, which hides
                    // the keyboard, and closes the emoji panel.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .pointerInput(Unit) {
                                detectTapGestures(onTap = {
                                    focusManager.clearFocus()
                                    showEmoji = false
                                })
                            }
                    ) {
                        MessageScrollView(
                            viewModel,
                            palAvatarUrl,
                            myAvatarUrl,
                            deletedMessageIds,
                            { userId: String -> navigator.navigateToUserDetail(userId, from) },
                            { clickedMessage: PalMessage ->
                                val browserContext =
                                    buildImageBrowserContext(viewModel.getSessionMessages(), clickedMessage)
                                // A null result means the clicked message is not among the usable
                                // images, and nothing happens. Otherwise the shared browser holder
                                // is cleared and filled with the start index before navigating.
                                if (browserContext != null) {
                                    val browserState = meViewModel.imageBrowserDataSource
                                    browserState.clear()
                                    browserState.setImages(browserContext.images)
                                    browserState.index = browserContext.startIndex
                                    navigator.navigateToPicturesBrowser(from)
                                }
                            },
                            { message: PalMessage ->
                                coroutineScope.launch {
                                    // A local path is tried before the remote url. A remote video
                                    // is downloaded on each click under a new file name. A failed
                                    // download shows nothing. content and file locations go to the
                                    // player unchanged. The coroutine belongs to this composition
                                    // and is cancelled when it leaves.
                                    val source = firstUsableUrl(message.localPath, message.mediaUrl, null)
                                        ?: return@launch
                                    val path = if (source.startsWith("http://") || source.startsWith("https://")) {
                                        downloadVideoToCache(context, source, message.uniqId)?.absolutePath
                                    } else {
                                        source
                                    }
                                    if (path != null) {
                                        currentVideoPath = path
                                        showVideoPlayer = true
                                    }
                                }
                            },
                            { _: PalMessage, action: MessageEvent ->
                                when (action) {
                                    MessageEvent.ALLOW_IMAGE -> viewModel.muteSession()
                                    MessageEvent.DISABLE_IMAGE_FROM_PAL -> viewModel.unmuteSession()
                                    MessageEvent.DISABLE_IMAGE_VERIFICATION -> meViewModel.syncSettings(false)
                                }
                            },
                            showEmoji,
                            if (showPeerStatus) 40.dp else 0.dp
                        )
                        TypingIndicatorView(
                            isPeerTyping,
                            chatTitle,
                            peerLocalTime,
                            peerCountry,
                            isPeerEvening,
                            isPeerNight,
                            Modifier
                                .align(Alignment.BottomStart)
                                .padding(start = 2.dp, bottom = 2.dp)
                        )
                    }
                    when (inputMode) {
                        MessageInputMode.TEXT -> {
                            InputToolbarView(
                                inputText,
                                { text: String ->
                                    if (viewModel.getCurrentSession() == null) {
                                        viewModel.openSession(palId)
                                        viewModel.selectSession(palId)
                                    }
                                    viewModel.updateInputText(text)
                                },
                                {
                                    if (viewModel.getCurrentSession() == null) {
                                        viewModel.openSession(palId)
                                        viewModel.selectSession(palId)
                                    }
                                    // Same session guard as for typing, so a send always has a
                                    // session to go into.
                                    viewModel.sendTextMessage()
                                },
                                {
                                    // The emoji panel and the keyboard are both closed before the
                                    // toolbar switches to voice.
                                    showEmoji = false
                                    messageKeyboardController?.hide()
                                    viewModel.setMode(MessageInputMode.VOICE)
                                },
                                {
                                    // Closing the panel bumps the focus counter so the keyboard
                                    // returns. Opening it records whether the keyboard was up in
                                    // switchingToEmoji, then hides the keyboard.
                                    if (showEmoji) {
                                        switchingToEmoji = false
                                        showEmoji = false
                                        focusRequestCount = focusRequestCount + 1
                                    } else {
                                        switchingToEmoji = imeVisible
                                        showEmoji = true
                                        messageKeyboardController?.hide()
                                    }
                                },
                                { imagePicker.launch("image/*") },
                                { videoPicker.launch("video/*") },
                                autoCorrect = enableAutoCorrect,
                                capitalizeSentences = allowUserCaps,
                                focusRequest = focusRequestCount
                            )
                        }

                        MessageInputMode.VOICE -> {
                            VoiceRecordToolbar(
                                {
                                    // With the permission already granted, recording starts at
                                    // once. Otherwise it starts from the permission launcher's
                                    // result. A false return from start shows a string resource.
                                    if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO")
                                        == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        if (!recorder.start(context)) {
                                            viewModel.showMessage(context.getString(2131887034))
                                        }
                                    } else {
                                        awaitingAudioPermission = true
                                        audioPermissionLauncher.launch("android.permission.RECORD_AUDIO")
                                    }
                                },
                                { recorder.stop() },
                                { recorder.cancelRecording() },
                                { viewModel.setMode(MessageInputMode.TEXT) }
                            )
                        }
                    }
                    if (showEmoji) {
                        // The panel is never shorter than the default minimum. With no measured
                        // keyboard height (0.dp), the minimum is used.
                        StickerPanel(stickerCtrl, maxOf(keyboardHeight, StickerPanelDefaults.minHeight))
                    }
                }
                // The recorder's own state, not a screen flag, decides when AttachmentSheet is
                // shown.
                val isRecording by recorder.isRecording.collectAsState()
                if (isRecording) {
                    AttachmentSheet(recorder)
                }
                if (showChatOptions) {
                    // Blocked and muted are read at composition and passed as plain values. The
                    // last lambda closes the sheet.
                    ChatOptionsSheet(
                        viewModel.isBlocked(),
                        viewModel.isCurrentSessionMuted(),
                        { viewModel.toggleBlocked() },
                        { viewModel.updateMuteState() },
                        { navigator.navigateToUserReport(palId, from) },
                        { navigator.navigateToChatSettings(from) },
                        {
                            // Opens the system details page for this app's own package.
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            intent.data = Uri.fromParts("package", context.packageName, null)
                            context.startActivity(intent)
                        },
                        { showChatOptions = false }
                    )
                }
            }
        }
        // Fades the progress bar in and out as isUploading changes with lastUpdated.
        AnimatedVisibility(
            visible = isUploading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            UploadProgressBar()
        }
    }

    // Drawn outside the Box. Confirm closes the dialog before calling leaveChat.
    if (showLeaveDialog) {
        AlertDialog(
            onDismissRequest = { showLeaveDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showLeaveDialog = false
                    leaveChat()
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showLeaveDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text("Upload in progress") },
            text = { Text("The upload goes on after you leave.") }
        )
    }
}

// collects the image messages as browser items and finds where the clicked one sits
private fun buildImageBrowserContext(
    messages: List<PalMessage>,
    clickedMessage: PalMessage
): ChatImageBrowserContext? {
    // image messages keep their chat order. Messages with no usable url are dropped. The full
    // image prefers mediaUrl, the thumbnail prefers downloadUrl. For example, [text, img A, img B
    // with no url, img C] with C clicked gives [A, C] and start index 1.
    val images = messages.asSequence()
        .filter { it.contentType == MessageType.IMAGE }
        .mapNotNull { message ->
            val url = firstUsableUrl(message.mediaUrl, message.localPath, message.content)
            // The pair keeps uniqId so the clicked message can be found. Only the ImageItem values
            // are passed on.
            if (url != null) {
                message.uniqId to ImageItem(
                    message.uniqId,
                    url,
                    firstUsableUrl(message.downloadUrl, message.localPath, message.mediaUrl)
                )
            } else {
                null
            }
        }
        .toList()
    // A chat with no usable image messages gives null, and the click does nothing.
    if (images.isEmpty()) {
        return null
    }
    // -1 means the clicked message is not an image or was dropped for lacking a usable location.
    val startIndex = images.indexOfFirst { it.first == clickedMessage.uniqId }
    if (startIndex < 0) {
        return null
    }
    return ChatImageBrowserContext(images.map { it.second }, startIndex)
}

/**
 * Takes the sync frame nearest time 0, falling back to the retriever's default frame. It writes a
 * JPEG at quality 85 under the cache's chat_video_thumb folder. The millisecond suffix gives each
 * call a new file. No frame or any exception returns null. The retriever is released in every
 * case, and errors from releasing are ignored.
 */
internal fun createVideoThumbnail(context: Context, file: File, messageId: String): File? {
    val retriever = MediaMetadataRetriever()
    return try {
        retriever.setDataSource(file.absolutePath)
        val frame = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            ?: retriever.frameAtTime
            ?: return null
        val dir = File(context.cacheDir, "chat_video_thumb")
        dir.mkdirs()
        val thumbnail = File(dir, "chat_video_thumb_${messageId}_${System.currentTimeMillis()}.jpg")
        FileOutputStream(thumbnail).use { stream ->
            frame.compress(Bitmap.CompressFormat.JPEG, 85, stream)
        }
        // The bitmap is recycled only after compress has finished writing it to the stream.
        frame.recycle()
        thumbnail
    } catch (e: Exception) {
        null
    } finally {
        try {
            retriever.release()
        } catch (e: Exception) {
        }
    }
}

// simple http download -> app cache file
internal suspend fun downloadVideoToCache(context: Context, url: String, messageId: String): File? =
    withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, so it is safe to call from the composition's coroutine scope.
        var connection: HttpURLConnection? = null
        try {
            // A url that does not open an HttpURLConnection returns null without connecting.
            connection = URL(url).openConnection() as? HttpURLConnection ?: return@withContext null
            connection.instanceFollowRedirects = true
            // 15 s to connect. The 30 s read timeout applies to each blocking read, not to the
            // whole download.
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.requestMethod = "GET"
            connection.connect()
            val responseCode = connection.responseCode
            // Any status outside 200..299, redirects that could not be followed included, returns
            // null before any file is created.
            if (responseCode !in 200..299) {
                return@withContext null
            }

            val outDir = File(context.cacheDir, "chat_video")
            outDir.mkdirs()
            val ext = videoExtension(url)
            // For example, messageId m1 and a url ending in clip.MOV give
            // chat_video_m1_<millis>.mov, so repeated downloads never overwrite each other.
            val out = File(outDir, "chat_video_${messageId}_${System.currentTimeMillis()}$ext")

            connection.inputStream.use { stream ->
                FileOutputStream(out).use { fos ->
                    stream.copyTo(fos)
                }
            }
            // An empty download is deleted and reported as null, so the caller never plays a
            // zero-byte file.
            if (out.exists() && out.length() > 0L) {
                out
            } else {
                out.delete()
                null
            }
        } catch (e: Exception) {
            // Any exception, such as a timeout or a parse error, returns null.
            null
        } finally {
            // The connection is disconnected on every path, the early returns included.
            connection?.disconnect()
        }
    }

// file extension taken from the url, falling back to .mp4
private fun videoExtension(url: String): String {
    // A url with no path segment gets .mp4.
    val lastPathSegment = Uri.parse(url).lastPathSegment ?: return ".mp4"
    val dot = lastPathSegment.lastIndexOf('.')
    // dot > 0 rejects names that start with their only dot, such as .hidden. The upper bound
    // rejects a trailing dot, as in clip., and both fall back to .mp4.
    if (dot > 0 && dot < lastPathSegment.lastIndex) {
        // Lowercases the extension, keeps only letters and digits and caps it at 8 characters, so
        // Web-M becomes webm.
        val ext = lastPathSegment.substring(dot + 1)
            .lowercase(Locale.US)
            .filter { it.isLetterOrDigit() }
            .take(8)
        // An extension with no letters or digits, as in a.---, filters to empty and falls back to
        // .mp4.
        if (ext.isBlank()) {
            return ".mp4"
        }
        return ".$ext"
    }
    return ".mp4"
}

// first candidate that is a remote, content or file url or an existing local path
private fun firstUsableUrl(first: String?, second: String?, third: String?): String? =
    sequenceOf(first, second, third)
        .mapNotNull { nonBlankOrNull(it) }
        .firstOrNull {
            it.startsWith("http://") ||
                it.startsWith("https://") ||
                it.startsWith("content://") ||
                it.startsWith("file://") ||
                File(it).exists()
        }

/**
 * Whitespace-only and empty strings both become null, so they never reach the prefix or existence
 * checks.
 */
private fun nonBlankOrNull(value: String?): String? =
    value?.trim()?.takeIf { it.isNotEmpty() }
