/*
 * Renders a group chat screen in Jetpack Compose. It collects the group view model's flows as
 * state and lays out a message list, an optional mention bar, a text or voice input toolbar and a
 * sticker panel, sending user actions back to the view model. Remembered local flags decide which
 * panels, dialogs and overlays are shown, and the sticker store replaces the whole screen while it
 * is open. The keyboard height is measured once the IME settles and cached in SharedPreferences so
 * the sticker panel can match it. Lifecycle-bound effects open the group, switch the window to
 * resize mode, reload three input preferences on resume and call stopAndSaveDraft on leave.
 */
package app.groupchat

import android.content.SharedPreferences
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import prefs.PrefKey
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.net.Uri
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.content.ContextCompat
import chat.components.InputToolbarView
import chat.components.AttachmentSheet
import chat.components.VoiceRecordToolbar
import chat.components.VoiceRecorder
import app.chat.MessageInputMode as InputMode
import app.chat2.MessagePager
import app.chat2.StickerPanel
import app.chat2.StickerPanelController
import app.chat2.StickerPanelDefaults
import app.chat2.StickerDownloadView
import app.chat2.EmoticonManager
import app.friends.HomeViewModel
import app.state.rememberUserNavigator
import app.util.FileUtil
import app.group.model.GroupMemberData
import app.state.UserNavigator
import app.videotrimmer.ImageBrowser
import app.videotrimmer.VideoTrimmerDialog
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.delay
import java.io.File

/**
 * Shows a one-line tappable strip that sums up the current mention candidates. The label is built
 * from the first non-blank display name, but the count comes from the unfiltered list. Tapping the
 * strip calls onTapSuggestion, and the close button calls onClear.
 */
@Composable
fun MentionSelectionBar(
    candidates: List<Any>,
    displayName: (Any) -> String,
    onTapSuggestion: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Blank names are dropped here, so firstName is the first candidate with a non-blank name,
    // which need not be candidates[0].
    val detectedWords: List<String> = candidates
        .map(displayName)
        .filter { it.isNotBlank() }
    // firstOrNull().orEmpty() keeps firstName non-null when the list is empty or every name is
    // blank.
    val firstName = detectedWords.firstOrNull().orEmpty()
    // With several candidates the label also shows how many there are
    val mentionLabel = when {
        // Example: candidates named "Ann", "" and "Bo" give firstName "Ann" and a count of 3, not
        // 2, because size is read from the unfiltered candidates.
        candidates.size > 1 ->
            stringResource(2131886681, firstName, candidates.size)
        else ->
            stringResource(2131886680, firstName)
    }

    // clickable sits on the Surface, so the whole strip, padding included, triggers
    // onTapSuggestion. The inner IconButton consumes its own taps, so a tap on the close icon runs
    // only onClear.
    Surface(
        modifier = modifier.clickable { onTapSuggestion() },
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label the width left over beside the fixed 28 dp close button,
            // so a long label is cut with an ellipsis instead of pushing the button off the row.
            Text(
                text = mentionLabel,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            IconButton(onClick = onClear, modifier = Modifier.size(28.dp)) {
                Icon(
                    Icons.Default.Close,
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Registers a lifecycle observer that copies three boolean preferences into the given states on
 * each ON_RESUME, defaulting to true when a key is absent. It returns the DisposableEffectResult
 * that removes the observer, so it must be the last expression of a DisposableEffect block for
 * removal to happen when the effect leaves or its keys change.
 */
fun DisposableEffectScope.EventObserver(
    lifecycleOwner: LifecycleOwner,
    preferences: SharedPreferences,
    spellCheckState: MutableState<Boolean>,
    autoCorrectionState: MutableState<Boolean>,
    autoCapsState: MutableState<Boolean>
): DisposableEffectResult {
    // Reload the input preferences each time the screen comes back to the foreground
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // addObserver replays lifecycle events up to the owner's current state. An owner that
            // is already resumed therefore triggers this branch right after registration, and the
            // values load at once as well as on later resumes.
            spellCheckState.value = preferences.getBoolean(PrefKey.CHAT_SPELL_CHECK.key, true)
            autoCorrectionState.value = preferences.getBoolean(PrefKey.CHAT_AUTO_CORRECTION.key, true)
            autoCapsState.value = preferences.getBoolean(PrefKey.CHAT_AUTO_CAPS.key, true)
        }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

/**
 * Hosts the whole group chat for groupId. It uses the group view model held by meViewModel,
 * NavController for back and detail navigation, and from as the back-stack entry passed to those
 * detail routes.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun GroupChatScreen(
    groupId: String,
    navController: NavController,
    from: NavBackStackEntry,
    meViewModel: HomeViewModel
) {
    val vm: GroupChatViewModel = meViewModel.groupsTab

    val navigator: UserNavigator = rememberUserNavigator(navController)

    val context = LocalContext.current
    // Can be null when no ComponentActivity is found in the context chain; the soft-input effect
    // below then neither changes nor restores anything.
    val activity = context.findActivity()
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val prefs = remember { context.getSharedPreferences("appPrefFile", Context.MODE_PRIVATE) }
    // These initial reads fill the states for the first frame; the resume observer below re-reads
    // them, so a value changed elsewhere takes effect on return to this screen.
    var chatSpellCheckEnabled by remember { mutableStateOf(prefs.getBoolean(PrefKey.CHAT_SPELL_CHECK.key(), true)) }
    var chatAutoCorrectionEnabled by remember { mutableStateOf(prefs.getBoolean(PrefKey.CHAT_AUTO_CORRECTION.key(), true)) }
    var chatAutoCapsEnabled by remember { mutableStateOf(prefs.getBoolean(PrefKey.CHAT_AUTO_CAPS.key(), true)) }

    // ViewModel flows collected as Compose state
    val groupTitle by vm.groupTitle.collectAsState()
    val members by vm.members.collectAsState()
    val inputMode by vm.inputMode.collectAsState()
    val inputText by vm.inputText.collectAsState()
    val messages by vm.displayItems.collectAsState()
    val isLoading by vm.getVisible().collectAsState()
    val isLoadingMore by vm.isLoadingMore.collectAsState()
    val selectableMembers by vm.members.collectAsState()
    val mentionCandidates by vm.selectedMembers.collectAsState()
    val shouldExit by vm.isLoading.collectAsState()
    val playingId by vm.playingMessageId.collectAsState()
    val playbackProgress by vm.playbackProgress.collectAsState()
    val unreadCount by vm.unreadCount.collectAsState()

    val density = LocalDensity.current
    val imeVisible = WindowInsets.isImeVisible
    val keyboardPrefs = remember { context.getSharedPreferences("group_chat_prefs", Context.MODE_PRIVATE) }
    // Last known keyboard height, cached in SharedPreferences
    var keyboardHeight by remember {
        val savedPx = keyboardPrefs.getInt("keyboard_height_px", 0)
        mutableStateOf(if (savedPx > 0) with(density) { savedPx.toDp() } else 0.dp)
    }
    // rememberUpdatedState lets the delayed measuring effect below read the insets as they are
    // after its wait, not as they were when the coroutine started.
    val imeBottomPx by rememberUpdatedState(WindowInsets.ime.getBottom(density))
    val navBarBottomPx by rememberUpdatedState(WindowInsets.navigationBars.getBottom(density))

    // Measure the keyboard once it has settled and remember its height
    LaunchedEffect(imeVisible) {
        if (!imeVisible) return@LaunchedEffect
        // Waiting lets the keyboard finish sliding in before the inset is read. Example: an IME
        // bottom inset of 1000 px and a navigation bar of 130 px store 870 px.
        delay(400)
        // coerceAtLeast(0) covers an IME inset smaller than the navigation bar inset. A zero
        // result is never saved, so the previous cached height is kept.
        val heightPx = (imeBottomPx - navBarBottomPx).coerceAtLeast(0)
        if (heightPx > 0) {
            keyboardHeight = with(density) { heightPx.toDp() }
            keyboardPrefs.edit().putInt("keyboard_height_px", heightPx).apply()
        }
    }

    // Keyed on groupId, so a new group id reruns it while the screen stays composed. The rebuild
    // effect below is launched separately and does not wait for openGroup to finish if that call
    // suspends.
    LaunchedEffect(groupId) {
        vm.openGroup(groupId)
    }

    LaunchedEffect(
        groupId
    ) {
        vm.rebuildDisplayItems()
    }

    // onDispose runs when the screen leaves composition and also when groupId changes, so
    // stopAndSaveDraft is called for each group that is left.
    DisposableEffect(groupId) {
        onDispose { vm.stopAndSaveDraft() }
    }

    // Remembers the window's soft input mode, switches to SOFT_INPUT_ADJUST_RESIZE while composed
    // and puts the remembered mode back on dispose.
    DisposableEffect(activity) {
        val window = activity?.window
        val previousMode = window?.attributes?.softInputMode
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        onDispose {
            if (previousMode != null) window?.setSoftInputMode(previousMode)
        }
    }

    // Reload the input preferences whenever the screen resumes
    DisposableEffect(lifecycleOwner) {
        // Does the same work as EventObserver but writes through the delegated local vars, which
        // also triggers recomposition of the toolbar that reads them.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                chatSpellCheckEnabled = prefs.getBoolean(PrefKey.CHAT_SPELL_CHECK.key(), true)
                chatAutoCorrectionEnabled = prefs.getBoolean(PrefKey.CHAT_AUTO_CORRECTION.key(), true)
                chatAutoCapsEnabled = prefs.getBoolean(PrefKey.CHAT_AUTO_CAPS.key(), true)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on the collected value, so popBackStack runs once each time the value turns true.
    LaunchedEffect(shouldExit) {
        if (shouldExit) {
            navController.popBackStack()
        }
    }

    var showEmojiPanel by remember { mutableStateOf(false) }
    var showStickerStore by remember { mutableStateOf(false) }
    // Set only when the emoji panel opens while the keyboard is visible. It is cleared once the
    // keyboard has gone, or when the panel asks for the keyboard back.
    var switchingToPanel by remember { mutableStateOf(false) }
    // Passed to InputToolbarView as its last argument. Each increment is a new value, which is how
    // the panel toggle and the panel's keyboard request ask the toolbar for input focus.
    var focusRequestCount by remember { mutableStateOf(0) }
    // Set just before the permission request is launched, so the result callback starts recording
    // only for requests made from the record button.
    var pendingRecordPermission by remember { mutableStateOf(false) }
    var showMemberPicker by remember { mutableStateOf(false) }
    var memberSearchQuery by remember { mutableStateOf("") }
    var selectedMemberIds by remember { mutableStateOf(emptySet<String>()) }

    // Clears the previous selection and search text each time the picker opens, so a cancelled
    // pick does not carry over.
    val openMemberPicker: () -> Unit = {
        selectedMemberIds = emptySet()
        memberSearchQuery = ""
        showMemberPicker = true
    }

    // Sticker panel controller and voice recorder
    val pagerController = remember { StickerPanelController(EmoticonManager(meViewModel.accountsTab)) }
    val voiceRecorder = remember {
        VoiceRecorder().apply {
            onFinished = { file, durationSeconds ->
                vm.sendAudioMessage(file, durationSeconds)
            }
        }
    }
    // A recording still running when the screen leaves composition is cancelled rather than left
    // open.
    DisposableEffect(voiceRecorder) {
        onDispose {
            if (voiceRecorder.isRecording.value) voiceRecorder.cancelRecording()
        }
    }

    // Recording starts only when permission is granted and the request came from the record
    // button. A start that returns false shows a message. pendingRecordPermission is cleared in
    // every case, denial included.
    val recordPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted && pendingRecordPermission && !voiceRecorder.start(context)) {
            vm.showMessage(context.getString(2131887034))
        }
        pendingRecordPermission = false
    }

    // GetContent yields null when the user backs out. The picked image is copied into the cache
    // with the "group_img_" prefix, and nothing is sent if copyToCache returns null.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            FileUtil.copyToCache(context, uri, "group_img_")?.let(vm::sendImageMessage)
        }
    }

    var showVideoTrimmer by remember { mutableStateOf(false) }
    var pickedVideoUri by remember { mutableStateOf<Uri?>(null) }
    var showImageBrowser by remember { mutableStateOf(false) }
    var browsingImagePath by remember { mutableStateOf<String?>(null) }

    // Only remembers the URI and opens the trimmer; the video is sent from the trimmer's confirm
    // callback.
    val videoPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            pickedVideoUri = uri
            showVideoTrimmer = true
        }
    }

    // Hide the emoji panel once the keyboard has taken its place
    LaunchedEffect(imeVisible) {
        // Keyed on imeVisible, so it reruns only when the keyboard appears or disappears. A
        // finished switch to the panel clears the flag, and a keyboard that shows over an open
        // panel closes the panel.
        if (!imeVisible && switchingToPanel) {
            switchingToPanel = false
        }
        if (imeVisible && showEmojiPanel && !switchingToPanel) {
            // Until the panel flag turns false, the column keeps navigationBarsPadding instead of
            // imePadding, so the panel holds its place under the rising keyboard for this delay.
            delay(300)
            showEmojiPanel = false
        }
    }

    LaunchedEffect(Unit) {
        // These callbacks read vm.inputText.value when they fire instead of the collected
        // inputText, so they act on the latest draft even though they are set only once.
        pagerController.onEmojiSelected = { emoji -> vm.saveDraft(vm.inputText.value + emoji) }
        pagerController.onEmoticonSelected = { stickerId, stickerUrl -> vm.sendStickerMessage(stickerId, stickerUrl) }
        pagerController.onDeleteClicked = {
            val value = vm.inputText.value
            if (value.isNotEmpty()) {
                // An empty draft is left untouched; otherwise one character is removed from the
                // end.
                vm.saveDraft(value.dropLast(1))
            }
        }
        // Clears the switch flag and bumps the focus counter. Once the keyboard is visible again,
        // the IME effect above closes the panel after its delay.
        pagerController.onKeyboardRequested = {
            switchingToPanel = false
            focusRequestCount = focusRequestCount + 1
        }
        pagerController.onOpenStore = { showStickerStore = true }
    }

    LaunchedEffect(vm.currentUserId) {
        pagerController.loadItems(context, vm.currentUserId)
    }

    // Reload stickers after leaving the sticker store
    LaunchedEffect(showStickerStore, vm.currentUserId) {
        // On first composition this runs as well as the currentUserId effect above, because
        // showStickerStore starts false; after that it reloads each time the store closes.
        if (!showStickerStore) {
            pagerController.loadItems(context, vm.currentUserId)
        }
    }

    // While the store is open, back closes the store instead of leaving the screen.
    BackHandler(enabled = showStickerStore) { showStickerStore = false }

    // The early return leaves the chat layout out of composition while the store is shown. State
    // and effects declared above this point stay alive because they come before the return.
    if (showStickerStore) {
        // Remembered inside this branch, so a new MessagePager is created each time the store
        // opens.
        val storeState = remember {
            MessagePager(vm.currentUserId, meViewModel.messageDataSource, meViewModel.accountsTab)
        }
        StickerDownloadView(storeState) { showStickerStore = false }
        return
    }

    // Both the flag and the path must be set. Closing the browser clears both, so the next image
    // click sets them afresh.
    if (showImageBrowser && browsingImagePath != null) {
        ImageBrowser(browsingImagePath!!) {
            showImageBrowser = false
            browsingImagePath = null
        }
    }

    // The trimmer is limited by the view model's maximum media duration and size. Both the send
    // and the cancel callbacks clear the URI and flag, so the dialog closes either way.
    if (showVideoTrimmer && pickedVideoUri != null) {
        VideoTrimmerDialog(
            pickedVideoUri!!,
            vm.getMaxMediaDuration(),
            vm.getMaxMediaSize(),
            { file, durationSeconds ->
                vm.sendVideoMessage(file, durationSeconds)
                showVideoTrimmer = false
                pickedVideoUri = null
            },
            {
                showVideoTrimmer = false
                pickedVideoUri = null
            }
        )
    }

    // Zero contentWindowInsets stops the Scaffold from adding inset padding. The Box below takes
    // only start, top and end from padding, and the Column handles the bottom itself.
    Scaffold(
        topBar = {
            TopAppBar(
                // members leaves the user out, who is one of the group's members too.
                title = { Text(text = "$groupTitle (${members.size + 1})") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // The badge is drawn only when unreadCount is positive.
                        BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                },
                actions = {
                    IconButton(onClick = { navigator.navigateToGroupDetail(groupId, from) }) {
                        Icon(Icons.Filled.MoreVert, contentDescription = null)
                    }
                }
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { padding ->
        val layoutDirection = LocalLayoutDirection.current
        Box(
            Modifier.fillMaxSize().padding(
                start = padding.calculateStartPadding(layoutDirection),
                top = padding.calculateTopPadding(),
                end = padding.calculateEndPadding(layoutDirection)
            )
        ) {
            // Bottom spacing: an open emoji panel takes the keyboard's place, so only the
            // navigation bar is padded; a visible keyboard uses imePadding; otherwise the
            // navigation bar is padded.
            Column(
                Modifier.fillMaxSize().then(
                    if (showEmojiPanel) Modifier.navigationBarsPadding()
                    else if (imeVisible) Modifier.imePadding()
                    else Modifier.navigationBarsPadding()
                )
            ) {
                Box(
                    Modifier.weight(1f).pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            focusManager.clearFocus()
                            showEmojiPanel = false
                        })
                    }
                ) {
                    ChatMessagesView(
                        messages,
                        isLoading,
                        isLoadingMore,
                        vm.currentUserId,
                        vm::markAudioPlayed,
                        { message -> vm.getUserAvatarUrl(message.senderId) },
                        { done -> vm.loadOlderMessages(done) },
                        vm::resendMessage,
                        vm::removeFailedMessage,
                        vm::playAudioMessage,
                        { userId -> navigator.navigateToUserDetail(userId, from) },
                        { clickedMessage -> navigator.navigateToUserDetail(clickedMessage.senderId, from) },
                        { clickedMessage ->
                            val imagePath = clickedMessage.localPath?.takeIf { File(it).exists() }
                                ?: clickedMessage.content.takeUnless { it.isBlank() }
                            // Prefers localPath when that file still exists and falls back to a
                            // non-blank content value. With neither, the tap does nothing.
                            if (imagePath != null) {
                                browsingImagePath = imagePath
                                showImageBrowser = true
                            }
                        },
                        playingId,
                        playbackProgress,
                        showEmojiPanel,
                        Modifier.fillMaxSize()
                    )
                }

                // Each candidate is cast to GroupMemberData, so any other element type in
                // selectedMembers throws ClassCastException here.
                if (mentionCandidates.isNotEmpty() && inputMode == InputMode.TEXT) {
                    MentionSelectionBar(
                        mentionCandidates,
                        { member -> (member as GroupMemberData).let { vm.getDisplayName(it.userId, it.groupNickName) } },
                        openMemberPicker,
                        vm::clearSelectedMembers,
                        Modifier.fillMaxWidth().padding(horizontal = 8.dp).padding(bottom = 6.dp)
                    )
                }

                when (inputMode) {
                    InputMode.TEXT -> InputToolbarView(
                        inputText,
                        { next ->
                            // Typing "@" opens the member picker instead of inserting the character
                            if (next.length > inputText.length && next.lastOrNull() == '@') {
                                // Only the text growing and ending in '@' is checked. Example:
                                // "hi" becoming "hi@" saves "hi" and opens the picker, while
                                // deleting "hi@x" back to "hi@" does not, because the text got
                                // shorter.
                                vm.saveDraft(next.dropLast(1))
                                openMemberPicker()
                            } else {
                                vm.saveDraft(next)
                            }
                        },
                        vm::sendGroupMessage,
                        {
                            // Going to voice mode closes the panel and hides the keyboard before
                            // the mode changes.
                            showEmojiPanel = false
                            keyboardController?.hide()
                            vm.setInputMode(InputMode.VOICE)
                        },
                        {
                            // Toggles the panel. Closing it asks for focus so the keyboard
                            // returns. Opening it records whether the keyboard was showing and
                            // then hides the keyboard.
                            if (showEmojiPanel) {
                                switchingToPanel = false
                                showEmojiPanel = false
                                focusRequestCount = focusRequestCount + 1
                            } else {
                                switchingToPanel = imeVisible
                                showEmojiPanel = true
                                keyboardController?.hide()
                            }
                        },
                        { imagePicker.launch("image/*") },
                        { videoPicker.launch("video/*") },
                        chatSpellCheckEnabled,
                        chatAutoCorrectionEnabled,
                        chatAutoCapsEnabled,
                        focusRequestCount
                    )

                    InputMode.VOICE -> VoiceRecordToolbar(
                        {
                            // With permission already granted, recording starts at once. Otherwise
                            // the request is launched and recording starts from the launcher
                            // callback.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
                                if (!voiceRecorder.start(context)) {
                                    vm.showMessage(context.getString(2131887034))
                                }
                            } else {
                                pendingRecordPermission = true
                                recordPermissionLauncher.launch("android.permission.RECORD_AUDIO")
                            }
                        },
                        { voiceRecorder.stop() },
                        { voiceRecorder.cancelRecording() },
                        { vm.setInputMode(InputMode.TEXT) }
                    )
                }

                if (showEmojiPanel) {
                    // Takes the larger of the cached keyboard height and
                    // StickerPanelDefaults.minHeight, so a 0.dp cache still gives a usable panel.
                    StickerPanel(pagerController, maxOf(keyboardHeight, StickerPanelDefaults.minHeight))
                }
            }
        }

        val isRecording by voiceRecorder.isRecording.collectAsState()
        // The sheet is shown only while the recorder reports it is recording, and it is removed as
        // soon as that state turns false.
        if (isRecording) {
            AttachmentSheet(voiceRecorder)
        }
    }

    // Also gated on text mode. A switch to voice hides the dialog but leaves showMemberPicker
    // true, so it reappears on return to text mode.
    if (showMemberPicker && inputMode == InputMode.TEXT) {
        MentionPickerDialog(
            selectableMembers,
            selectedMemberIds,
            memberSearchQuery,
            { member -> vm.getDisplayName(member.userId, member.groupNickName) },
            { query -> memberSearchQuery = query },
            { member -> val userId = member.userId

                // Toggles membership. Example: the set {"a"} with "b" tapped becomes {"a","b"},
                // and tapping "a" then leaves {"b"}.
                selectedMemberIds = if (userId in selectedMemberIds) selectedMemberIds - userId else selectedMemberIds + userId
            },
            { showMemberPicker = false },
            {
                // Confirm pushes the chosen ids to the view model, then clears the local set.
                // Dismiss keeps the set, but opening the picker again resets it.
                vm.updateSelectedMembers(selectedMemberIds)
                selectedMemberIds = emptySet()
                showMemberPicker = false
            }
        )
    }
}

/**
 * Extension function to find the ComponentActivity from a Context
 */
private fun Context.findActivity(): ComponentActivity? {
    var context = this
    // Follows baseContext through each wrapper until a ComponentActivity is found. It returns null
    // when the chain ends at a context that is not a ContextWrapper.
    while (context is ContextWrapper) {
        if (context is ComponentActivity) return context
        context = context.baseContext
    }
    return null
}
