package app.zalnotra.compose

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import app.chat.base.SnackbarQueueViewModel
import app.gift.UserGiftItem
import app.net.ChangeType
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import app.util.ErrorMessages
import app.util.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Date

/**
 * The gift shop of the zalnoTra/{userId} route: pages in the shop's gifts, keeps the signed-in
 * user's coins, and sends the picked gift with a message to the user of the route.
 */
class ZalnoTraViewModel(
    private val application: Application,
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    savedStateHandle: SavedStateHandle
) : SnackbarQueueViewModel() {

    /** The user the gifts go to; null when the shop was opened without one. */
    private val userId: String? = savedStateHandle.get<String>("userId")

    /** Gifts per row of the shop grid. */
    val columnCount = 3

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading
    private val purchase = MutableStateFlow(false)
    val purchaseVisible: StateFlow<Boolean> = purchase
    /** The gift picked to buy and the coins left; a change moves getLastUpdated() on. */
    private var selectedGift: UserGiftItem? = null
    private var coins = 0
    private val items = MutableStateFlow<List<UserGiftItem>>(emptyList())
    val giftItems: StateFlow<List<UserGiftItem>> = items

    /** The signed-in user, shown as the sender on the purchase view. */
    val myProfile: UserMetaData
        get() = sessionMgr.store().getUser() ?: userDataSource.getUser(sessionMgr.session().userId)

    private var page = 0
    private var eof = false

    init {
        loadCoins()
        loadMore()
    }

    fun getSelectedGift(lastUpdate: Date): UserGiftItem? = selectedGift

    fun getCoins(lastUpdate: Date): Int = coins

    /** Without a user to go back to, the shop can only close the activity that hosts it. */
    fun showActivityButton(): Boolean = userId == null

    fun onActivityButtonClick(activity: ComponentActivity?) {
        activity?.finish()
    }

    fun selectGift(item: UserGiftItem) {
        selectedGift = item
        touchLastUpdate()
        purchase.value = true
    }

    fun closePurchase() {
        purchase.value = false
        selectedGift = null
        touchLastUpdate()
    }

    fun canLoadMore(): Boolean = !loading.value && !eof

    fun loadMore() {
        loading.value = true
        queue.add(userDataSource.fetchGiftShop(page + 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shopPage ->
                // A gift already listed is not added twice.
                val known = items.value.map { it.itemId }.toSet()
                items.value = items.value + shopPage.items.filter { it.itemId !in known }
                page += 1
                eof = shopPage.eof
                loading.value = false
            }, { error ->
                Logger.log(error.toString())
                showMessage(ErrorMessages.getErrorMessage(application.applicationContext, error))
                loading.value = false
            }))
    }

    private fun loadCoins() {
        queue.add(userDataSource.getCoins()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ left -> coins = left; touchLastUpdate() },
                { error -> Logger.log(error.toString()) }))
    }

    /** Sends the gift to the user of the route; the gift list of that user reloads. */
    fun purchaseGift(item: UserGiftItem, message: String) {
        val palId = userId ?: return
        loading.value = true
        queue.add(userDataSource.sendGift(palId, item.itemId, message)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ left ->
                loading.value = false
                coins = left
                touchLastUpdate()
                userDataSource.enqueueUserOperation(palId, ChangeType.ADD, item)
                closePurchase()
            }, { error ->
                Logger.log(error.toString())
                loading.value = false
                showMessage(ErrorMessages.getErrorMessage(application.applicationContext, error))
            }))
    }
}
