/*
 * Supplies the drawer's menu items and currently selected key by turning two RxJava streams into
 * LiveData and StateFlow that Compose can observe. Both subscriptions start in init and are kept
 * in one CompositeDisposable, which is cleared when the view model is cleared.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.R
import app.radio2.RadioDataSource
import appdata.PurchaseManager
import app.model.Item
import app.util.Logger
import app.util.LogTags
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel for the menu drawer
 */
class DrawerViewModel(
    private val appDataSource: PurchaseManager,
    private val radioDataSource: RadioDataSource
) : ViewModel() {

    private val disposables = CompositeDisposable()

    private val menuItems = MutableLiveData<Array<Item>>(arrayOf())

    private val selectedKey = MutableStateFlow("")

    init {
        subscribe()
    }

    /**
     * Maps a known icon name to its drawable resource by exact string match. Any other name,
     * including one that differs only in case, yields the fixed fallback id.
     */
    fun getIconResource(itemIconName: String) = when (itemIconName) {
        "ic_misc_w" -> R.drawable.ic_misc_w
        "ic_business_w" -> R.drawable.ic_business_w
        "ic_customize_w" -> R.drawable.ic_customize_w
        "ic_entertainment_w" -> R.drawable.ic_entertainment_w
        "ic_fav_w" -> R.drawable.ic_fav_w
        "ic_home_w" -> R.drawable.ic_home_w
        "ic_kids_w" -> R.drawable.ic_kids_w
        "ic_music_w" -> R.drawable.ic_music_w
        "ic_news_w" -> R.drawable.ic_news_w
        "ic_popular_w" -> R.drawable.ic_popular_w
        "ic_ranking_w" -> R.drawable.ic_ranking_w
        "ic_rss_w" -> R.drawable.ic_rss_w
        "ic_science_w" -> R.drawable.ic_science_w
        "ic_sports_w" -> R.drawable.ic_sports_w
        "ic_talk_w" -> R.drawable.ic_talk_w
        "ic_tv_w" -> R.drawable.ic_tv_w
        "ic_study_w" -> R.drawable.ic_study_w
        // fallback icon for unknown names
        else -> 2131231175
    }

    fun getMenuItems(): LiveData<Array<Item>> = menuItems

    fun getSelectedKeyFlow(): StateFlow<String> = selectedKey

    /**
     * This only forwards the item; the highlighted key changes once the menu subject emits
     * it back.
     */
    fun onItemSelected(item: Item) {
        Logger.log("${LogTags.tagOf(this)} select menu ${item.key}")
        radioDataSource.saveMenu(item)
    }

    /**
     * Both results are moved to the main thread because MutableLiveData.value may only be set
     * there. The purchases stream is also subscribed on the io scheduler.
     */
    private fun subscribe() {
        disposables.add(
            appDataSource.purchasesSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    menuItems.value = it
                }
        )

        disposables.add(
            radioDataSource.getMenuSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // MutableStateFlow skips a value equal to the current one, so re-emitting the
                    // same menu causes no recomposition.
                    selectedKey.value = it.key
                }
        )
    }

    /**
     * Clearing disposes both subscriptions, so neither stream keeps writing to this view model
     * after it is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

}
