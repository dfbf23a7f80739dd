/*
 * Shows a landing screen first, then swaps in the main app shell once the landing screen's timeout
 * callback clears a remembered flag. The shell gets a MainViewModel, passes it once to the
 * caller's onEvent callback, and builds a Scaffold whose snackbars and bottom bar badges come from
 * that view model's flows. Content is a NavHost whose transitions are picked per pair of back
 * stack entries: moves between two "home/" routes and moves touching picturesBrowser skip
 * animation, while other moves slide and fade.
 */
package app.home

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.NavHost
import app.chat.base.SnackbarCollector
import app.chat.base.rememberSnackbarManagerState
import app.injection.MainViewModel
import app.landing.LandingScreen
import app.nav.BottomBarItem
import app.nav.addRadioRoutes
import app.state.rememberAppState
import app.theme.EnglishRadioTheme
import app.ui.tabbar.BottomBar

@Composable
fun HomeScreen(onEvent: (MainViewModel) -> Unit = { }) {
    // Starts true so the landing screen shows on first composition; plain remember keeps it across
    // recompositions but not when the composition itself is recreated.
    val bottomSheetVisible = remember { mutableStateOf(true) }

    EnglishRadioTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            if (bottomSheetVisible.isVisible) {
                LandingScreen(onTimeout = { bottomSheetVisible.setVisible(false) })
            } else {
                // Obtained only in this branch, so the view model is not requested until the
                // landing screen has ended.
                val mainViewModel: MainViewModel = viewModel()
                // Keyed on the view model instance, so onEvent runs once per instance rather than
                // on every recomposition.
                LaunchedEffect(mainViewModel) {
                    onEvent(mainViewModel)
                }
                MainScreen(mainViewModel)
            }
        }
    }

}

/**
 * An extension property to check if the landing screen is shown.
 */
val MutableState<Boolean>.isVisible: Boolean
    get() = value

/**
 * An extension function to set whether the landing screen is shown.
 */
fun MutableState<Boolean>.setVisible(isVisible: Boolean) {
    value = isVisible
}

@Composable
fun MainScreen(mainViewModel: MainViewModel) {
    val snackbarManagerState: SnackbarCollector = rememberSnackbarManagerState(mainViewModel)
    val uiState by mainViewModel.badgeCountFlow.collectAsState()
    val isLoggedIn by mainViewModel.loggedInFlow.collectAsState()
    // Re-evaluated whenever isLoggedIn changes, though the block returns every BottomBarItem
    // either way.
    val bottomBarItems = remember(isLoggedIn) {
        BottomBarItem.values()
    }
    val appState = rememberAppState(bottomBarTabs = bottomBarItems)


    Scaffold(modifier = Modifier.imePadding(),
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarManagerState.getSnackbarHostState(),
                modifier = Modifier.navigationBarsPadding(),
                snackbar = { Snackbar(it) }
            )
        },
        bottomBar = {
            if (appState.shouldShowBottomBar) {
                // currentRoute is asserted non-null while the bar shows; the first badge sums
                // chat, group and friend counts, the second sums notice and blog interaction
                // counts.
                BottomBar(
                    appState.bottomBarTabs,
                    appState.currentRoute!!,
                    appState::navigateTo,
                    uiState.chatCount + uiState.groupCount + uiState.friendCount,
                    uiState.noticeCount + uiState.blogInteractionCount
                )
            }
        }
    ) { innerPadding ->

        val layoutDirection = LocalLayoutDirection.current
        // The bottom bar already covers the navigation bar inset, so it is taken off the content padding
        val bottomInsetNudge = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        // Example: an 80dp inner bottom padding with a 24dp navigation bar inset gives 56dp;
        // coerceAtLeast stops a negative result, and with the bar hidden the content reaches the
        // bottom edge.
        val bottomInset = if (appState.shouldShowBottomBar) {
            (innerPadding.calculateBottomPadding() - bottomInsetNudge).coerceAtLeast(0.dp)
        } else {
            0.dp
        }
        NavHost(
            navController = appState.navController,
            startDestination = "home",
            modifier = Modifier.padding(
                start = innerPadding.calculateLeftPadding(layoutDirection),
                top = innerPadding.calculateTopPadding(),
                end = innerPadding.calculateRightPadding(layoutDirection),
                bottom = bottomInset
            ),
            enterTransition = {
                if ((initialState.isHomeRoute() && targetState.isHomeRoute()) || targetState.isPicturesBrowser()) {
                    EnterTransition.None
                } else {
                    // Forward navigation slides the new screen in from its full width on the right
                    // over 260ms while it fades in over 220ms.
                    slideInHorizontally(tween(260)) { it } +
                        fadeIn(tween(220))
                }
            },
            exitTransition = {
                if ((initialState.isHomeRoute() && targetState.isHomeRoute()) || initialState.isPicturesBrowser() || targetState.isPicturesBrowser()) {
                    // Forward exits also skip animation when leaving picturesBrowser, so that
                    // screen vanishes without sliding.
                    ExitTransition.None
                } else {
                    // The outgoing screen shifts only a sixth of its width left, for example
                    // -180px on a 1080px wide screen, giving a parallax effect.
                    slideOutHorizontally(tween(220)) { -it / 6 } +
                        fadeOut(tween(180))
                }
            },
            popEnterTransition = {
                if ((initialState.isHomeRoute() && targetState.isHomeRoute()) || initialState.isPicturesBrowser() || targetState.isPicturesBrowser()) {
                    EnterTransition.None
                } else {
                    // Popping mirrors the forward exit: the revealed screen returns from a sixth
                    // of its width on the left.
                    slideInHorizontally(tween(220)) { -it / 6 } +
                        fadeIn(tween(180))
                }
            },
            popExitTransition = {
                if ((initialState.isHomeRoute() && targetState.isHomeRoute()) || initialState.isPicturesBrowser()) {
                    ExitTransition.None
                } else {
                    // The popped screen slides fully off to the right, the reverse of the forward
                    // enter.
                    slideOutHorizontally(tween(260)) { it } +
                        fadeOut(tween(220))
                }
            }
        ) {
            // Registers the app's destinations on the same controller the bottom bar navigates
            // with.
            addRadioRoutes(appState.navController)
        }
    }
}

/**
 * Needs the "home/" prefix, so a route that is exactly "home" or null gives false.
 */
private fun NavBackStackEntry.isHomeRoute(): Boolean = destination.route?.startsWith("home/") == true

/**
 * Exact match only; a route with arguments appended would not count.
 */
private fun NavBackStackEntry.isPicturesBrowser(): Boolean = destination.route == "picturesBrowser"
