/*
 * Exposes StateFlows for the radio list screen: menu sections, the player's item and status, login
 * and upsell flags, the selected radio, and child products grouped by parent id. On creation it
 * reads the login state and subscribes to the session, menu, playback, radio-list and page
 * streams. Each new menu clears sections and products, and the loaded sections then replace them
 * after earlier preloaded sections are evicted and the expanded ones are preloaded. loadProducts
 * fetches child products page by page and tracks parents with a request in flight.
 */
package app.radio4

import android.content.Context
import app.ads.AdConfig
import app.blog.rec.Product
import app.blog.section.RadioProgram
import app.blog.section.Section
import app.chat.base.SnackbarQueueViewModel
import app.device.PlaybackManager
import app.radio2.RadioDataSource
import app.session.SessionManager2
import app.util.ErrorMessages
import app.util.LogTags
import app.util.Logger
import app.playback.model.MediaItem
import app.playback.model.PlaybackStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Consumer
import app.model.Item
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RadioListViewModel(
    radioDataSource: RadioDataSource,
    sessionMgr: SessionManager2,
    appContext: Context,
    playCenterMgr: PlaybackManager,
) : SnackbarQueueViewModel() {

    private val radioDataSource: RadioDataSource = radioDataSource
    private val sessionMgr: SessionManager2 = sessionMgr
    private val playCenterMgr: PlaybackManager = playCenterMgr
    private val context: Context = appContext
    /**
     * Only isBannerAdEnabled is read from it, in refreshLoginState.
     */
    private val featureFlags: AdConfig = AdConfig()

    private val sections           = MutableStateFlow(emptyArray<Section>())
    private val playerState        = MutableStateFlow(MediaItem())
    private val playbackStatus     = MutableStateFlow(PlaybackStatus.STOP)
    private val loggedIn           = MutableStateFlow(false)
    private val showUpsell         = MutableStateFlow(false)
    /**
     * Placeholder until the radio-list subject emits.
     */
    private val selectedRadio      = MutableStateFlow(RadioProgram("0"))
    private val productsByParent   = MutableStateFlow(emptyMap<String, List<Product>>())
    /**
     * Ids preloaded by cacheSections; they are evicted from the data source when the next menu
     * loads.
     */
    private val loadedSectionIds   = HashSet<String>()
    /**
     * Parents with a product request in flight: added when a request starts, removed on success or
     * error, cleared by a new menu.
     */
    private val loadingParentIds   = HashSet<String>()

    init {
        Logger.log("${LogTags.tagOf(this)} viewModel initialized")
        subscribe()
    }

    fun getPlayCenterMgr(): PlaybackManager { return playCenterMgr }

    fun getPlayerState() : StateFlow<MediaItem> { return playerState }

    fun getPlaybackStatus() : StateFlow<PlaybackStatus> { return playbackStatus }

    fun getSelectedRadio() : StateFlow<RadioProgram> { return selectedRadio }

    fun findRadio(radioId: String) : RadioProgram? { return radioDataSource.getRadioInfo(radioId) }

    fun getProductsByParent(): StateFlow<Map<String, List<Product>>> { return productsByParent }

    fun getRadioName(radioId: String) : String { return radioDataSource.getTitle(radioId) ?: "" }

    fun getSections() : StateFlow<Array<Section>> { return sections }

    fun getShowUpsell(): StateFlow<Boolean> { return showUpsell }

    fun getLoggedIn(): StateFlow<Boolean> { return loggedIn }

    // add product to cache
    fun addProduct(product: Product) {
        radioDataSource.saveProduct(product)
    } // addProduct

    fun loadProducts(parentId: String, contentUrl: String, page: Int = 1, pageSize: Int = 50) {
        // A blank url is skipped, and a page-1 request is dropped while that parent already has
        // one in flight; later pages always go through. Example: two quick loadProducts("a", url)
        // calls send one request, but page 2 is sent even while page 1 is loading.
        if (contentUrl.isNotBlank() && (page != 1 || !loadingParentIds.contains(parentId))) {
            loadingParentIds.add(parentId)
            getQueue().add(radioDataSource.getChildRadios(parentId, contentUrl, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { products ->
                        val updated = productsByParent.value.toMutableMap()
                        // Page 1 replaces the parent's list and later pages append to it: 50 items
                        // from page 1 plus 20 from page 2 give 70.
                        if (page == 1) {
                            updated[parentId] = products
                        } else {
                            updated[parentId] = (updated[parentId] ?: emptyList()) + products
                        }
                        productsByParent.value = updated
                        for (p in products) {
                            // Each loaded product also goes into the data source through
                            // saveProduct.
                            radioDataSource.saveProduct(p)
                        } // for
                        loadingParentIds.remove(parentId)
                    },
                    Consumer { thr ->
                        loadingParentIds.remove(parentId)
                        showMessage(ErrorMessages.getErrorMessage(context, thr))
                        Logger.log("$thr")
                    },
                ),
            )
        } // if
    } // loadProducts

    private fun subscribe() {
        // Reading once before subscribing gives the flags their value before the session stream's
        // first emission.
        refreshLoginState()
        // The emitted value is ignored; the state is read again from sessionMgr.
        getQueue().add(sessionMgr.getLoggedInSubject().subscribe(Consumer { refreshLoginState() }))
        getQueue().add(radioDataSource.getMenuSubject().subscribe(Consumer { applyMenu(it) }))
        getQueue().add(playCenterMgr.itemSubject
            .subscribe(Consumer { playerState.value = it })
        )
        getQueue().add(playCenterMgr.stateSubject
            .subscribe(Consumer { playbackStatus.value = it })
        )
        getQueue().add(radioDataSource.getRadioListSubject()
            .subscribe(Consumer { selectedRadio.value = it })
        )
        // update the titles of section items that show the changed item
        getQueue().add(radioDataSource.getPageSubject()
            .observeOn(Schedulers.io())
            .subscribe(Consumer { li ->
                val current = sections.value
                // Item titles are changed in place, so the same array would not count as a new
                // value; copyOf gives a new reference that StateFlow emits because arrays compare
                // by identity.
                var removeMe = false
                for (i in current.indices) {
                    for (wrapper in current[i].items) {
                        if (wrapper.radio?.id == li.id) {
                            wrapper.setTitle(li.title)
                            removeMe = true
                        } // if
                    } // for
                } // for
                if (removeMe) {
                    sections.value = current.copyOf()
                } // if
            }),
        )
    } // subscribe

    private fun applyMenu(menu: Item) {
        // Clearing first keeps sections and products from the previous menu off screen while the
        // new one loads.
        sections.value = emptyArray()
        productsByParent.value = emptyMap()
        loadingParentIds.clear()
        getQueue().add(radioDataSource.loadMenu(menu)
            .subscribe(
                Consumer { items ->
                    for (id in loadedSectionIds) {
                        radioDataSource.evictSection(id)
                    } // for
                    cacheSections(items)
                    sections.value = items
                },
                Consumer { thr ->
                    showMessage(ErrorMessages.getErrorMessage(context, thr))
                    Logger.log("$thr")
                },
            ),
        )
    } // applyMenu

    private fun cacheSections(items: Array<Section>) {
        // Only items of expanded sections are preloaded, and items without a radio are skipped.
        val targets = items.filter { it.isExpanded() }
        for (section in targets) {
            for (li in section.items) {
                val id = li.radio?.id ?: continue
                radioDataSource.preloadSection(id)
                loadedSectionIds.add(id)
            } // for
        } // for
    } // cacheSections

    fun refreshLoginState() {
        val logged = sessionMgr.isLoggedIn()
        loggedIn.value = logged
        // The upsell shows only when the user is logged out and banner ads are enabled.
        showUpsell.value = !logged && featureFlags.isBannerAdEnabled
    } // refreshLoginState
} // RadioListViewModel
