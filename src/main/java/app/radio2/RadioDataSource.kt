package app.radio2

import app.blog.content.RssPodcast
import app.blog.rec.Product
import app.blog.section.ListItem
import app.blog.section.RadioProgram
import app.blog.section.RadioRss
import app.blog.section.Section
import app.model.Item
import app.net2.DownloadEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The radio data the screens and the player read: the menu and its category pages, stations and
 * their programmes on air, podcast pages, products and downloads.
 */
interface RadioDataSource {
    fun search(keyword: String, page: Int): Single<List<ListItem>>

    fun loadMenu(menu: Item): Single<Array<Section>>

    fun getRadio(radioId: String): ListItem?

    /** Stops the programme updates of a station. */
    fun evictSection(radioId: String)

    /** Station updates. */
    fun getPageSubject(): PublishSubject<ListItem>

    /** Downloads a podcast episode. */
    fun saveRadio(podcast: RssPodcast)

    /** The image that stands for a station: its programme's, else its own. */
    fun getTitle(radioId: String): String?

    fun getRadioEpisodes(radioId: String, page: Int): Single<RadioRss>

    /** Programme-on-air updates. */
    fun getRadioListSubject(): PublishSubject<RadioProgram>

    fun saveProduct(product: Product)

    fun getDownloadStatusSubject(): PublishSubject<DownloadEvent>

    fun getProduct(productId: String): Product?

    fun downloadProduct(productId: String, mediaUrl: String)

    /** Asks for a station's programme updates. */
    fun preloadSection(radioId: String)

    fun getRadioInfo(radioId: String): RadioProgram?

    /** The selected menu node. */
    fun getMenuSubject(): BehaviorSubject<Item>

    fun getChildRadios(parentId: String, contentUrl: String, page: Int, pageSize: Int): Single<List<Product>>

    fun isDownloaded(itemId: String): Boolean

    fun getChildren(parentId: String): List<Product>

    fun getRadioSource(radioId: String): RadioRss?

    /** Asks for the latest data of a station. */
    fun fetchEntry(radioId: String)

    fun saveMenu(menu: Item)

    fun getProductStream(productId: String, contentUrl: String): Single<Product>
}
