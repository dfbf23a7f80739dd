/*
 * Shows the stored contacts with a push flag for each and lets the user switch that flag per
 * contact. On creation the contacts are read from the session's user settings, sorted, and
 * published with every flag off. When the active-purchases request succeeds, the list is
 * republished with flags on for the contacts it names. Each toggle updates the list at once and
 * then sends the change. Failures from either request appear as snackbar messages, and each
 * subscription is added to `queue`.
 */
package privacysettings

import appdata.PurchaseManager
import app.chat.base.SnackbarQueueViewModel
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.session.SessionManager2

class PalListViewModel(
    private val appDataSource: PurchaseManager,
    private val sessionMgr: SessionManager2,
) : SnackbarQueueViewModel() {
    private val _palItems = MutableStateFlow<List<FriendPushItem>>(emptyList())
    val palItems: StateFlow<List<FriendPushItem>> get() = _palItems

    init { loadPals() }

    private fun loadPals() {
        // Missing settings or a missing contact list give an empty list. Contacts are ordered
        // ascending by `minutesAgo`.
        val sorted = sessionMgr.store().getUserSettings()?.contactList.orEmpty()
            .sortedBy { it.minutesAgo }
        _palItems.value = sorted.map { pal -> FriendPushItem(pal, false) }
        queue.add(
            appDataSource.getActivePurchases().subscribe(
                { response ->
                    val active = response.items?.map { it.palId }?.toSet().orEmpty()
                    // The list is rebuilt from the same sorted snapshot. If `items` is null,
                    // `active` is empty and every flag stays false.
                    _palItems.value = sorted.map { pal -> FriendPushItem(pal, pal.palId in active) }
                },
                { t -> showMessage(t.localizedMessage ?: EnglishRadioApp.instance.getString(R.string.unknown_error)) }
            )
        )
    }

    fun setPushEnabled(palId: String, enablePush: Boolean) {
        // Only the matching contact is copied with the new flag. The error handler below only
        // shows a message, so the changed flag stays as set.
        _palItems.value = _palItems.value.map {
            if (it.contact.palId == palId) it.copy(enabled = enablePush) else it
        }
        queue.add(
            appDataSource.setPalEnabled(palId, enablePush)
                .subscribe(
                    { },
                    { t -> showMessage(t.localizedMessage ?: EnglishRadioApp.instance.getString(R.string.unknown_error)) }
                )
        )
    }
}
