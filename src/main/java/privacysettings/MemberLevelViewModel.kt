/*
 * Exposes the member-level page URL, which is read once from the purchase manager when the view
 * model is built; no code here changes it later.
 */
package privacysettings

import app.chat.base.SnackbarQueueViewModel
import appdata.PurchaseManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class MemberLevelViewModel @Inject constructor(
    private val appDataSource: PurchaseManager,
) : SnackbarQueueViewModel() {
    private val _uiState = MutableStateFlow(appDataSource.memberLevelUrl())

    /**
     * Returns the mutable flow as the read-only StateFlow type.
     */
    fun getLevels(): StateFlow<String> {
        return _uiState
    }
}
