/*
 * Builds a user profile screen in Compose. UserDetailScreen collects the view model's flows into
 * state and assembles the action items that apply to someone else's profile. It passes those items
 * and its navigation callbacks to the scaffold body, then shows up to three alert dialogs driven
 * by the busy, login-prompt and done flags. UserDetailView lays out a lazy list whose first item
 * stacks the header image, name header and tab row, and whose second item is picked by the
 * selected tab value. UserProfileHeader keeps a MediaPlayer and two flags in remembered state for
 * the voice memo, and the prepared, completion and error callbacks at the end update them.
 */
package find

import android.media.MediaPlayer
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.valsania.englishradio.R
import app.drawer.ActionItem
import app.profile.Gender
import app.profile.UserMetaData
import app.state.UserNavigator
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.theme.femaleBackground
import app.theme.maleBackground
import app.ui.components.CircleButton
import app.ui.components.UpButton
import app.ui.user.UserAreaView
import app.ui.user.UserCircleImageView
import app.ui.user.UserGenderAgeView
import app.ui.user.UserNameAndVipView
import java.util.Date

@Composable
fun UserDetailScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: UserProfileViewModel = hiltViewModel()
) {
    // Every action and dialog below routes through this navigator; the login prompt flag also
    // lives on it rather than on the view model.
    val navigator = rememberUserNavigator(navController)

    val isReported = viewModel.done.collectAsState()
    val showBusy = viewModel.busy.collectAsState(initial = false)
    val showDone = viewModel.done.collectAsState(initial = false)
    val showLoginPrompt = navigator.loginPrompt.collectAsState()
    val hasLogin = viewModel.loginOK.collectAsState()

    // Rebuilt on every recomposition. It stays empty on the viewer's own profile, so no actions
    // are passed on there.
    var itemsList = ArrayList<ActionItem>()

    if (!viewModel.isCurrentUser) {
        // Add friends is offered only while contacts are not synced; send messages and report are
        // always offered for another user, in that order after it.
        if (!viewModel.isContactsSynced) {
            itemsList.add(ActionItem(title = stringResource(R.string.add_friends)) {
                handleFollowAction(viewModel, navigator, from)
            })
        }
        itemsList.add(ActionItem(title = stringResource(R.string.send_messages)) {
            handleMessageAction(viewModel, navigator, from)
        })

        itemsList.add(ActionItem(title = stringResource(R.string.report_lbl)) {
            handleReportAction(navigator, viewModel, from)
        })

    }

    // These feed UserDetailView: onRequest runs from the favourite count button, onBlogs from the
    // blog tab and onMoments from the moment tab.
    val onRequest = { handleRequestAction(viewModel, navigator, from) }
    // These lambdas read viewModel.user.userId when they are invoked, not when they are built, so
    // they follow whatever user the view model holds at tap time.
    val onBlogs = { navigator.navigateToUserBlogList(viewModel.user.userId, from) }
    val onMoments = { navigator.navigateToUserMomentList(viewModel.user.userId, from) }

    EnglishRadioTheme {
        Scaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                UserNameAndVipView(
                    viewModel.user,
                    textSize = 24.dp,
                    textStyle = MaterialTheme.typography.titleMedium
                )
            }
        ) { paddingValues ->
            // The compiled body: the detail list, the action sheet that the add button opens
            // (following), and the loading view while a block runs (visible).
            UserDetailContent(
                navController, from, navigator, viewModel, onRequest, onBlogs, onMoments, itemsList,
                viewModel.following.collectAsState(), viewModel.getVisible().collectAsState()
            ).renderContent(paddingValues)
        }
    }

    // Raised by handleMessageAction through markBusy. OK clears the flag before opening the chat,
    // so the dialog does not come back from a still-raised flag; Cancel and an outside tap only
    // clear it.
    if (readBooleanState(showBusy)) {
        AlertDialog(
            onDismissRequest = { hideSheet(viewModel) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearBusy()
                    openUserChat(navigator, from, viewModel.user.userId)
                }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.clearBusy() }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(android.R.string.dialog_alert_title)) },
            text = { Text(text = stringResource(R.string.send_messages)) }
        )
    }

    // Both buttons reset the navigator's prompt flag, so the dialog closes either way; only OK
    // goes on to the login screen.
    if (readBooleanState(showLoginPrompt)) {
        AlertDialog(
            onDismissRequest = { dismissPanel(navigator) },
            confirmButton = {
                TextButton(onClick = {
                    navigator.resetLoginPrompt()
                    navigator.navigateToLogin(from)
                }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { navigator.resetLoginPrompt() }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(android.R.string.dialog_alert_title)) },
            text = { Text(text = stringResource(R.string.login_required)) }
        )
    }

    // Shown while done is true. OK clears the flag and opens the blacklist; Cancel and an outside
    // tap just clear it.
    if (readBooleanState(showDone)) {
        AlertDialog(
            onDismissRequest = { clearMenuSelection(viewModel) },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.clearDone()
                    navigator.navigateToBlacklist(from)
                }) {
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.clearDone() }) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            title = { Text(text = stringResource(android.R.string.dialog_alert_title)) },
            text = { Text(text = stringResource(R.string.add_friends)) }
        )
    }
}

/**
 * Shares a login gate with the message and report handlers: a logged-out viewer goes to login, and
 * a logged-in one goes to the friend request screen for the displayed user's id.
 */
private fun handleFollowAction(
    viewModel: UserProfileViewModel,
    navigator: UserNavigator,
    from: NavBackStackEntry
) {
    if (!viewModel.isLoggedIn) {
        navigator.navigateToLogin(from)
    } else {
        navigator.navigateToSendFriendRequest(viewModel.user.userId, from)
    }
}

/**
 * Unlike its siblings, this handler does not navigate when logged in. It raises busy, which opens
 * the confirm dialog in UserDetailScreen, whose OK button then opens the chat.
 */
private fun handleMessageAction(
    viewModel: UserProfileViewModel,
    navigator: UserNavigator,
    from: NavBackStackEntry
) {
    if (!viewModel.isLoggedIn) {
        navigator.navigateToLogin(from)
    } else {
        viewModel.markBusy()
    }
}

/**
 * A logged-out viewer goes to login; a logged-in one opens the report screen for the displayed
 * user's id.
 */
private fun handleReportAction(
    navigator: UserNavigator,
    viewModel: UserProfileViewModel,
    from: NavBackStackEntry
) {
    if (!viewModel.isLoggedIn) {
        navigator.navigateToLogin(from)
    } else {
        navigator.navigateToUserReport(viewModel.user.userId, from)
    }
}

private fun handleRequestAction(
    viewModel: UserProfileViewModel,
    navigator: UserNavigator,
    from: NavBackStackEntry
) {
    // The own profile lists who likes me. For another user, a logged-in viewer triggers deleteUser
    // and a logged-out one is sent to login.
    if (viewModel.isCurrentUser) {
        navigator.navigateToUserLikesMe(from)
    } else if (!viewModel.isLoggedIn) {
        navigator.navigateToLogin(from)
    } else {
        viewModel.deleteUser()
    }
}

/**
 * Used by the Add button in UserImageView. It sets following to true, and UserDetailScreen
 * collects that flag and passes it into UserDetailContent.
 */
private fun selectThirdTab(viewModel: UserProfileViewModel) {
    viewModel.setFollowing(true)
}

/**
 * Outside-tap dismissal of the busy dialog clears the same flag as its Cancel button.
 */
private fun hideSheet(viewModel: UserProfileViewModel) {
    viewModel.clearBusy()
}

/**
 * Outside-tap dismissal of the done dialog clears the same flag as its Cancel button.
 */
private fun clearMenuSelection(viewModel: UserProfileViewModel) {
    viewModel.clearDone()
}

/**
 * Outside-tap dismissal of the login dialog resets the same flag as its Cancel button.
 */
private fun dismissPanel(navigator: UserNavigator) {
    navigator.resetLoginPrompt()
}

/**
 * Opens the chat with the given user id, using from as the source entry.
 */
private fun openUserChat(navigator: UserNavigator, from: NavBackStackEntry, userId: String) {
    navigator.navigateToChat(userId, from)
}

/**
 * Lays out the profile as a lazy list of two items. The first item stacks the image area, the name
 * header and the tab row. The second item depends on the selected tab value. onAvatar is wired to
 * the Person count button, onPanel to the Favorite button, and onMore and onContacts to the
 * toolbar's middle buttons.
 */
@Composable
fun UserDetailView(navController: NavController,
                   from: NavBackStackEntry,
                   paddingValues: PaddingValues,
                   onAvatar: (String) -> Unit,
                   onAction: (String) -> Unit,
                   onPanel: () -> Unit,
                   onMore: () -> Unit,
                   onContacts: () -> Unit,
                   viewModel: UserProfileViewModel
) {
    // The user is looked up through getUserAt with the latest lastUpdated value, so each new
    // emission recomposes the list and fetches the user again. UserImageView reads viewModel.user
    // directly instead.
    val user: UserMetaData = viewModel.getUserAt(viewModel.getLastUpdated().collectAsState().value)
    // notificationCount is read as the selected tab index here and in ProfileMenuToolbar, so both
    // places always agree on the current tab.
    val selectedTab = viewModel.notificationCount.collectAsState()

    val listState: LazyListState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier.navigationBarsPadding(),
        state = listState,
        contentPadding = paddingValues
    ) {
        item {
            UserImageView(
                onBack = { navController.popBackStack() },
                onAvatar = onAvatar,
                onSelect = onPanel,
                viewModel = viewModel
            )
            UserProfileHeader(user)
            ProfileMenuToolbar(
                viewModel,
                onMore = onMore,
                onContacts = onContacts
            )
        }

        // 0 shows the detail fields and 3 shows the gift list. Any other value, for example 1 or
        // 2, falls back to the signature text, which is empty when userSign is null.
        when (readCountState(selectedTab)) {
            0 -> item {
                UserProfileDetailView(user)
            }
            // The user's gifts; a tap opens the gift shop for the user (onAction).
            3 -> item {
                UserDetailTagList(viewModel, onAction).renderItem(this)
            }
            else -> item {
                Text(
                    text = user.userSign ?: "",
                    modifier = Modifier.padding(12.dp)
                )
            }
        }
    }
}

/**
 * Draws a square area as wide as the screen and 4dp taller. It holds the avatar, the back button
 * and a row of round count buttons anchored at the bottom end. A female user gets
 * femaleBackground; every other gender, including unknown, gets maleBackground.
 */
@Composable
fun UserImageView(
    onBack: () -> Unit,
    onAvatar: (String) -> Unit,
    onSelect: () -> Unit,
    viewModel: UserProfileViewModel,
    modifier: Modifier = Modifier
) {
    val user = viewModel.user
    val configuration = LocalConfiguration.current
    // screenWidthDp is already in dp. On a 360dp-wide screen the avatar is 360dp and the box below
    // is 364dp tall.
    val screenWidth = configuration.screenWidthDp.dp

    val backgroundGradient = if(user.gender == Gender.FEMALE){
        femaleBackground()
    }else {
        maleBackground()
    }

    val marginWidth = 64.dp
    val indicatorHeight = 32.dp

    // The Favorite button's number comes from the collected blogCount flow, while the Person
    // button shows the static user.likeCount.
    val likeCount = viewModel.blogCount.collectAsState()
    val coroutineScope = rememberCoroutineScope()

    Box(modifier = Modifier
        .fillMaxWidth()
        .height(4.dp + screenWidth)) {
        UserCircleImageView(
            user.thumbUrl,
            screenWidth,
            Modifier.fillMaxWidth(),
            2131231139
        )

        UpButton(onBack)

        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 8.dp)
        ) {
            // The Person button is hidden when likeCount is zero or negative. Tapping it passes
            // the displayed user's id to onAvatar.
            if (user.likeCount > 0) {
                CircleButton(
                    Icons.Filled.Person,
                    user.likeCount.toString(),
                    { onAvatar(user.userId) },
                    marginWidth,
                    indicatorHeight,
                    Color.White,
                    backgroundGradient,
                    modifier = Modifier.padding(horizontal = 6.dp)
                )
            }
            CircleButton(
                Icons.Filled.Favorite,
                readCountState(likeCount).toString(),
                onSelect,
                marginWidth,
                indicatorHeight,
                Color.White,
                backgroundGradient,
                modifier = Modifier.padding(horizontal = 6.dp)
            )
            // The Add button has an empty label and appears only on another user's profile.
            if (!viewModel.isCurrentUser) {
                CircleButton(
                    Icons.Filled.Add,
                    "",
                    { selectThirdTab(viewModel) },
                    marginWidth,
                    indicatorHeight,
                    Color.White,
                    backgroundGradient,
                    modifier = Modifier.padding(horizontal = 6.dp)
                )
            }
        }
    }
}



/**
 * Each row pairs a label in a fixed 120dp column with its value, so the values line up. Null text
 * fields render as empty strings rather than hiding the row.
 */
@Composable
fun UserProfileDetailView(user: UserMetaData) {
    /**
     * Displays detailed user profile information
     */
    val labelWidth = 120.dp
    val rowPadding = 6.dp
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 12.dp)
        .padding(vertical = 8.dp)) {
        // Location information
        Row(modifier = Modifier.padding(vertical = rowPadding)) {
            Text(text = stringResource(R.string.live_area),
                modifier = Modifier.width(labelWidth),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium)

            UserAreaView(user)
        }

        // Constellation information
        Row(modifier = Modifier.padding(vertical = rowPadding)) {
            Text(text = stringResource(R.string.zodica),
                modifier = Modifier.width(labelWidth),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium)

            Text(text = user.constellation ?: "",
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium)
        }

        // Birthday information
        Row(modifier = Modifier.padding(vertical = rowPadding)) {
            Text(text = stringResource(R.string.birth_day),
                modifier = Modifier.width(labelWidth),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium)

            Text(text = user.birthDay ?: "",
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium)
        }

        // Profession
        Row(modifier = Modifier.padding(vertical = rowPadding)) {
            Text(text = stringResource(R.string.occup_hint),
                modifier = Modifier.width(labelWidth),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium)

            Text(text = user.profession ?: "",
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium)
        }

        // Personal intro
        Row(modifier = Modifier.padding(vertical = rowPadding)) {
            Text(text = stringResource(R.string.personal_intro),
                modifier = Modifier.width(labelWidth),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium)

            Text(text = user.memo ?: "",
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium)
        }

        // Gender
        Row(modifier = Modifier.padding(vertical = rowPadding)) {
            Text(text = stringResource(R.string.gender_label),
                modifier = Modifier.width(labelWidth),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium)

            // Any gender other than MALE or FEMALE maps to the unknown label.
            val gender = when(user.gender) {
                Gender.MALE -> stringResource(R.string.gender_male)
                Gender.FEMALE -> stringResource(R.string.gender_woman)
                else -> stringResource(R.string.gender_unknown)
            }

            Text(text = gender,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shows the name, gender and age, interest, the signature when it is not null or empty, and a
 * voice memo pill when the memo URL is not blank. The playback state is held here, so the pill
 * itself stays stateless.
 */
@Composable
fun UserProfileHeader(user: UserMetaData) {

    // Trimming means a URL made only of whitespace counts as no voice memo: "  " becomes "", so
    // hasVoice is false and no pill is drawn.
    val voiceUrl = user.voiceMemoUrl?.trim() ?: ""
    val hasVoice = voiceUrl.isNotEmpty()
    // Holds the single player for this header. It is null until the first tap and again after a
    // release or an error.
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    // isPlaying is set while the voice memo is being prepared, isPaused while it is playing
    val isPlaying = remember(voiceUrl) { mutableStateOf(false) }
    val isPaused = remember(voiceUrl) { mutableStateOf(false) }

    // Keyed on voiceUrl, so a new URL or leaving the composition releases the current player and
    // clears both flags. The player holder itself is remembered without a key, so only this and the
    // player's error listener empty it.
    DisposableEffect(voiceUrl) {
        onDispose {
            readPlayer(player)?.release()
            writePlayer(player, null)
            writePlayingFlag(isPlaying, false)
            writePausedFlag(isPaused, false)
        }
    }

    Column(modifier = Modifier
        .padding(horizontal = 12.dp)
        .padding(top = 8.dp)) {
        UserNameAndVipView(user,
            textSize = 32.dp,
            textStyle = MaterialTheme.typography.titleLarge)

        Row(modifier = Modifier.padding(top = 4.dp)) {
            UserGenderAgeView(user.gender, user.birthAge)
            Text(text = user.interest ?: "",
                modifier = Modifier.padding(horizontal = 4.dp),
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodySmall)
        }

        if (!user.userSign.isNullOrEmpty()) {
            Text(text = user.userSign ?: "",
                modifier = Modifier.padding(top = 4.dp),
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodyMedium)
        }

        if (hasVoice) {
            Spacer(modifier = Modifier.height(8.dp))

            // First tap with no player: isPlaying is raised, so the pill shows a spinner and no
            // button, a player is built and prepareAsync starts. When preparation finishes,
            // onVoiceMemoPrepared starts playback. Later taps toggle between pause() and start().
            // After completion, isPaused is false and the same player is kept, so the next tap
            // calls start() again; in the completed state that plays the memo from the beginning.
            VoiceMemoPlayPill(
                isPlaying = readPlayingFlag(isPlaying),
                isPaused = readPausedFlag(isPaused),
                onClick = {
                    val current = readPlayer(player)
                    if (current != null) {
                        if (readPausedFlag(isPaused)) {
                            current.pause()
                            writePausedFlag(isPaused, false)
                        } else {
                            current.start()
                            writePausedFlag(isPaused, true)
                        }
                    } else {
                        writePlayingFlag(isPlaying, true)
                        val mediaPlayer = MediaPlayer()
                        // setDataSource or prepareAsync may throw. On failure, both flags drop,
                        // the player is released and the holder stays null, so the next tap tries
                        // again from scratch.
                        runCatching {
                            mediaPlayer.setDataSource(voiceUrl)
                            mediaPlayer.setOnPreparedListener { onVoiceMemoPrepared(isPlaying, isPaused, it) }
                            mediaPlayer.setOnCompletionListener { onVoiceMemoCompletion(isPaused, it) }
                            mediaPlayer.setOnErrorListener { mp, what, extra ->
                                // A player in the error state is dropped and released, so the
                                // next tap builds a fresh one.
                                if (readPlayer(player) === mp) writePlayer(player, null)
                                runCatching { mp.release() }
                                // Returning true from the error listener marks the error as
                                // handled, so MediaPlayer does not also call the completion
                                // listener.
                                onVoiceMemoError(isPlaying, isPaused, mp, what, extra)
                            }
                            mediaPlayer.prepareAsync()
                            // The player is stored only after prepareAsync returns, so a throw
                            // above never leaves an unprepared player in the holder.
                            writePlayer(player, mediaPlayer)
                        }.onFailure {
                            writePlayingFlag(isPlaying, false)
                            writePausedFlag(isPaused, false)
                            runCatching { mediaPlayer.release() }
                        }
                    }
                }
            )
        }
    }
}


/**
 * Draws a pill-shaped control: a phone icon, a fixed decorative waveform, and either a spinner or
 * a play or pause button. The 999dp corner radius is larger than half the 36dp height, so both
 * ends come out fully round.
 */
@Composable
private fun VoiceMemoPlayPill(
    isPlaying: Boolean,
    isPaused: Boolean,
    onClick: () -> Unit
) {
    val primary = MaterialTheme.colorScheme.primary
    // The bar heights are fixed fractions of the canvas height, not values taken from the audio.
    // remember keeps the same array across recompositions.
    val waveHeights = remember { floatArrayOf(0.5f, 0.85f, 0.6f, 1.0f, 0.7f, 0.9f, 0.55f, 0.8f, 0.65f, 0.75f) }
    Surface(
        modifier = Modifier.height(36.dp),
        shape = RoundedCornerShape(999.dp),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp, end = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.Phone,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = primary
            )
            Spacer(modifier = Modifier.width(8.dp))
            Canvas(modifier = Modifier
                .width(52.dp)
                .height(20.dp)) {
                val barWidth = 3.dp.toPx()
                val gap = 2.dp.toPx()
                val count = waveHeights.size
                // Bars are centred horizontally inside the canvas
                val startX = (size.width - (count * barWidth + (count - 1) * gap)) / 2f
                waveHeights.forEachIndexed { index, ratio ->
                    val barHeight = size.height * ratio
                    // Each bar is centred vertically. For example, ratio 0.5 on a 20dp canvas
                    // gives a 10dp bar starting 5dp from the top.
                    val top = (size.height - barHeight) / 2f
                    // A corner radius of half the bar width rounds both ends of each bar.
                    drawRoundRect(
                        color = primary,
                        topLeft = Offset(startX + index * (barWidth + gap), top),
                        size = Size(barWidth, barHeight),
                        cornerRadius = CornerRadius(barWidth / 2f, barWidth / 2f)
                    )
                }
            }
            Spacer(modifier = Modifier.width(4.dp))
            // While the player prepares, the spinner replaces the button, so taps cannot start a
            // second preparation.
            if (isPlaying) {
                Box(
                    modifier = Modifier.size(32.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp
                    )
                }
            } else {
                // The Pause icon shows while isPaused is true, because that flag is set during
                // playback.
                IconButton(onClick = onClick, modifier = Modifier.size(32.dp)) {
                    Icon(
                        imageVector = if (isPaused) Icons.Default.Pause else Icons.Default.PlayArrow,
                        contentDescription = null
                    )
                }
            }
        }
    }
}

/**
 * Appends the count in parentheses when it is positive. A label "Gifts" with count 3 gives
 * "Gifts(3)"; a count of zero or below gives the bare label.
 */
@Composable
fun tabButtonTitle(
    labelRes: Int,
    badgeCount: Int
): String {
    return if (badgeCount > 0) {
        "${stringResource(labelRes)}(${badgeCount})"
    } else {
        stringResource(labelRes)
    }
}



/**
 * A horizontal row of four tab buttons. selectedTab and giftCount are passed as State objects, so
 * each item reads the current value when it draws. giftCount collects contactCount and goes only
 * to the fourth item.
 */
@Composable
fun ProfileMenuToolbar(
    viewModel: UserProfileViewModel,
    onMore : () -> Unit,
    onContacts : () -> Unit)
{

    val user = viewModel.user
    val selectedTab = viewModel.notificationCount.collectAsState()
    val giftCount = viewModel.contactCount.collectAsState()
    LazyRow(modifier = Modifier
        .padding(horizontal = 4.dp)
        .padding(top = 12.dp)) {
        // The first and last buttons select 0 and 3, the branches of UserDetailView; the blog and
        // moment buttons open the user's lists through the callbacks.
        item { ProfileMenuFirstItem(viewModel, selectedTab).renderItem(this) }
        item { ProfileMenuSecondItem(user, onMore).renderItem(this) }
        item { ProfileMenuThirdItem(user, onContacts).renderItem(this) }
        item { ProfileMenuFourthItem(viewModel, giftCount, selectedTab).renderItem(this) }
    }
}

/**
 * These getters and setters only read or write State.value. Reads made through them during
 * composition still register the state, so changes still trigger recomposition.
 */
private fun readPlayingFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writePlayingFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPausedFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writePausedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPlayer(player: MutableState<MediaPlayer?>): MediaPlayer? {
    return player.value
}

private fun writePlayer(player: MutableState<MediaPlayer?>, playerValue: MediaPlayer?) {
    player.value = playerValue
}

private fun readDateState(updateDateState: State<Date?>): Date? {
    return updateDateState.value
}

private fun readCountState(nc: State<Int>): Int {
    return nc.value
}

private fun readBooleanState(pv: State<Boolean>): Boolean {
    return pv.value
}

/**
 * Clears the spinner flag and sets isPaused, which means playing, before starting, so the pill
 * switches to the Pause icon as playback begins.
 */
private fun onVoiceMemoPrepared(
    playing: MutableState<Boolean>,
    paused: MutableState<Boolean>,
    player: MediaPlayer
) {
    writePlayingFlag(playing, false)
    writePausedFlag(paused, true)
    player.start()
}

/**
 * Only clears isPaused, so the pill shows Play again. The player stays in the holder for the next
 * tap.
 */
private fun onVoiceMemoCompletion(
    paused: MutableState<Boolean>,
    player: MediaPlayer
) {
    writePausedFlag(paused, false)
}

/**
 * Resets both flags so the pill returns to the idle Play state. The player has already been
 * released and cleared by the listener in UserProfileHeader. Returning true tells MediaPlayer the
 * error was handled.
 */
private fun onVoiceMemoError(
    playing: MutableState<Boolean>,
    paused: MutableState<Boolean>,
    player: MediaPlayer,
    what: Int,
    extra: Int
): Boolean {
    writePlayingFlag(playing, false)
    writePausedFlag(paused, false)
    return true
}
