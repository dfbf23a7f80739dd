/*
 * Builds the settings screen from a SettingsViewModel: SettingsScreen collects the view model's
 * flows into Compose State, builds the action list, and draws the themed Scaffold body through
 * SettingsBodyLambda. It also owns two saveable Boolean flags that open a full-window sheet and a
 * full-window login dialog. ProfileView shows either the signed-in card (UserProfileView) or the
 * tap-to-login card, and AccountEntryCard lists the settings entries under it. The internal
 * wrappers at the end hand these parts, State reads and flag writes to the body and dialog pieces,
 * so the same State and MutableState objects are shared across them.
 */
package app.settings.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.compose.foundation.layout.PaddingValues
import app.R
import app.drawer.ActionItem
import app.flags2.FilterActionMenu
import app.profile.UserMetaData
import app.ui.user.UserLevelBadgeView
import app.ui.user.UserNameAndVipView
import app.state.rememberUserNavigator
import app.theme.EnglishRadioTheme
import app.theme.secondaryBackground
import app.chat.base.rememberSnackbarManagerState
import app.contacts2.ContactsViewContent
import login.LoginScreen
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * The title is centered across the full width, so it stays centered no matter where the back
 * button sits. The button is 36dp with its 4dp start padding inside that size, and onBack does
 * nothing unless the caller passes a handler.
 */
@Composable
private fun SettingsTopBar(
	title: String,
	onBack: () -> Unit = {},
	modifier: Modifier = Modifier
) {
	Box(modifier = modifier.fillMaxWidth()) {
		Text(
			title,
			modifier = Modifier.align(Alignment.Center),
			fontWeight = FontWeight.Bold,
			style = MaterialTheme.typography.headlineSmall
		)
		IconButton(
			onClick = onBack,
			modifier = Modifier
				.align(Alignment.CenterStart)
				.size(36.dp)
				.padding(start = 4.dp)
		) {
			Icon(Icons.Default.ArrowBack, contentDescription = null)
		}
	}
}

/**
 * Modifier order matters here: clip comes before background so the fill takes the rounded shape,
 * and clickable comes before padding so the whole card, padding included, reacts to a tap. The tap
 * only calls onClick.
 */
@Composable
fun AnonymousProfileView(onClick: () -> Unit) {
	Row(
		modifier = Modifier
			.clip(MaterialTheme.shapes.medium)
			.fillMaxWidth()
			.background(secondaryBackground())
			.clickable { onClick() }
			.padding(horizontal = 12.dp, vertical = 12.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Image(
			painter = painterResource(R.drawable.default_avatar),
			contentDescription = "",
			modifier = Modifier
				.size(112.dp)
				.clip(CircleShape),
			contentScale = ContentScale.Crop
		)
		Text(
			stringResource(R.string.tap_to_login),
			modifier = Modifier.padding(horizontal = 12.dp),
			color = MaterialTheme.colorScheme.onSurface,
			fontWeight = FontWeight.SemiBold,
			style = MaterialTheme.typography.titleMedium
		)
	}
}

/**
 * weight(1f) lets the title take all the free width, which pushes the arrow icon to the row's end.
 */
@Composable
private fun MainSettingsRow(title: String, onClick: () -> Unit) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.clickable { onClick() }
			.padding(horizontal = 16.dp, vertical = 12.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Text(
			title, modifier = Modifier.weight(1f),
			color = MaterialTheme.colorScheme.onSurface,
			fontWeight = FontWeight.Medium,
			style = MaterialTheme.typography.bodyLarge
		)
		Icon(Icons.Default.ArrowForward, contentDescription = null)
	}
}

/**
 * getUserData() is called again on every recomposition. The signed-in card needs both isLoggedIn
 * and non-null data. If either one fails, for example logged in but with null data, the anonymous
 * card is shown and its tap runs onClick.
 */
@Composable
fun ProfileView(
	isLoggedIn: Boolean,
	viewModel: SettingsViewModel,
	onClick: () -> Unit,
) {
	val userData = viewModel.getUserData()
	Column {
		if (isLoggedIn && userData != null) {
			UserProfileView(userData, viewModel)
		} else {
			AnonymousProfileView(onClick)
		}
	}
}

/**
 * Entry point of the screen. It wires the navigation callbacks, reads the view model's state, and
 * composes the themed body plus two dialogs that the body opens by writing to the shared flags.
 */
@Composable
fun SettingsScreen(
	navController: NavController,
	from: NavBackStackEntry,
	viewModel: SettingsViewModel = hiltViewModel()
) {
	val userNavigator = rememberUserNavigator(navController)
	fun openAboutPage() {
		userNavigator.navigateToAboutThisApp(from)
	}
	fun navigateTo() {
		userNavigator.navigateToMemberCenter(from)
	}
	
	fun openProfilePage() {
		userNavigator.navigateToEditProfile(from)
	}
	
	fun openExternalWeb() {
		// Navigation happens only when both the user data and its userId are non-null; otherwise
		// the tap does nothing.
		viewModel.getUserData()?.userId?.let {
			userNavigator.navigateToUserDetail(it, from)
		}
	}
	
	fun startSignInFlow(context: Context) {
		viewModel.savePremiumSetting(context)
	}
	
	fun performLogout() {
		viewModel.logout()
	}
	
	val context = LocalContext.current
	
	// These three are kept as State objects and passed unread into the body lambda. getSaveState()
	// starts from false until its flow emits a value.
	val isLoggedIn = viewModel.getLoadingState().collectAsState()
	val isSyncEnabled = viewModel.getToggleState().collectAsState()
	val isAccountLinked = viewModel.getSaveState().collectAsState(initial = false)
	// Read by delegation here, so a change recomposes SettingsScreen and rebuilds the action list
	// with the matching sign-in title.
	val isPremium by viewModel.getPremiumState().collectAsState()
	// rememberSaveable keeps both flags across configuration changes. The MutableState objects
	// themselves go to the body and sheet so those parts can flip them.
	val dialogFlag = rememberSaveable { mutableStateOf(false) }
	val sheetFlag = rememberSaveable { mutableStateOf(false) }
	// These are delegates to the same MutableState objects, so a write from the body through
	// dialogFlag or sheetFlag shows up here as showDialog or showSheet.
	var showDialog by dialogFlag
	var showSheet by sheetFlag
	
	// The list is built in composition because stringResource needs it, and a fresh list is made
	// on each recomposition. The order is profile, sync, sign-in or switch, logout.
	val actions = ArrayList<ActionItem>().apply {
		add(ActionItem(stringResource(R.string.my_profile)) {
			openProfilePage(
			)
		})
		add(ActionItem(stringResource(R.string.sync_to_new_device)) {
			openExternalWeb()
		})
		// Example: when isPremium is true the entry reads switch_account; when false it reads
		// sign_in. Both run the same savePremiumSetting call.
		val loginTitle = if (isPremium) stringResource(R.string.switch_account) else stringResource(
			R.string.sign_in
		)
		add(ActionItem(loginTitle) { startSignInFlow(context) })
		add(ActionItem(stringResource(R.string.logout)) { performLogout() })
	}
	EnglishRadioTheme {
		Scaffold(snackbarHost = { SettingsIconLambda(viewModel).content() }) { padding ->
			// The compiled body: the top bar, the profile and entries cards, the action sheet that
			// a tap on the profile card opens (toggle state) and the loading view while saving.
			SettingsBodyLambda(
				viewModel, actions, userNavigator, from, { navigateTo() }, dialogFlag, sheetFlag,
				{ openAboutPage() }, isLoggedIn, isSyncEnabled, isAccountLinked
			).content(padding)
		}
	}
	// The sheet and login dialogs are composed after the EnglishRadioTheme block, so their colors come from
	// whatever theme encloses SettingsScreen. usePlatformDefaultWidth = false together with
	// fillMaxSize lets each Surface cover the whole window.
	if (showSheet) {
		// Dismissing the sheet by back press or outside tap both closes it and clears the contacts
		// repository.
		Dialog(
			onDismissRequest = {
				showSheet = false
				viewModel.clearContactsRepository()
			},
			properties = DialogProperties(usePlatformDefaultWidth = false)
		) {
			Surface(
				modifier = Modifier.fillMaxSize(),
				color = MaterialTheme.colorScheme.background
			) {
				SettingsSheetLambda(navController, from, viewModel, sheetFlag).content()
			}
		}
	}
	if (showDialog) {
		Dialog(
			onDismissRequest = {
				showDialog = false
			},
			properties = DialogProperties(usePlatformDefaultWidth = false)
		) {
			Surface(
				modifier = Modifier.fillMaxSize(),
				color = MaterialTheme.colorScheme.background
			) {
				// The cast requires navController to actually be a NavHostController; otherwise it
				// throws a ClassCastException when the dialog opens.
				LoginScreen(navController as androidx.navigation.NavHostController, from)
			}
		}
	}
}

/**
 * Lays out the profile card, a 16dp gap and the entries card inside 32dp side margins. The about
 * callback is passed into AccountEntryCard's onLogoutClick slot, which that card binds to the
 * about-this-app row.
 */
@Composable
private fun ColumnScope.SettingsView(
	isLoggedIn: Boolean,
	onLoginClick: () -> Unit,
	onSyncClick: () -> Unit,
	onAccountClick: () -> Unit,
	onAboutClick: () -> Unit,
	onGeneralClick: () -> Unit,
	onHelpClick: () -> Unit,
	viewModel: SettingsViewModel,
) {
	Column(modifier = Modifier.padding(horizontal = 32.dp)) {
		ProfileView(
			isLoggedIn = isLoggedIn,
			viewModel = viewModel,
			onClick = onLoginClick
		)
		Spacer(Modifier.height(16.dp))
		AccountEntryCard(
			isLoggedIn = isLoggedIn,
			onAccountClick = onAccountClick,
			onLogoutClick = onAboutClick,
			onGeneralClick = onGeneralClick,
			onHelpClick = onHelpClick
		)
	}
}

/**
 * Rows run general, then account (only when logged in), then help, then about, with a divider
 * between rows and none after the last. Example: logged out gives three rows and two dividers;
 * logged in gives four rows and three dividers.
 */
@Composable
fun AccountEntryCard(
	isLoggedIn: Boolean,
	onAccountClick: () -> Unit,
	onLogoutClick: () -> Unit,
	onGeneralClick: () -> Unit,
	onHelpClick: () -> Unit,
) {
	Surface(
		shape = MaterialTheme.shapes.medium,
		color = secondaryBackground()
	) {
		Column(modifier = Modifier.fillMaxWidth()) {
			// The entries of the compiled settings column: general settings first, help after the
			// account row.
			MainSettingsRow(stringResource(R.string.text_generalsetting), onGeneralClick)
			HorizontalDivider()
			if (isLoggedIn) {
				MainSettingsRow(
					stringResource(R.string.account_settings),
					onAccountClick
				)
				HorizontalDivider()
			}
			MainSettingsRow(stringResource(R.string.text_system_help), onHelpClick)
			HorizontalDivider()
			MainSettingsRow(
				stringResource(R.string.about_this_app),
				onLogoutClick
			)
		}
	}
}

/**
 * Tapping the card sets the toggle state to true. The avatar box stacks the image, an optional
 * premium dimming layer and an optional saving spinner, all at the same size.
 */
@Composable
fun UserProfileView(
	userData: UserMetaData,
	viewModel: SettingsViewModel,
) {
	val isPremium by viewModel.getPremiumState().collectAsState()
	val shouldShowSave by viewModel.getSaveState().collectAsState()
	// One shared size keeps the image and both overlay boxes exactly on top of each other.
	val avatarSize = 112.dp
	
	Row(
		modifier = Modifier
			.clip(MaterialTheme.shapes.medium)
			.fillMaxWidth()
			.background(secondaryBackground())
			.clickable { viewModel.setToggleValue(true) }
			.padding(horizontal = 12.dp, vertical = 12.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		Box(modifier = Modifier.size(avatarSize)) {
			// Falls back to the default avatar when there is no thumbnail URL
			userData.thumbUrl?.takeUnless { it.isBlank() }?.let { thumbUrl ->
				AsyncImage(
					model = ImageRequest.Builder(LocalContext.current)
						.data(thumbUrl)
						.crossfade(true)
						.build(),
					contentDescription = null,
					modifier = Modifier
						.size(avatarSize),
					contentScale = ContentScale.Crop
				)
			} ?: Image(
				painter = painterResource(R.drawable.default_avatar),
				contentDescription = "",
				modifier = Modifier.size(avatarSize),
				contentScale = ContentScale.Crop
			)
			// The premium layer dims the avatar to 40% black and puts the badge in its bottom-end
			// corner. Because padding comes after size, the badge image draws 28dp inside its 36dp
			// box.
			if (isPremium) {
				Box(
					modifier = Modifier
						.size(avatarSize)
						.background(Color.Black.copy(alpha = 0.4f))
				) {
					Image(
						painter = painterResource(R.drawable.premium_badge),
						contentDescription = null,
						modifier = Modifier
							.size(36.dp)
							.align(Alignment.BottomEnd)
							.padding(4.dp),
						contentScale = ContentScale.Crop
					)
				}
			}
			// This layer is drawn after the premium layer, so while saving the spinner sits on top
			// and both dimming layers add together.
			if (shouldShowSave) {
				Box(
					modifier = Modifier
						.size(avatarSize)
						.background(Color.Black.copy(alpha = 0.5f)),
					contentAlignment = Alignment.Center
				) {
					CircularProgressIndicator(
						modifier = Modifier.size(24.dp),
						strokeWidth = 2.5.dp
					)
				}
			}
		}
		
		Column(modifier = Modifier.padding(horizontal = 10.dp)) {
			UserNameAndVipView(
				userData,
				textSize = 24.dp,
				textStyle = MaterialTheme.typography.titleLarge
			)
			// A null user name shows as empty text, so the column keeps the same layout.
			Text(
				viewModel.getUserName() ?: "",
				modifier = Modifier.padding(top = 4.dp),
				color = MaterialTheme.colorScheme.onSurface,
				style = MaterialTheme.typography.bodyMedium
			)
			UserLevelBadgeView(userData, modifier = Modifier.padding(top = 4.dp))
			// The stats line shows likeCount, viewCount and area in that order, each as an icon
			// plus text. A null area shows as empty text.
			Row(modifier = Modifier.padding(top = 4.dp)) {
				Icon(Icons.Default.Favorite, contentDescription = "Likes", modifier = Modifier.size(16.dp))
				Text(
					text = userData.likeCount.toString(),
					modifier = Modifier.padding(horizontal = 2.dp),
					color = MaterialTheme.colorScheme.onSurface,
					style = MaterialTheme.typography.labelMedium
				)
				Spacer(Modifier.width(16.dp))
				Icon(Icons.Default.Star, contentDescription = "Likes", modifier = Modifier.size(16.dp))
				Text(
					text = userData.viewCount.toString(),
					modifier = Modifier.padding(horizontal = 2.dp),
					color = MaterialTheme.colorScheme.onSurface,
					style = MaterialTheme.typography.labelMedium
				)
				Spacer(modifier = Modifier.width(16.dp))
				Icon(Icons.Default.LocationOn, contentDescription = "Likes", modifier = Modifier.size(16.dp))
				Text(
					text = userData.area ?: "",
					modifier = Modifier.padding(horizontal = 2.dp),
					color = MaterialTheme.colorScheme.onSurface,
					style = MaterialTheme.typography.labelMedium
				)
			}
		}
	}
}

// The screen's parts and state reads under the names that the compiled body (SettingsBodyLambda)
// and the settings dialogs' pieces call them by.

@Composable
internal fun renderSettingsTopBar(titleId: String, onBackClick: () -> Unit, modifier: Modifier) =
	SettingsTopBar(titleId, onBackClick, modifier)

/**
 * This wrapper maps its parameters by position: isAccountLinked becomes SettingsView's isLoggedIn,
 * onClick the login click, onClick1 the sync click, and onDismiss the about click. The Scaffold
 * padding goes on the wrapping column.
 */
@Composable
internal fun ColumnScope.renderSettingsView(
	padding: PaddingValues,
	isAccountLinked: Boolean,
	onAccountClick: () -> Unit,
	onClick: () -> Unit,
	onClick1: () -> Unit,
	onDismiss: () -> Unit,
	onGeneralClick: () -> Unit,
	onHelpClick: () -> Unit,
	viewModel: SettingsViewModel,
) {
	Column(modifier = Modifier.padding(padding)) {
		SettingsView(isAccountLinked, onClick, onClick1, onAccountClick, onDismiss, onGeneralClick, onHelpClick, viewModel)
	}
}

/**
 * Reading .value during composition subscribes the caller, so it recomposes when the flow behind
 * the State emits.
 */
internal fun isAccountLinkedFlag(state: State<Boolean>): Boolean = state.value

internal fun isPremiumFlag(state: State<Boolean>): Boolean = state.value

internal fun isSyncEnabledFlag(state: State<Boolean>): Boolean = state.value

/**
 * Setting true makes SettingsScreen compose the login dialog; its dismiss handler sets the flag
 * back to false.
 */
internal fun setDialogFlag(state: MutableState<Boolean>, value: Boolean) {
	state.value = value
}

/**
 * Setting true opens the full-window sheet. Closing it by dismissal also clears the contacts
 * repository, but writing false here directly does not.
 */
internal fun setSheetFlag(state: MutableState<Boolean>, value: Boolean) {
	state.value = value
}
