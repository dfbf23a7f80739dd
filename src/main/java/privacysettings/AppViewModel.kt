package privacysettings

import android.content.Context
import app.chat.base.SnackbarQueueViewModel
import app.session.SessionManager2
import appdata.PurchaseManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The member status page: the address of the member web page, and whether the signed-in user is
 * a member now (member_status 1), which is read again whenever the session changes.
 */
class AppViewModel(
    context: Context,
    appDataSource: PurchaseManager,
    private val sessionMgr: SessionManager2,
) : SnackbarQueueViewModel() {

    private val _appState = MutableStateFlow(appDataSource.vipUrl)
    val appState: StateFlow<String> = _appState

    private val _sessionState = MutableStateFlow(isMember())
    val sessionState: StateFlow<Boolean> = _sessionState

    init {
        queue.add(sessionMgr.loginStateChanges().subscribe { _sessionState.value = isMember() })
    }

    private fun isMember(): Boolean = sessionMgr.isLoggedIn() && sessionMgr.store().getUser()?.isVip == true
}
