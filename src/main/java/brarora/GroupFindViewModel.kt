/*
 * Searches groups through GroupRestClient page by page and exposes the query, the results and
 * whether more pages may exist as StateFlows for the UI. Typing goes through setQueryState into a
 * debounced subject that calls reloadGroups, while loadMore appends the next page. Both requests
 * share one SerialDisposable, so a new request disposes the one in flight. After each successful
 * load the state is copied into companion fields, and a new instance starts from them.
 */
package brarora

import app.chat.base.SnackbarManagerBase
import group.GroupRestClient
import app.group.model.GroupMetaData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class GroupFindViewModel(private val groupDataSource: GroupRestClient) : SnackbarManagerBase() {

    /**
     * These fields live for the whole process and are shared by all instances; saveState is the
     * only writer and init the only reader.
     */
    companion object {
        // Last search state, restored when the view model is created again
        private var hasSavedState: Boolean = false
        private var savedQuery: String = ""
        private var savedGroups: List<GroupMetaData> = listOf()
        private var savedCanLoadMore: Boolean = true
        private var savedPage: Int = 1

    }

    private val queryState = MutableStateFlow<String>("")
    private val groupsState = MutableStateFlow<List<GroupMetaData>>(listOf())
    private val canLoadMoreState = MutableStateFlow(true)
    /**
     * Last page applied to groupsState; reloadGroups resets it to 1, and loadMore raises it only
     * when a page returns results.
     */
    private var page = 1
    /**
     * set() disposes the previous request, so a reload started during loadMore cancels the append.
     */
    private val searchRequest = SerialDisposable()
    private val searchSubject: PublishSubject<String> = PublishSubject.create()

    init {
        // Restores the last search only if some instance has saved one; otherwise the defaults
        // above stand.
        if (hasSavedState) {
            queryState.value = savedQuery
            groupsState.value = savedGroups
            canLoadMoreState.value = savedCanLoadMore
            page = savedPage
        }

        queue.add(searchRequest)
        // Query changes wait for 350 ms of silence, and a value equal to the previous one is
        // dropped. For example, "rock " arrives trimmed as "rock" after "rock" and starts no
        // search.
        queue.add(
            searchSubject
                .debounce(350, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    reloadGroups()
                }
        )
    }

    fun loadMore() {
        // isVisible stays true while a request runs, so this blocks overlapping page loads; an
        // empty page ends paging.
        if (isVisible()) return
        if (!canLoadMoreState.value) return

        val keyword = queryState.value.trim()

        // This local only becomes the field on a non-empty response, so after a failure the next
        // call asks for the same page again. For example, with page 1 this requests 2, and the
        // field becomes 2 only if results arrive.
        val page = page + 1
        setVisible(true)
        searchRequest.set(
            groupDataSource.searchGroups(keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ results ->

                    if (results.isNotEmpty()) {
                        this@GroupFindViewModel.page = page
                        // Drops any result whose groupId is already shown and keeps the first
                        // copy, so overlapping pages add no duplicate rows.
                        groupsState.value = (groupsState.value + results)
                            .distinctBy { it.groupId }
                    } else {
                        // An empty page is taken as the end of the list; only reloadGroups can set
                        // this true again.
                        canLoadMoreState.value = false
                    }

                    saveState()
                    setVisible(false)


                }, { err ->
                    showMessage(err.message ?: "Failed to load more groups")
                    setVisible(false)
                })
        )
    }

    /**
     * Fetches only when the list is empty, so a restored list is kept as it is.
     */
    fun loadIfEmpty() {
        if (groupsState.value.isNotEmpty()) return
        reloadGroups()
    }

    fun getGroupsState(): StateFlow<List<GroupMetaData>> {
        return groupsState
    }

    fun getCanLoadMoreState(): StateFlow<Boolean> {
        return canLoadMoreState
    }

    fun getQueryState(): StateFlow<String> {
        return queryState
    }

    /**
     * The field keeps the raw text, but the debounced search gets the trimmed text.
     */
    fun setQueryState(value: String) {
        queryState.value = value
        searchSubject.onNext(value.trim())
    }

    fun saveState() {
        savedQuery = queryState.value
        savedGroups = groupsState.value
        savedCanLoadMore = canLoadMoreState.value
        savedPage = page
        hasSavedState = true
    }

    /**
     * Always restarts from page 1 and replaces the whole list.
     */
    fun reloadGroups() {
        page = 1
        val keyword = queryState.value.trim()
        setVisible(true)
        searchRequest.set(
            groupDataSource.searchGroups(keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->

                    groupsState.value = list
                    canLoadMoreState.value = list.isNotEmpty()

                    saveState()
                    setVisible(false)

                }, { err ->
                    showMessage(err.message ?: "Failed to search groups")
                    // On failure paging stops, but the previous list stays on screen.
                    canLoadMoreState.value = false
                    setVisible(false)
                })
        )
    }

}
