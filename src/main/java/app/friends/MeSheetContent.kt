/*
 * Supplies the first sheet's body: a FriendRequestView with zero padding whose close callback sets
 * firstSheetOpen back to false. It is the counterpart of the opener in MeScreenContent, which
 * refreshes friend requests and then sets the same flag to true.
 */
package app.friends

import F1.Dp
import K.PaddingKt
import app.friends.requests.FriendRequestViewKt
import app.friends.requests.FriendRequestsViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import unnamed.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState

/**
 * Holds the navigation values, the home view model and the sheet flag shared with MeScreenContent.
 */
class MeSheetContent(
    val navController: NavController,
    val backStackEntry: NavBackStackEntry,
    val viewModel: HomeViewModel,
    val firstSheetOpen: MutableState<Boolean>,
) : (Composer, Int) -> Unit {

    @Suppress("UNCHECKED_CAST")
    fun content(composer: Composer, changed: Int) {
        // The group is skipped only when the low two bits equal 2, for example changed 2 while the
        // composer is skipping.
        if ((changed and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                829233343, changed, -1,
                "com.example.app.views.tabviews.friends.MeScreen.<anonymous>.<anonymous> (MeScreen.kt:278)"
            )
        }
        // The object returned by getBlogHelper is passed to the request view as its view model.
        val requestsViewModel = viewModel.getBlogHelper()
        val contentPadding = PaddingKt.PaddingValues(Dp.constructorImpl(0f))
        composer.startReplaceGroup(552852586)
        val closeChanged = composer.changed(firstSheetOpen)
        var closeValue = composer.rememberedValue()
        if (closeChanged || closeValue == Composer.Companion.getEmpty()) {
            // The close lambda is cached until the sheet state instance changes, and it writes
            // false so the sheet closes.
            val closeSheet: () -> Unit = {
                MeScreenKt.setFirstSheetOpen(firstSheetOpen, false)
            }
            closeValue = closeSheet
            composer.updateRememberedValue(closeValue)
        }
        val onClose = closeValue as () -> Unit
        composer.endReplaceGroup()
        FriendRequestViewKt.FriendRequestView(
            navController, backStackEntry, requestsViewModel, contentPadding, onClose, composer,
            (FriendRequestsViewModel.`$stable` shl 6) or 0xc00, 0
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        content(composer, changed)
    }
}
