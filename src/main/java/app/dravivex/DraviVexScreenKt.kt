/*
 * Shows a scrolling list of notification messages from the view model's contactsTab, one styled
 * card per message, and turns a tap on a card into a destination chosen by the message's action
 * type. DraviVexScreen collects the message list and loading flag, calls ensureInitialized once,
 * and builds one AssistMessageRow per message. It resolves each row's name and avatar through
 * getMessageText and the app-wide user datasource, and asks for more items when a row is near the
 * end. AssistMessageRow works out its preview, clickability and relative time from the message
 * alone and reports taps, avatar taps and mark-read events upward. A UserGift tap saves the gift
 * and its source message in screen state, opens an action sheet, and can then open a reply dialog
 * that sends through sendGiftReply.
 */
package app.dravivex

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.chat.model.MessageAction
import app.chat.model.ChatNotification
import app.chat.model.GiftAssistMessage
import app.drawer.ActionItem
import app.friends.HomeViewModel
import app.state.rememberUserNavigator
import app.theme.assistRowBackground
import app.ui.components.PopupActionSheet
import app.ui.user.UserCircleImageView
import app.chat.base.rememberSnackbarManagerState
import com.valsania.englishradio.EnglishRadioApp
import app.util.DateFormatUtils
import coil.compose.AsyncImage
import kotlinx.coroutines.delay

@Composable
fun NameWithRelativeTimeText(name: String, time: String) {
    // Both colours are read outside buildAnnotatedString because that builder is not composable,
    // so theme values have to be captured first.
    val nameColor = MaterialTheme.colorScheme.onSurface
    val timeColor = MaterialTheme.colorScheme.onSurfaceVariant
    val label = buildAnnotatedString {
        withStyle(
            MaterialTheme.typography.titleSmall.toSpanStyle()
                .copy(color = nameColor, fontWeight = FontWeight.SemiBold)
        ) {
            append(name)
        }
        // A blank time drops the separator and the time, so the label reads just "name"; otherwise
        // it reads "name · time" on one ellipsized line, with the time in the smaller, muted
        // style.
        if (time.isNotBlank()) {
            withStyle(
                MaterialTheme.typography.bodyMedium.toSpanStyle().copy(color = timeColor)
            ) {
                append(" · ")
                append(time)
            }
        }
    }
    Text(
        text = label,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun TipBlogContentView(action: MessageAction.TipBlog) {
    // isPublic picks between the blog and moment wording, matching the destination onMessageClick
    // opens for the same flag.
    val title = stringResource(
        if (action.isPublic) R.string.tip_blog_received else R.string.tip_moment_received
    )
    // A zero or negative amount is shown as "+1"; for example, 0 gives "+1" and 25 gives "+25".
    val amountText = "+${action.coinAmount.coerceAtLeast(1)}"

    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight with fill = false lets the title shrink and ellipsize on long text without
        // pushing the amount and coin icon off the row, while short titles keep their natural
        // width.
        Text(
            text = title,
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = amountText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Icon(
                imageVector = Icons.Default.MonetizationOn,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFFFF9500)
            )
        }
    }
}

/**
 * Builds the actionType analytics label for a tap; it is passed to trackItemClick next to
 * actionRouteName's value. NoneAction and ChatroomAction fall through to "unknown".
 */
private fun actionTypeName(a: ChatNotification): String {
    return when (a.action) {
        MessageAction.SuggestAction -> "suggestion"
        is MessageAction.UserInfo -> "user_info"
        is MessageAction.Blog -> "blog"
        is MessageAction.Moment -> "moment"
        is MessageAction.TipBlog -> "tip_blog"
        is MessageAction.AlbumPic -> "album_pic"
        is MessageAction.WebUrl -> "web_url"
        is MessageAction.Message -> "message"
        is MessageAction.UserGift -> "user_gift"
        is MessageAction.Other -> "other"
        else -> "unknown"
    }
}

/**
 * Builds the itemType analytics label, which groups actions more coarsely: Blog, Moment and
 * AlbumPic all give "blog_post", TipBlog and UserGift give "gift", and SuggestAction and WebUrl
 * both give "system_notice".
 */
private fun actionRouteName(a: ChatNotification): String {
    return when (a.action) {
        MessageAction.SuggestAction -> "system_notice"
        is MessageAction.UserInfo -> "user_profile"
        is MessageAction.Blog -> "blog_post"
        is MessageAction.Moment -> "blog_post"
        is MessageAction.TipBlog -> "gift"
        is MessageAction.AlbumPic -> "blog_post"
        is MessageAction.WebUrl -> "system_notice"
        is MessageAction.Message -> "chat_message"
        is MessageAction.UserGift -> "gift"
        else -> "unknown"
    }
}

@Composable
private fun AssistMessageRow(
    msg: ChatNotification,
    avatarPath: String?,
    name: String,
    avatarUrl: String?,
    onClick: () -> Unit,
    onAvatarClick: (() -> Unit)?,
    onMarkRead: (Int) -> Unit
) {
    // The context is captured here so the remembered time formatting below can use it outside the
    // composable call.
    val context = LocalContext.current

    // Unread messages are marked as read after being shown for two seconds
    LaunchedEffect(msg.id, msg.isOwner) {
        // Keyed on id and isOwner, so the wait restarts when the row is reused for another
        // message. It is cancelled if the row leaves composition before the two seconds pass, so
        // onMarkRead is not called in that case.
        if (msg.isOwner) {
            delay(2000)
            onMarkRead(msg.id)
        }
    }

    // Only Blog, Moment, AlbumPic and UserGift carry an image; every other action yields null, and
    // no thumbnail is drawn unless a non-blank URL is present.
    val imageUrl = remember(msg.id, msg.action) {
        when (val action = msg.action) {
            is MessageAction.Blog -> action.imageUrl
            is MessageAction.Moment -> action.imageUrl
            is MessageAction.AlbumPic -> action.photoUrl
            is MessageAction.UserGift -> action.message.imageUrl
            else -> null
        }
    }
    // Only Blog and Moment get the icon tile, and they need either an image or a contentType of 2
    // or 4. For example, a Moment with a blank imageUrl and contentType 2 shows the tile with the
    // Mic icon and no picture.
    val hasMediaPreview = remember(msg.id, msg.action) {
        when (val action = msg.action) {
            is MessageAction.Blog ->
                !action.imageUrl.isNullOrBlank() || action.contentType == 2 || action.contentType == 4

            is MessageAction.Moment ->
                !action.imageUrl.isNullOrBlank() || action.contentType == 2 || action.contentType == 4

            else -> false
        }
    }
    // contentType 4 picks the play icon, 2 picks the mic icon and any other value picks the image
    // icon. The value is used only when hasMediaPreview is true.
    val mediaIcon = remember(msg.id, msg.action) {
        when (val action = msg.action) {
            is MessageAction.Blog -> when (action.contentType) {
                4 -> Icons.Default.PlayArrow
                2 -> Icons.Default.Mic
                else -> Icons.Default.Image
            }

            is MessageAction.Moment -> when (action.contentType) {
                4 -> Icons.Default.PlayArrow
                2 -> Icons.Default.Mic
                else -> Icons.Default.Image
            }

            else -> Icons.Default.Image
        }
    }
    // A when used as a value must be exhaustive, and this one has no else, so adding an
    // DraviVexAction case fails to compile here until it is given a clickable choice. The result
    // depends only on the action, hence the single key.
    val rowClickable = remember(msg.action) {
        // Message, Other, ChatroomAction and NoneAction rows get no click handler and no chevron.
        // This matches onMessageClick, which does nothing for Message and Other.
        when (msg.action) {
            MessageAction.NoneAction -> false
            MessageAction.SuggestAction,
            is MessageAction.UserInfo,
            is MessageAction.Blog,
            is MessageAction.Moment,
            is MessageAction.TipBlog,
            is MessageAction.AlbumPic,
            is MessageAction.WebUrl,
            is MessageAction.UserGift -> true

            is MessageAction.Message,
            is MessageAction.Other,
            MessageAction.ChatroomAction -> false
        }
    }
    // A null photoUrl is passed as an empty string. If the formatted result is blank,
    // NameWithRelativeTimeText shows the name alone.
    val timeText = remember(msg.photoUrl) {
        DateFormatUtils.getRelativeTime(context, msg.photoUrl ?: "")
    }

    // clickable comes after clip and background but before padding, so the touch area and ripple
    // cover the whole padded card and stay inside its rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.medium)
            .background(assistRowBackground())
            .then(
                if (rowClickable) {
                    Modifier.clickable(onClick = onClick)
                } else {
                    Modifier
                }
            )
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        Row(verticalAlignment = Alignment.Top) {
            // Unread dot, or a spacer of the same width
            if (msg.isOwner) {
                Badge(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .size(8.dp),
                    containerColor = Color.Red
                ) {}
                // The 8dp dot plus this 6dp gap add up to the 14dp spacer of the other branch, so
                // avatars line up whether isOwner is true or false.
                Spacer(Modifier.size(6.dp))
            } else {
                Spacer(Modifier.size(14.dp))
            }
            // A non-null avatarPath shows the user's picture from avatarUrl, which may itself be
            // null. A null avatarPath shows a fixed info placeholder that has no click handler.
            if (avatarPath != null) {
                UserCircleImageView(
                    imageUrl = avatarUrl,
                    size = 48.dp,
                    modifier = if (onAvatarClick != null) {
                        // The avatar's own click target sits inside the card's click area, so a
                        // tap on the avatar goes to onAvatarClick instead of onClick.
                        Modifier.clickable { onAvatarClick() }
                    } else {
                        Modifier
                    }
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(MaterialTheme.shapes.large)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = "Assist",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            Spacer(Modifier.size(10.dp))

            // Content
            if (msg.action is MessageAction.TipBlog) {
                Column(modifier = Modifier.weight(1f)) {
                    NameWithRelativeTimeText(name, timeText)
                    Spacer(Modifier.height(4.dp))
                    TipBlogContentView(msg.action as MessageAction.TipBlog)
                }
            } else {
                Column(modifier = Modifier.weight(1f)) {
                    NameWithRelativeTimeText(name, timeText)
                    Spacer(Modifier.height(4.dp))
                    // A null label becomes an empty line; surrounding whitespace is trimmed before
                    // the three-line limit is applied.
                    Text(
                        text = (msg.label ?: "").trim(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // Thumbnail below content, with a media-type icon behind the image
                    if (hasMediaPreview) {
                        Spacer(Modifier.height(8.dp))
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clip(MaterialTheme.shapes.small)
                        ) {
                            // The icon tile is drawn first and the image over it, so the icon
                            // stays visible while the image loads or when imageUrl is blank.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(MaterialTheme.colorScheme.surfaceVariant),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    imageVector = mediaIcon,
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            }
                            if (!imageUrl.isNullOrBlank()) {
                                AsyncImage(
                                    model = imageUrl,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop
                                )
                            }
                        }
                    } else if (!imageUrl.isNullOrBlank()) {
                        Spacer(Modifier.height(8.dp))
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .size(44.dp)
                                .clip(MaterialTheme.shapes.small),
                            contentScale = ContentScale.Crop
                        )
                    }

                    if (msg.action is MessageAction.UserGift) {
                        // Only gifts already marked replied show the marker; the action sheet also
                        // hides its reply option for these.
                        if ((msg.action as MessageAction.UserGift).message.replied) {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                text = "(${stringResource(R.string.replied)})",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }
            // The chevron follows rowClickable, so it appears only on rows that respond to a tap.
            if (rowClickable) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 8.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DraviVexScreen(
    navController: NavController,
    from: NavBackStackEntry,
    meViewModel: HomeViewModel
) {
    // Every list, load, tracking and reply call below goes to this contactsTab object, not to
    // meViewModel itself.
    val viewModel = meViewModel.contactsTab
    val context = LocalContext.current
    val navigator = rememberUserNavigator(navController)
    val messages by viewModel.messages2.collectAsState()
    // isLoading decides, together with an empty list, whether the empty-state text is shown.
    val isLoading by viewModel.getVisible().collectAsState()
    val snackbarState = rememberSnackbarManagerState(viewModel)
    // These five values hold the gift flow's state: the sheet flag, the gift and its source
    // message, the reply text, and the confirm-dialog flag. They are remembered across
    // recompositions and shared by onMessageClick, the action sheet and the dialog.
    var showProfileDialog by remember {
        mutableStateOf(false)
    }
    var selectedProfileMessage by remember {
        mutableStateOf<GiftAssistMessage?>(null)
    }
    var selectedProfileSourceMessage by remember {
        mutableStateOf<ChatNotification?>(null)
    }
    var customMessage by remember { mutableStateOf("") }
    var showConfirmDialog by remember { mutableStateOf(false) }

    // The Unit key runs this once when the screen first enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.ensureInitialized()
    }

    // The click handler is rebuilt only when one of its keys changes. It writes the remembered
    // state holders directly, so those need no key.
    val onMessageClick: (ChatNotification) -> Unit = remember(viewModel, navigator, from, context) {
        { message ->
            viewModel.trackItemClick(
                actionType = actionTypeName(message),
                itemType = actionRouteName(message)
            )
            when (val action = message.action) {
                MessageAction.SuggestAction -> {
                    navigator.navigateToSystemMessages(from)
                }

                is MessageAction.UserInfo -> navigator.navigateToUserDetail(
                    action.userId,
                    from
                )

                is MessageAction.Blog -> navigator.navigateToUserBlog(
                    action.palId,
                    action.blogId,
                    from
                )

                is MessageAction.Moment -> navigator.navigateToUserMoment(
                    action.palId,
                    action.blogId,
                    from
                )

                is MessageAction.TipBlog -> {
                    if (action.isPublic) {
                        navigator.navigateToUserBlog(action.palId, action.blogId, from)
                    } else {
                        navigator.navigateToUserMoment(action.palId, action.blogId, from)
                    }
                }

                is MessageAction.AlbumPic -> navigator.navigateToAlbumPictures(
                    if (action.palId.isNotBlank()) action.palId else viewModel.currentUserId,
                    action.albumId,
                    from
                )

                is MessageAction.WebUrl -> {
                    // Failures while starting the external viewer, such as no app being able to
                    // handle the URI, are caught and dropped. The tap then does nothing and no
                    // message is shown.
                    runCatching {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(action.url)
                            )
                        )
                    }
                }

                is MessageAction.Message -> Unit
                is MessageAction.UserGift -> {
                    // Both selections are set before the flag because the sheet and the dialog are
                    // shown only when all three are set.
                    selectedProfileMessage = action.message
                    selectedProfileSourceMessage = message
                    showProfileDialog = true
                }

                is MessageAction.Other -> Unit
                else -> Unit
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.assist_messages)) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // Back pops this screen off the navigation stack.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                actions = {
                    IconButton(onClick = { viewModel.loadLatest() }) {
                        // Refresh asks the view model for the latest messages; the list updates
                        // through the messages2 flow.
                        Icon(Icons.Default.Refresh, contentDescription = null)
                    }
                }
            )
        },
        snackbarHost = {
            SnackbarHost(snackbarState.hostState) { data -> Snackbar(data) }
        }
    ) { paddingValues ->
        if (messages.isEmpty() && !isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(R.string.assist_msg_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Rows are keyed by message id so each row's state, including its mark-read timer,
                // stays with its message when the list shifts; LazyColumn needs these ids to be
                // unique.
                itemsIndexed(
                    messages,
                    key = { _, msg -> msg.id }
                ) { index, msg ->
                    val avatarPath = viewModel.getMessageText(msg)
                    // A display name equal to the user id means no real name is known
                    val name = viewModel.getMessageText(msg)?.let { userId ->
                        EnglishRadioApp.instance.container.userDatasource.getUser(userId).nickName?.takeIf { it != userId }
                    } ?: stringResource(R.string.unknown_user)
                    // Uses the user's thumbUrl when present and falls back to imageUrl. It stays
                    // null when getMessageText returns null, and in that case avatarPath is null
                    // as well.
                    val avatarUrl = viewModel.getMessageText(msg)?.let { userId ->
                        EnglishRadioApp.instance.container.userDatasource.getUser(userId).let { it.thumbUrl ?: it.imageUrl }
                    }
                    AssistMessageRow(
                        msg = msg,
                        avatarPath = avatarPath,
                        name = name,
                        avatarUrl = avatarUrl,
                        onClick = { onMessageClick(msg) },
                        onAvatarClick = {
                            viewModel.getMessageText(msg)?.let { userId ->
                                viewModel.trackItemClick(
                                    actionType = "open_profile",
                                    itemType = "user_profile"
                                )
                                // The same getMessageText value drives the avatar tap, so a
                                // message without one tracks nothing and navigates nowhere.
                                navigator.navigateToUserDetail(userId, from)
                            }
                        },
                        onMarkRead = { id -> viewModel.markRead(id) }
                    )
                    // The effect is keyed on the message id, so loadMore runs once when a near-end
                    // row enters composition. It runs again only if that row leaves composition
                    // and comes back.
                    if (viewModel.isNearEnd(index)) {
                        LaunchedEffect(msg.id) {
                            viewModel.loadMore()
                        }
                    }
                }
            }
        }
    }
    // The !! reads below rely on this null check of the same state in this composition.
    if (showProfileDialog && selectedProfileMessage != null && selectedProfileSourceMessage != null) {
        PopupActionSheet(
            onClickDismiss = { showProfileDialog = false },
            buttons = buildList {
                add(
                    ActionItem(stringResource(R.string.my_profile)) {
                        // My profile opens the current user's own detail page rather than the gift
                        // sender's.
                        navigator.navigateToUserDetail(viewModel.currentUserId, from)
                        showProfileDialog = false
                    }
                )
                if (!selectedProfileMessage!!.replied) {
                    add(
                        ActionItem(stringResource(R.string.reply)) {
                            // The reply text is cleared each time the reply option is chosen, so
                            // an earlier draft never carries over. The selected messages are kept
                            // so the confirm dialog's condition still holds once the sheet closes.
                            customMessage = ""
                            showConfirmDialog = true
                            showProfileDialog = false
                        }
                    )
                }
                add(
                    ActionItem(stringResource(R.string.view_profile)) {
                        // View profile opens the gift sender's page, using senderId from the saved
                        // gift.
                        navigator.navigateToUserDetail(selectedProfileMessage!!.senderId, from)
                        showProfileDialog = false
                    }
                )
            }
        )
    }
    // Send passes the source message id, the saved gift and the typed text to sendGiftReply, then
    // closes the dialog. Cancel and dismiss close it without sending.
    if (showConfirmDialog && selectedProfileMessage != null && selectedProfileSourceMessage != null) {
        AlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.sendGiftReply(
                        selectedProfileSourceMessage!!.id,
                        selectedProfileMessage!!,
                        customMessage
                    )
                    showConfirmDialog = false
                }) {
                    Text(
                        stringResource(R.string.send)
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { showConfirmDialog = false }) {
                    Text(
                        stringResource(R.string.cancel)
                    )
                }
            },
            title = {
                Text(
                    stringResource(R.string.send_message)
                )
            },
            text = {
                OutlinedTextField(
                    value = customMessage,
                    onValueChange = { customMessage = it },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }
}
