package app.zalnotra.compose

import app.chat.base.SnackbarManagerBase
import app.gift.UserGiftListWrapper
import app.profile.Gender
import app.user.UserDataSource
import app.util.Logger
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Pages in the gifts of one user. zalnoTra accumulates the pages, and zalnoTraState exposes copies
 * of it.
 */
class UserGiftViewModel(
    private val userId: String,
    private val userDataSource: UserDataSource
) : SnackbarManagerBase() {

    var isLoading = false
        private set

    private val zalnoTraState = MutableStateFlow(UserGiftListWrapper())
    private var zalnoTra = UserGiftListWrapper()

    private var refresh = false

    /**
     * Subscribing before the first load means a change that arrives during the first load still
     * triggers a reload.
     */
    init {
        subscribeEvents()
        loadNextPage()
    }

    private fun subscribeEvents() {
        queue.add(
            userDataSource.giftUpdates().subscribe { pending ->
                run addDisposables@{
                    // Reload from the first page when this user's gifts change
                    if (pending.key == getUserId()) {
                        // The flag is read when the request is built, so it has to be set before
                        // loadPage.
                        setRefresh(true)
                        loadPage(1)
                        setRefresh(false)
                    }
                }
            }
        )
    }

    fun canLoadMore(): Boolean = !isLoading && !zalnoTra.pending

    fun loadNextPage() {
        // The next page number is always zalnoTra.rank + 1.
        loadPage(zalnoTra.rank + 1)
    }

    fun getStateFlow(): StateFlow<UserGiftListWrapper> {
        return zalnoTraState
    }

    fun getUserGender() : Gender {
        return userDataSource.getUser(userId).gender
    }

    fun getUserId(): String {
        return userId;
    }

    private fun loadPage(page: Int) {
        isLoading = true
        queue.add(
            userDataSource.getUserGifts(userId, page, refresh)
                .subscribeOn(Schedulers.io())
                .doFinally { isLoading = false }
                .subscribe({
                    // This runs on the io scheduler and mutates zalnoTra in place.
                    zalnoTra.addNewItems(it)
                    // Publish a snapshot so collectors see a new value
                    zalnoTraState.update {
                        zalnoTra.copy()
                    }
                }, ErrorLogger)
        )
    }

    fun setRefresh(refresh: Boolean) {
        this.refresh = refresh
    }

    /**
     * Failures are only logged, and the published state is left unchanged.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Logger.log(error.toString())
        }
    }
}
