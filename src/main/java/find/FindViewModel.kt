package find

import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import app.profile.UserType
import app.session.Session
import app.user.UserDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import location.MapOverlayItem
import prefs.SharedPrefsSettings

/**
 * The Find tab: one user list per tab, in the order FindScreen shows them (nearby, online,
 * recent), and the selected tab, which the saved state keeps across process death.
 */
class FindViewModel(
    private val session: Session,
    userDataSource: UserDataSource,
    locationMgr: MapOverlayItem,
    prefsStore: SharedPrefsSettings,
    private val savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {

    private val lists = listOf(UserType.NEARBY, UserType.ONLINE, UserType.RECENT).map { type ->
        UserListViewModel(type, userDataSource, locationMgr, prefsStore)
    }

    private val selectedIndex = MutableStateFlow(savedStateHandle.get<Int>(KEY_SELECTED_TAB) ?: 0)

    fun selectedIndexFlow(): StateFlow<Int> = selectedIndex

    fun userListAt(index: Int): UserListViewModel = lists[index]

    fun selectTab(index: Int) {
        selectedIndex.value = index
        savedStateHandle[KEY_SELECTED_TAB] = index
    }

    /** Searching for users is offered to a signed-in user only. */
    fun isSearchVisible(): Boolean = session.isValid()

    fun nearbyListViewModel(): UserListViewModel = lists[0]

    fun onlineListViewModel(): UserListViewModel = lists[1]

    fun recentListViewModel(): UserListViewModel = lists[2]

    override fun onCleared() {
        lists.forEach { it.flushQueue() }
        super.onCleared()
    }

    private companion object {
        const val KEY_SELECTED_TAB = "find_selected_tab"
    }
}
