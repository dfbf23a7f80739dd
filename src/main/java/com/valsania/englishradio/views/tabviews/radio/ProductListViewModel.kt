/*
 * Holds the state of one product list whose parent id, content URL and title come from navigation
 * arguments. Pages of products are fetched through the repository's API and shared through its
 * in-memory caches. On creation, a list already cached for the parent is shown and counted as page
 * one, so the first request asks for page two. loadNextPage runs one request at a time and appends
 * each page to both the visible list and the per-parent cache. It also stores every product in the
 * product cache. An empty page marks the end of the list. An error is reported through addEntry
 * and leaves the page counter unchanged, so a later call requests the same page again.
 */
package com.valsania.englishradio.views.tabviews.radio

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.Schedulers
import kotlin.text.isBlank
import unnamed.MessagesViewModel
import unnamed.Product
import unnamed.ProductPageRequest
import unnamed.RadioRepository
import unnamed.RadioRepositoryImpl
import unnamed.describeError

class ProductListViewModel(
    private val appContext: Context,
    private val radioDataSource: RadioRepository,
    savedStateHandle: SavedStateHandle
) : MessagesViewModel() {

    private val parentId: String = Uri.decode(savedStateHandle.get<String>("parentId") ?: "")
    private val contentUrl: String = Uri.decode(savedStateHandle.get<String>("contentUrl") ?: "")
    private val title: String = Uri.decode(savedStateHandle.get<String>("title") ?: "")
    private val pageSize = 50
    /**
     * This is Compose state, so the screen recomposes whenever a page is merged into it.
     */
    private val _productList: MutableState<List<Product>> = mutableStateOf(emptyList())
    private var pageId = 0
    /**
     * Set once an empty page arrives; after that, loadNextPage returns at once for the life of
     * this view model.
     */
    private var isEof = false
    /**
     * Prevents overlapping requests. It is set before subscribing and cleared on both success and
     * error.
     */
    private var loading = false

    fun getTitle(): String {
        return title
    }
    fun getContentUrl(): String {
        return contentUrl
    }
    fun getProducts(): List<Product> {
        return _productList.value
    }
    init {
        // Show the list already cached for this parent at once
        val cached = (radioDataSource as RadioRepositoryImpl).downloadMeta.listCache[parentId]
        if (!cached.isNullOrEmpty()) {
            _productList.value = cached
            pageId = 1
        }
    }

    fun loadNextPage() {
        if (loading || isEof || contentUrl.isBlank()) return
        // Page numbers start at 1: a fresh list requests page 1, and a list restored from cache
        // (pageId 1) requests page 2.
        val nextPage = pageId + 1
        loading = true
        setLoading(true)
        val store = (radioDataSource as RadioRepositoryImpl).downloadMeta
        // The cache update in doOnSuccess runs on the IO scheduler before observeOn, so it happens
        // before the main-thread handler updates the visible list.
        disposables().add(
            store.api.fetchProducts(ProductPageRequest(contentUrl, nextPage, pageSize, 0))
                .subscribeOn(Schedulers.io())
                .doOnSuccess { pageEntries ->
                    // Keep the pages loaded so far for this parent
                    store.listCache[parentId] =
                        if (nextPage == 1) pageEntries else (store.listCache[parentId] ?: emptyList()) + pageEntries
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pageEntries ->
                        val current = _productList.value
                        // distinctBy keeps the first occurrence of each id, so a product repeated
                        // on a later page stays in its earlier position.
                        _productList.value = (current + pageEntries).distinctBy { it.id }
                        pageEntries.forEach { cacheProduct(it) }
                        if (pageEntries.isEmpty()) {
                            isEof = true
                        } else {
                            pageId = nextPage
                        }
                        loading = false
                        setLoading(false)
                        updateLastUpdated()
                    },
                    { e ->
                        loading = false
                        setLoading(false)
                        addEntry(describeError(appContext, e))
                    }
                )
        )
    }


    fun cacheProduct(item: Product) {
        (radioDataSource as RadioRepositoryImpl).downloadMeta.productCache[item.id] = item
    }

}
