/*
 * Keeps a paged list of online users for one UserType, filtered by gender. It exposes the selected
 * gender, the filter spinner and the refresh indicator as StateFlows, and the loaded users through
 * getUserList. On creation it restores the saved gender, which loads page 1 unless the list needs
 * location and location is off. It also watches the location badge so that page 1 loads once
 * location is on and nothing has loaded yet. Pages arrive from userDataSource on the main thread
 * and are merged by appendPage. canLoadMore and loadNextPage fetch further pages, and setGender
 * saves a new filter and reloads from page 1.
 */
package find

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.compose.foundation.lazy.LazyListState
import app.chat.base.Attachable
import app.chat.base.FeedListener
import app.chat.base.SnackbarManagerBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import location.MapOverlayItem
import prefs.SharedPrefsSettings
import app.profile.Gender
import app.profile.GenderUtils
import app.profile.PagedList
import app.profile.SearchParams
import app.profile.UserMetaData
import app.profile.UserType
import app.user.UserDataSource
import app.util.LogTags
import app.util.Logger
import java.util.Date

class UserListViewModel(
    val onlineUsersType: UserType,
    val userDataSource: UserDataSource,
    val locationManager: MapOverlayItem,
    val prefsStore: SharedPrefsSettings,
) : SnackbarManagerBase(), FeedListener, Attachable {

    /**
     * 标记是否正在加载, 防止重复加载
     */
    private var loading = false

    /**
     * 标记是否没有更多数据了
     */
    private var reachedEnd = false

    /**
     * 当前页码
     */
    private var currentPageNumber = 0

    /**
     * 当前页Page(总列表)
     */
    private var currentPage: PagedList? = null
    override var listener: LazyListState? = null

    /**
     * 查询参数，用于发送搜索请求
     */
    private val genderFilter = SearchParams()

    /**
     * 当前选中的性别
     */
    private var selectedGender = Gender.ALL

    /**
     * 用户列表状态
     */
    private val usersState: MutableStateFlow<List<UserMetaData>> = MutableStateFlow(listOf())

    /**
     * 当前选中性别的状态
     */
    private val genderState: MutableStateFlow<Gender> = MutableStateFlow(Gender.ALL)
    private val filterLoadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val refreshingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * 按页加载用户
     */
    private fun loadUsers(page: Int) {
        // Setting loading makes canLoadMore return false until the success or the error handler
        // clears it.
        loading = true
        if (page == 1) {
            refreshingState.value = true
        }
        // The gender is captured when the request is made. If the user switches from FEMALE to
        // MALE before a FEMALE page arrives, that page is dropped.
        val pageGender = genderFilter.gender
        queue.add(
            userDataSource.getOnlineUsers(onlineUsersType, genderFilter, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    consumer@{ usersPage ->
                        // 忽略已被新性别请求取代的结果
                        if (selectedGender != pageGender) return@consumer
                        this.appendPage(usersPage)
                        val gender = pageGender
                        this.loading = false
                        if (page == 1) {
                            refreshingState.value = false
                        }
                        // Only the response for the gender stored in appliedGender hides the
                        // filter spinner. appliedGender is then reset, so later pages leave the
                        // spinner alone.
                        if (appliedGender == gender) {
                            filterLoadingState.value = false
                            appliedGender = null // Reset after completion
                        }
                    },
                    {
                        // On failure the flags are cleared as on success, but no page is appended,
                        // so currentPage, currentPageNumber and reachedEnd keep their old values.
                        loading = false
                        if (page == 1) {
                            refreshingState.value = false
                        }
                        val currentGenderFilter = pageGender
                        if (appliedGender == currentGenderFilter) {
                            filterLoadingState.value = false
                            appliedGender = null // Reset after completion
                        }
                    }
                ),
        )
    }

    /**
     *  将新加载的一页合并到当前列表
     */
    private fun appendPage(newPage: PagedList) {
        // Page 1 replaces the whole list. Any other page is merged into currentPage, or becomes
        // currentPage when nothing has loaded yet.
        if (newPage.page == 1) {
            currentPage = newPage
            touchLastUpdate()
        } else {
            // 新一页的users合并到旧的users
            currentPage?.mergeFrom(newPage) ?: let {
                // 这只发生在直接加载的页码非1, 若采用单步加载则无此问题
                currentPage = newPage
            }
        }
        currentPage?.items?.let { users ->
            // 创建新列表并设置到StateFlow
            val newUsersList = ArrayList<UserMetaData>()
            newUsersList.addAll(users)
            usersState.value = newUsersList
            touchLastUpdate()
        }
        currentPageNumber = newPage.page
        // For example, if page 3 arrives with hasMore false, reachedEnd becomes true and
        // canLoadMore returns false until a new page 1 arrives.
        reachedEnd = !newPage.hasMore // 是否已到最后一页

        // 第一页时滚动到顶部
        if (currentPageNumber == 1) {
            // scrollToItem is a suspend function on LazyListState, so it runs in a main-thread
            // coroutine. If no listener is set, nothing scrolls.
            GlobalScope.launch(Dispatchers.Main) {
                listener?.scrollToItem(0)
            }
        }
    }

    private fun observeLastUpdate() {
        queue.add(
            locationManager.getBadge().observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    // Each badge emission loads page 1 only while location is on and no page has
                    // loaded yet. This covers the case where applyGender skipped loading because
                    // location was off.
                    if (isLocationEnabled() && currentPage == null) {
                        loadUsers(1)
                    }
                }
            )
        )
    }

    /**
     * 定位是否开启
     */
    fun isLocationEnabled(): Boolean = locationManager.isSelected()

    /**
     * Only the NEARBY list type depends on location.
     */
    fun requiresLocation(): Boolean = onlineUsersType == UserType.NEARBY

    /**
     * 刷新位置
     */
    fun refreshUserLocation() {
        locationManager.requestLocationUpdates()
    }

    /** Returns the preference key that stores the gender filter of this list type. */
    fun getPrefKey(): String = "view_users_${onlineUsersType.key}_gender"
    fun refreshingFlow(): StateFlow<Boolean> = refreshingState

    val genderFlow: StateFlow<Gender> get() = genderState

    // 正在显示筛选加载状态的性别
    private var appliedGender: Gender? = null

    /**
     * appliedGender is declared above this block, so its null initialiser runs before applyGender()
     * sets it. Declared below it, it would overwrite that value.
     */
    init {
        Logger.log("${LogTags.tagOf(this)} viewModel initialised")
        restoreGender()
        observeLastUpdate()
    }

    /** Get current users list */
    fun getUserList(lastUpdate: Date): List<UserMetaData> {
        // Returns the merged items of all loaded pages, or an empty list before the first page
        // arrives.
        return currentPage?.items ?: emptyList()
    }

    /**
     * 获取筛选加载状态
     */
    fun loadingFlow(): StateFlow<Boolean> {
        // 返回只读状态流，保持数据层私有
        return filterLoadingState
    }

    override fun canLoadMore() = !loading && !reachedEnd

    fun isLoading(): Boolean = loading

    /**
     * currentPageNumber starts at 0, so before any page arrives this requests page 1.
     */
    override fun loadNextPage() {
        loadUsers(currentPageNumber + 1)
    }


    /**
     * 直接恢复上次选择的性别并应用到筛选条件
     */
    private fun restoreGender() {
        try {
            // If the stored value is not a number, toInt throws and the exception is logged. No
            // gender is applied here, so selectedGender stays ALL and this call starts no load.
            val rawCode = prefsStore.get(getPrefKey())

            rawCode?.let {
                val code = it.toInt()

                val restored = GenderUtils.genderOf(code)
                applyGender(restored)
            } ?: run {
                // 如果没有存储的值，使用默认值ALL
                applyGender(Gender.ALL)
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    /**
     * 设置当前查询的性别 - 更新数据层状态和筛选条件
     */
    fun setGender(value: Gender) {
        // Choosing the gender that is already selected returns at once, without saving or
        // reloading.
        if (selectedGender == value) return
        selectedGender = value
        prefsStore.setString(getPrefKey(), GenderUtils.toCode(value).toString())
        genderFilter.gender = value
        genderState.value = value
        val nearby = requiresLocation()
        // In a NEARBY list with location off, the gender is saved and shown, but the spinner is
        // cleared and nothing loads.
        if (nearby && !isLocationEnabled()) {
            appliedGender = null
            filterLoadingState.value = false
            return
        } else {
            // appliedGender tells loadUsers which response should clear the filter spinner.
            appliedGender = value
            filterLoadingState.value = true
            loadUsers(1)
        }
    }

    /**
     * Unlike setGender, this reloads even when the gender is unchanged and does not touch
     * appliedGender or filterLoadingState. During its load only refreshingState shows progress.
     */
    fun applyGender(gender: Gender) {
        selectedGender = gender
        prefsStore.setString(getPrefKey(), GenderUtils.toCode(gender).toString())
        genderFilter.gender = gender
        genderState.value = gender
        val nearby = requiresLocation()
        if (nearby && !isLocationEnabled()) {
            return
        }
        loadUsers(1)
    }
}
