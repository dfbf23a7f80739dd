/*
 * Builds the account screen in Jetpack Compose. ProfileScreen collects the view model's flows and
 * its own UI state, passes them to ProfileScaffold, and shows the edit and info dialogs when their
 * flags are set. ProfileContent stacks AuthSection above a settings panel, and AuthSection chooses
 * between a UserCard and a LoginButton. UserCard reads the session along with the incognito and
 * loading flows to layer overlays on the avatar and to show the name, signature, badges and
 * counts. Dialog visibility lives in ProfileScreen as MutableState and is handed down, so child
 * composables can close a dialog by setting the flag to false.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valsania.englishradio.R

private val unusedTextStyle =
    TextStyle(
    fontWeight = FontWeight.Bold,
    fontSize = 18.sp,
    lineHeight = 23.sp
)

/**
 * Wraps SettingsMenu in a large-shaped card surface and passes all four arguments through
 * unchanged. ProfileContent supplies onLogout as onDismiss and onRefresh as onConfirm.
 */
@Composable
fun showPanel(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit, flag: Boolean) {
    Surface(
        shape = MaterialTheme.shapes.large,
        color = cardBackgroundColor()
    ) {
        Column {
            SettingsMenu(
                visible,
                onDismiss,
                onConfirm,
                flag
            )
        }
    }
}

@Composable
fun LoginButton(onClick: () -> Unit) {
    // The clip comes before background and clickable, so the fill and the ripple both follow the
    // rounded shape. Padding comes last, so the padded area can be tapped as well.
    Row(
        modifier = Modifier
            .clip(MaterialTheme.shapes.large)
            .fillMaxWidth()
            .background(cardBackgroundColor(), RectangleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = Icons.Default.AccountCircle,
            contentDescription = null,
            modifier = Modifier.size(60.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = stringResource(R.string.text_login),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.headlineSmall
        )
    }
}

/**
 * A full-width row with a tappable label and a trailing chevron. enabled defaults to false, so the
 * dot appears only when a caller asks for it.
 */
@Composable
fun ActionLabel(
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = false
) {
    // requiredHeight sits after the padding, so the content inside the padding is forced to 26dp.
    // The row is then 26 + 2 × 12 = 50dp tall.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .then(Modifier.requiredHeight(26.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium
        )
        // red dot marker before the chevron
        if (enabled) {
            Box(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(8.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFFF3B30), RectangleShape)
            )
        }
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Shows UserCard only when visible is true and the session profile has a user. If the flag is
 * false or the user is null, it shows the login button, even when the other condition holds.
 */
@Composable
fun AuthSection(
    visible: Boolean,
    viewModel: ProfileViewModel,
    onClick: () -> Unit
) {
    val user = viewModel.session.profile.user
    Column {
        if (visible && user != null) {
            UserCard(user = user, viewModel = viewModel)
        } else {
            LoginButton(onClick = onClick)
        }
    }
}

@Composable
fun ProfileScreen(
    tracker: LeaderboardCallback,
    navEntry: ProfileNavigator,
    viewModel: ProfileViewModel = viewModel()
) {
    val leaderboardState = rememberLeaderboardState(tracker)
    // Keyed on leaderboardState and navEntry, so a new close lambda is built only when one of them
    // changes, and close always receives the current leaderboard state.
    val onClose = remember(leaderboardState, navEntry) { { navEntry.close(leaderboardState) } }
    // On first composition startDestination is null, so currentRoute also starts at null and
    // startsOnProfile starts false, because null is not equal to "profile".
    val startDestination = remember { mutableStateOf<String?>(null) }
    // rememberSaveable keeps the route across configuration changes. On a restore, the saved value
    // wins over the value seeded from startDestination.
    val currentRoute = rememberSaveable { mutableStateOf(startDestination.value) }
    val startsOnProfile = remember { mutableStateOf(startDestination.value == "profile") }
    // Navigating up sets the route back to null. Keying on currentRoute keeps the lambda tied to
    // the same saveable state holder.
    val onNavigateUp = remember(currentRoute) { { currentRoute.value = null } }
    val context = LocalContext.current
    val userState = viewModel.userFlow.collectAsState()
    val settingsState = viewModel.settingsFlow().collectAsState()
    val messageState = viewModel.messageFlow.collectAsState()
    // hasUpdate needs an explicit initial value of false for collectAsState, while the other flows
    // are collected without one.
    val hasUpdate = viewModel.hasUpdate.collectAsState(initial = false)
    val isIncognito = viewModel.isIncognito.collectAsState()
    // Both dialog flags are saveable, so an open dialog stays open after a configuration change.
    val showInfoDialog = rememberSaveable { mutableStateOf(false) }
    val showEditDialog = rememberSaveable { mutableStateOf(false) }

    AppTheme {
        ProfileScaffold(
            viewModel = viewModel,
            leaderboardState = leaderboardState,
            navEntry = navEntry,
            context = context,
            currentRoute = currentRoute,
            onClose = onClose,
            showEditDialog = showEditDialog,
            showInfoDialog = showInfoDialog,
            onNavigateUp = onNavigateUp,
            userState = userState,
            messageState = messageState,
            settingsState = settingsState,
            hasUpdate = hasUpdate,
            startsOnProfile = startsOnProfile,
            isIncognito = isIncognito,
            startDestination = startDestination
        )
    }

    if (showEditDialog.value) {
        // the editor is created once and kept on the view model
        val editor = viewModel.editor
            ?: ProfileEditor(viewModel.session, viewModel.repository, viewModel.preferences, viewModel.storage)
                .also { viewModel.editor = it }
        // Tapping outside or pressing back clears the flag. usePlatformDefaultWidth = false lets
        // the dialog content choose its own width instead of the platform default.
        Dialog(
            onDismissRequest = { showEditDialog.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // The flag itself is passed in, so the dialog can close itself by setting it to false.
            EditProfileDialog(showEditDialog, viewModel, editor, leaderboardState, navEntry, tracker)
        }
    }

    if (showInfoDialog.value) {
        // Same pattern as the edit dialog: dismissing clears showInfoDialog, and the content
        // receives the flag so it can close itself.
        Dialog(
            onDismissRequest = { showInfoDialog.value = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            ProfileInfoDialog(tracker, navEntry, viewModel, showInfoDialog)
        }
    }
}

/**
 * The title is centred across the full width of the box, and the button is placed at the start
 * edge. The title stays centred no matter how wide the button is.
 */
@Composable
fun TitleWithIcon(title: String, onClick: () -> Unit, modifier: Modifier) {
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .size(36.dp)
                .padding(start = 4.dp)
        ) {
            Icon(Icons.Default.ArrowForward, contentDescription = null)
        }
    }
}

/**
 * Lays out the auth area, a 32dp gap, and then the settings panel, all inside 16dp side padding
 * with 36dp of padding above.
 */
@Composable
fun ProfileContent(
    padding: PaddingProvider,
    visible: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onLogout: () -> Unit,
    onRefresh: () -> Unit,
    flag: Boolean,
    viewModel: ProfileViewModel
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 36.dp)
    ) {
        AuthSection(visible, viewModel, onClick)
        Spacer(modifier = Modifier.height(32.dp))
        showPanel(visible, onLogout, onRefresh, flag)
    }
}

/**
 * Draws the signed-in user's card, and tapping anywhere on it calls openProfile. The avatar box
 * stacks its layers in order: image, then the incognito tint, then the loading tint. When both
 * flags are on, the spinner appears above the incognito badge.
 */
@Composable
fun UserCard(user: MediaItem, viewModel: ProfileViewModel) {
    val isIncognito by viewModel.isIncognito.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val session = viewModel.session
    val avatarShape = RoundedCornerShape(8.dp)
    Row(
        modifier = Modifier
            .clip(MaterialTheme.shapes.large)
            .fillMaxWidth()
            .background(cardBackgroundColor(), RectangleShape)
            .clickable { viewModel.openProfile() }
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(78.dp).clip(avatarShape)
        ) {
            // Treats a blank URL like a missing one. For example, "  " becomes null here.
            val avatarUrl = user.avatarUrl?.takeIf { it.isNotBlank() }
            // AsyncImage returns Unit, so avatarShown is non-null exactly when a usable URL
            // exists. It is null only when the URL is null or blank.
            val avatarShown = avatarUrl?.let {
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(it)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(78.dp),
                    contentScale = ContentScale.Crop
                )
            }
            // The bundled default picture is shown only when there is no usable URL. A URL that
            // fails to load does not bring this image back.
            if (avatarShown == null) {
                Image(
                    painter = painterResource(R.drawable.ic_default_user),
                    contentDescription = "",
                    modifier = Modifier.size(78.dp),
                    contentScale = ContentScale.Fit
                )
            }
            // Dims the avatar with 40% black and places the incognito badge in the bottom-end
            // corner. Because the parent box is clipped, the tint follows the 8dp rounded corners.
            if (isIncognito) {
                Box(
                    modifier = Modifier
                        .size(78.dp)
                        .background(Color.Black.copy(alpha = 0.4f), RectangleShape)
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_incognito),
                        contentDescription = null,
                        modifier = Modifier
                            .size(36.dp)
                            .align(Alignment.BottomEnd)
                            .padding(4.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            // A 50% black tint with a centred spinner covers the avatar, and any incognito layer,
            // while isLoading is true.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .size(78.dp)
                        .background(Color.Black.copy(alpha = 0.5f), RectangleShape),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        strokeWidth = 2.5.dp
                    )
                }
            }
        }
        Column(
            modifier = Modifier.padding(horizontal = 12.dp)
        ) {
            UserNameLabel(user, 24.dp, MaterialTheme.typography.headlineSmall)
            // A null signature is shown as empty text, and a long one is cut to a single line with
            // an ellipsis.
            Text(
                text = session.account.signature ?: "",
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 16.sp, lineHeight = 21.sp)
            )
            UserBadges(user, Modifier.padding(top = 4.dp))
            // The first count is momentCount, the second is viewCount, and the third is the
            // follower count from the session's profile stats. Each count is separated from the
            // next by a 16dp spacer.
            Row(
                modifier = Modifier.padding(top = 4.dp)
            ) {
                Icon(Icons.Filled.Favorite, "Likes", Modifier.size(16.dp))
                Text(
                    text = user.momentCount.toString(),
                    modifier = Modifier.padding(horizontal = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.width(16.dp))
                Icon(Icons.Filled.Star, "Likes", Modifier.size(16.dp))
                Text(
                    text = user.viewCount.toString(),
                    modifier = Modifier.padding(horizontal = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                Spacer(modifier = Modifier.width(16.dp))
                Icon(Icons.Filled.Person, "Likes", Modifier.size(16.dp))
                Text(
                    text = session.profile.stats?.followerCount?.toString() ?: "",
                    modifier = Modifier.padding(horizontal = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
