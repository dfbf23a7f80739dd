/*
 * Shows the member center screen, built from the session view model's latest account snapshot.
 * From each snapshot it derives the user, a VIP flag and a display name, then passes them down to
 * a card of four clickable rows and a separate delete-account row. Every row only forwards its
 * click to a navigator call that receives the `from` back-stack entry. The screen keeps no state
 * of its own apart from the remembered navigator and snackbar host, so each new snapshot
 * recomposes it and recomputes all derived values.
 */
package privacysettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.R
import app.ui.user.UserLevelBadgeView
import app.chat.base.rememberSnackbarManagerState
import app.profile.Gender
import app.profile.UserMetaData
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.theme.tertiaryBackground

/**
 * The opt-in is needed because the Material 3 TopAppBar used below is marked experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MemberCenterScreen(
    navController: NavController,
    from: NavBackStackEntry,
    viewModel: SessionViewModel = hiltViewModel()
) {
    // Because this is collected as state, each new value reruns the lines below, so user, isVip
    // and displayName always come from the same snapshot.
    val currentUser by viewModel.getLastUpdated().collectAsState()
    // This may be null, and a null user hides both the VIP badge and the level badge further down.
    val user = viewModel.getAccountInfo(currentUser)
    // VIP is member_status 1 on the signed-in account.
    val isVip = viewModel.isLoggedIn(currentUser) && user?.isVip == true
    // An empty name only drops the name text beside the VIP badge; the badge itself still shows.
    val displayName = viewModel.getDisplayName(currentUser)

    // Every navigation click on this screen goes through this navigator and passes the same `from`
    // entry.
    val navigator = rememberUserNavigator(navController)
    EnglishRadioTheme {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.member_center)) },
                    navigationIcon = {
                        IconButton(onClick = { navController.popBackStack() }) {
                            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                )
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = rememberSnackbarManagerState(viewModel).hostState,
                    modifier = Modifier.navigationBarsPadding(),
                    snackbar = { Snackbar(it) }
                )
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 24.dp, vertical = 12.dp)
            ) {
                // Each lambda captures `from` and runs only on click, so no navigation happens
                // during composition.
                MemberCenterCard(
                    user = user,
                    isVip = isVip,
                    displayName = displayName,
                    onMemberStatusClick = { navigator.navigateToMemberStatus(from) },
                    onLevelClick = { navigator.navigateToMemberLevel(from) },
                    onLearningClick = { navigator.navigateToChatSettings(from) },
                    onPrivacyClick = { navigator.navigateToPrivacySettings(from) }
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.settings_danger_zone),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Delete account sits outside the main card, under its own danger-zone label, as a
                // separate surface.
                DangerZoneSection(
                    onClick = { navigator.navigateToDeleteAccount(from) }
                )
            }
        }
    }
}

/**
 * Renders the four rows in a fixed order with a divider between each pair, so three dividers for
 * four rows; it holds no state and only wires titles, trailing content and click callbacks.
 */
@Composable
private fun MemberCenterCard(
    user: UserMetaData?,
    isVip: Boolean,
    displayName: String,
    onMemberStatusClick: () -> Unit,
    onLevelClick: () -> Unit,
    onLearningClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    Surface(
        shape = MaterialTheme.shapes.medium,
        color = tertiaryBackground()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The status row's trailing content depends on the user, the VIP flag and the name;
            // the last two rows use only a chevron.
            MemberRow(
                title = stringResource(R.string.member_status),
                trailing = { MemberStatusTrailing(user, isVip, displayName) },
                onClick = onMemberStatusClick
            )

            HorizontalDivider()

            MemberRow(
                title = stringResource(R.string.learning_level),
                trailing = { MemberLevelTrailing(user) },
                onClick = onLevelClick
            )

            HorizontalDivider()

            MemberRow(
                title = stringResource(R.string.learning_settings),
                trailing = { Chevron() },
                onClick = onLearningClick
            )

            HorizontalDivider()

            MemberRow(
                title = stringResource(R.string.privacy_settings),
                trailing = { Chevron() },
                onClick = onPrivacyClick
            )
        }
    }
}

@Composable
private fun MemberRow(
    title: String,
    trailing: @Composable () -> Unit,
    onClick: () -> Unit
) {
    // Clickable is applied before padding, so the whole padded row area, not just the text,
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1 makes the title take all remaining width, which pushes the trailing
        // content to the end edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyLarge
        )
        // Trailing content is placed last in the row, so it stays aligned to the end edge however
        // long the title is.
        trailing()
    }
}

/**
 * Builds badge, optional name, then chevron. For example, a non-null female user with isVip true
 * and an empty name gives the woman badge, one spacer and the chevron. A null user gives only the
 * chevron, whatever the flag.
 */
@Composable
private fun MemberStatusTrailing(
    user: UserMetaData?,
    isVip: Boolean,
    displayName: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        user?.let { account ->
            if (isVip) {
                Image(
                    painter = painterResource(
                        when (account.gender) {
                            // Any gender value other than FEMALE, including unset ones, falls
                            // through to the man badge.
                            Gender.FEMALE -> R.drawable.badge_woman_vip
                            else -> R.drawable.badge_man_vip
                        }
                    ),
                    contentDescription = "VIP",
                    modifier = Modifier.size(18.dp),
                    contentScale = ContentScale.Fit
                )
                // The leading spacer exists only when there is a name, so an empty name leaves no
                // double gap after the badge.
                if (displayName.isNotEmpty()) {
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = displayName,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // This spacer separates the badge or name from the chevron, and it is emitted only
                // in the VIP branch.
                Spacer(modifier = Modifier.width(6.dp))
            }
        }
        Chevron()
    }
}

@Composable
private fun MemberLevelTrailing(user: UserMetaData?) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The whole user object is passed as the level; without a user only the chevron is shown.
        user?.let {
            UserLevelBadgeView(
                level = it,
                size = 20.dp
            )
            // This gap is emitted together with the badge, so the chevron sits flush when there is
            // no user.
            Spacer(modifier = Modifier.width(6.dp))
        }
        Chevron()
    }
}

@Composable
private fun DangerZoneSection(onClick: () -> Unit) {
    // It uses the same shape and background as the main card, so the two sections look alike.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = tertiaryBackground()
    ) {
        // This uses the same clickable-then-padding order as MemberRow, but it has no trailing
        // chevron.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.settings_delete_account),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Its content description is null, so accessibility services treat the icon as decorative; the row
 * title carries the meaning.
 */
@Composable
private fun Chevron() {
    Icon(
        imageVector = Icons.Default.ChevronRight,
        contentDescription = null
    )
}
