/*
 * The members that the RadioV2 tab's view models read on the program's radio repository
 * (app.radio2.RadioRepositoryImpl), its catalog (app.radio3.RadioCatalog) and its radio provider
 * (provider.RadioDataProvider), under the callers' names (in their package, as they import none).
 */
package com.valsania.englishradio.views.tabviews.radio

import app.blog.section.ListItem
import app.radio3.RadioCatalog
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import provider.RadioDataProvider
import java.util.concurrent.TimeUnit
import unnamed.MetadataEntry
import unnamed.Product
import unnamed.ProductPageRequest
import unnamed.RadioRepositoryImpl

/** The repository's product store: the program's radio catalog, which keeps products per parent. */
val RadioRepositoryImpl.downloadMeta: RadioCatalog
    get() = radioCatalog

/** The product pages loaded so far, by parent id. */
val RadioCatalog.listCache: MutableMap<String, List<Product>>
    get() = sectionProducts

/** The products loaded so far, by id. */
val RadioCatalog.productCache: MutableMap<String, Product>
    get() = productMap

/** The remote radio API that the catalog loads through. */
val RadioCatalog.api: RadioDataProvider
    get() = radioDataProvider

/** Loads one page of products, without caching it (the caller keeps it). */
fun RadioDataProvider.fetchProducts(request: ProductPageRequest): Single<List<Product>> =
    loadProducts(request.contentUrl, request.page, request.pageSize)

/** A product's own page: its link. */
val Product.link: String?
    get() = url

/** Whether a page is being loaded. */
fun unnamed.MessagesViewModel.loadingState() = visible

/** The station search the search view model asks: the program's radio catalog. */
val RadioRepositoryImpl.radioApi: RadioCatalog
    get() = radioCatalog

/**
 * One page of the stations found for a keyword, as catalog entries. The program searches over its
 * one HTTP API, so preferGrpc does not change the request.
 */
fun RadioCatalog.searchRadio(keyword: String, page: Int, preferGrpc: Boolean): Single<List<MetadataEntry>> =
    searchRadios(keyword, page).map { items -> items.map { it.toCatalogEntry() } }

/** Station updates (latest data of a station), as catalog entries. */
val RadioRepositoryImpl.entryUpdates: Observable<MetadataEntry>
    get() = getPageSubject().map { it.toCatalogEntry() }

/** The entry's key in a list: its station id. */
fun MetadataEntry.key(): String = getKey()

/** A copy of the entry, so a list holding it sees a new value. */
fun MetadataEntry.snapshot(): MetadataEntry = toCatalogEntry()

/** The station record as a catalog entry, copied through its JSON (as ListItem.duplicate does). */
fun ListItem.toCatalogEntry(): MetadataEntry = Gson().fromJson(toJson(), MetadataEntry::class.java)

/** Debounce by a time in milliseconds, timed on the given scheduler. */
fun <T : Any> Observable<T>.debounce(timeoutMs: Long, scheduler: Scheduler): Observable<T> =
    debounce(timeoutMs, TimeUnit.MILLISECONDS, scheduler)

/** Loads the next page of results (the list's end was reached). */
fun RadioSearchViewModel.loadMore() = loadNextPage()
