/*
 * The members that the RadioV2 tab's view models read on the program's radio repository
 * (app.radio2.RadioRepositoryImpl), its catalog (app.radio3.RadioCatalog) and its radio provider
 * (provider.RadioDataProvider), under the callers' names (in their package, as they import none).
 */
package com.valsania.englishradio.views.tabviews.radio

import app.radio3.RadioCatalog
import io.reactivex.rxjava3.core.Single
import provider.RadioDataProvider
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
