/*
 * Each method posts one request object and maps the reply body through parse, which fills a
 * response holder and throws on a failed result; because the throw happens inside map, the
 * returned Single errors instead of emitting. Successful replies are then reduced to arrays,
 * lists, or the product and podcast objects.
 */
package provider

import app.api.ApiResponse
import app.blog.json.ItemListResponse
import app.blog.json.RecDetailResponse
import app.blog.json.RecommendListResponse
import app.blog.json.SectionListResponse
import app.blog.rec.Product
import app.blog.section.ListItem
import app.blog.section.RadioRss
import app.blog.section.Section
import app.model.Item
import app.net.HttpException
import app.network.BaseRemoteRepository
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject
import radio.request.PageRequest
import radio.request.RadioCategoryRequest
import radio.request.RadioRssRequest
import radio.request.RadioSearchRequest
import radio.request.UrlRequest

/**
 * The radio part of the HTTP API (/ajax/liveradio/...): category pages, station search, a
 * station's podcast page, and product lists and pages at the URLs the sections name. A reply whose
 * "ret" is not 0 fails with HttpException(ret).
 */
class RadioDataProvider : BaseRemoteRepository(), RadioSource {

    override fun isReady(): Boolean = true

    fun loadMenu(menu: Item): Single<Array<Section>> =
        postAsync(RadioCategoryRequest(menu)).map { body ->
            parse(body, SectionListResponse()).sectList.toTypedArray()
        }

    fun searchRadios(keyword: String, page: Int): Single<List<ListItem>> =
        postAsync(RadioSearchRequest(keyword, page)).map { body ->
            parse(body, ItemListResponse()).items
        }

    fun loadProducts(contentUrl: String, page: Int, limit: Int): Single<List<Product>> =
        postAsync(PageRequest(contentUrl, page, limit)).map { body ->
            parse(body, RecommendListResponse()).recList
        }

    /**
     * The given product is changed in place and returned; when the reply has no rec it comes back
     * unchanged.
     */
    fun loadProduct(product: Product, contentUrl: String): Single<Product> =
        postAsync(UrlRequest(contentUrl)).map { body ->
            parse(body, RecDetailResponse()).rec?.let { product.setContent(it) }
            product
        }

    /**
     * The body is parsed twice: into a plain ApiResponse only to check success, then again as a
     * whole into RadioRss.
     */
    override fun fetchRadioRss(radioId: String, pageId: Int, withEpisodes: Boolean): Single<RadioRss> =
        postAsync(RadioRssRequest(radioId, pageId, withEpisodes)).map { body ->
            parse(body, ApiResponse())
            RadioRss(JSONObject(body))
        }

    /**
     * Fills the given response and returns that same object; a body that is not a JSON object
     * makes JSONObject throw, which also errors the Single.
     */
    private fun <T : ApiResponse> parse(body: String, response: T): T {
        response.parseJson(JSONObject(body))
        if (!response.isSuccess) throw HttpException(response.resultCode)
        return response
    }
}
