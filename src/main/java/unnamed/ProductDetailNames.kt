/*
 * Names that the RadioV2 tab's product detail view model uses for the program's radio repository,
 * its settings, its radio provider and the steps of a product's content request: each is the
 * program's class under the callers' name, or a small class over it.
 */
package unnamed

import app.blog.json.RecDetailResponse
import app.net.HttpException
import app.radio3.RadioCatalog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/** The radio repository with its products and downloads: the program's. */
typealias Autocompleter = app.radio2.RadioRepositoryImpl

/** The app's settings: the program's settings file. */
typealias VipPrefs = prefs.SharedPrefsSettings

/** The folder holder of downloaded files. */
typealias FileStorage = ContextHolder

/** The radio server's client: the program's radio provider. */
typealias RadioApi = provider.RadioDataProvider

typealias RadioApiClient = provider.RadioDataProvider

/** A request to a page of the radio server by its URL. kind names the request it was made for. */
class RequestParams(val kind: Int) {
    var url: String = ""
}

/**
 * Reads a product page's response into the given product (its media, script and text). A response
 * that is no success fails with HttpException. kind names the mapper it was made for.
 */
class ProductContentMapper(private val product: Product, private val kind: Int) : Function<String, Product> {
    override fun apply(body: String): Product {
        val response = RecDetailResponse()
        response.parseJson(JSONObject(body))
        if (!response.isSuccess) throw HttpException(response.resultCode)
        response.rec?.let { product.setContent(it) }
        return product
    }
}

/** Keeps a loaded product in the catalog's product cache. kind names the writer it was made for. */
class ProductCacheWriter(private val catalog: RadioCatalog, private val kind: Int) : Consumer<Product> {
    override fun accept(product: Product) {
        catalog.cacheProduct(product)
    }
}

/** A Single that hands its value to action before passing it on (doOnSuccess); kind 2 is the only one used. */
fun <T : Any> al7(source: Single<T>, action: Consumer<in T>, kind: Int): Single<T> = source.doOnSuccess(action)
