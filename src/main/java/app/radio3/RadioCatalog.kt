/*
 * Caches radios, playlists and products loaded through the radio data provider, and publishes
 * playlist and metadata updates to subscribers. Radios and playlists go to two PrefixedSettings
 * stores, while products live in two in-memory maps: one keyed by product ID and one by section or
 * parent ID. Each load method returns the provider's Single with a doOnSuccess side effect, so
 * caching happens only when that Single is subscribed and succeeds. The getters first look for a
 * stored object, then fall back to its stored string form, parse it with Gson and write the result
 * back.
 */
package app.radio3

import com.google.gson.Gson as d_2
import io.reactivex.rxjava3.core.Single as q_2
import provider.RadioDataProvider
import app.blog.rec.Product
import app.blog.section.ListItem
import app.blog.section.RadioProgram
import app.blog.section.Section
import app.blog.section.SectionItem
import app.util.CryptoUtils
import app.util.Logger
import io.reactivex.rxjava3.subjects.PublishSubject as b_2
import app.model.Item
import prefs.PrefixedSettings

class RadioCatalog(internal val radioDataProvider: RadioDataProvider) {

    /**
     * There is a separate store for playlists and one for radios, each built from the MD5 hex of
     * its own fixed name.
     */
    private val playlistCache = PrefixedSettings(CryptoUtils.md5Hex("playlist"))
    private val radioCache = PrefixedSettings(CryptoUtils.md5Hex("radio"))
    /**
     * Insertion order is kept, and re-caching an existing product ID replaces the value without
     * moving the entry.
     */
    internal val productMap = LinkedHashMap<String, Product>()
    internal val sectionProducts = LinkedHashMap<String, List<Product>>() // Key: Category/Section ID

    /**
     * PublishSubject replays nothing, so subscribers get only playlists and metadata emitted after
     * they subscribe.
     */
    private val playlistSubject = b_2.create<RadioProgram>()
    private val metaDataSubject: b_2<ListItem> = b_2.create()

    private fun putRadio(radio: ListItem){
        radioCache.putItem(radio.getId(), radio)
    }
    fun cachePlaylist(playlist: RadioProgram){
        playlistCache.putItem(playlist.radioId, playlist)
    }
    fun cacheProduct(product: Product) {
        productMap[product.getProductId()] = product
    }
    fun getProduct(productId: String): Product? = productMap[productId]

    /**
     * Page 1 replaces the stored list for parentId and later pages append to it. For example, page
     * 1 with 10 products and then page 2 with 5 leaves 15. A later page with no stored list starts
     * from empty, and each returned product is also cached by ID.
     */
    fun loadProductsPage(parentId: String, contentUrl: String, page: Int, limit: Int): q_2<List<Product>> {
        return radioDataProvider.loadProducts(contentUrl, page, limit).doOnSuccess { products ->
            if (page == 1) {
                sectionProducts[parentId] = products
            } else {
                val existing = sectionProducts[parentId] ?: emptyList()
                sectionProducts[parentId] = existing + products
            }
            products.forEach { cacheProduct(it) }
        }
    }
    fun loadProduct(productId: String, contentUrl: String): q_2<Product> {
        // A cached product is passed to the provider, or else a bare Product built from the ID.
        // The product the load returns is what gets cached.
        var product = productMap[productId] ?: Product(productId)
        return radioDataProvider.loadProduct(product, contentUrl).doOnSuccess {
            cacheProduct(it)
        }
    }
    fun getProductsForParent(parentId: String): List<Product> {
        return sectionProducts[parentId] ?: emptyList()
    }
    fun loadMenu(menu: Item): q_2<Array<Section>> {
        return radioDataProvider.loadMenu(menu).doOnSuccess { sections ->
            for (section in sections) {
                if(section.getType() == Section.Type.CATEGORY) {
                    // Only items of type RADIO that carry a non-null radio are cached; other item
                    // types are skipped.
                    val radios = section.getItems() as List<*>

                    for (entry in radios) {
                        val item: SectionItem = entry as SectionItem
                        if (item.getType() !== SectionItem.Type.RADIO) continue
                        val radio = item.getRadio()
                        if(radio!=null) {
                            putRadio(radio)
                        }
                    }
                } else if(section.getType() == Section.Type.PRODUCT){
                    //we check if section item is product
                    val items:List<SectionItem> = section.getItems()
                    val products = items.mapNotNull { it.getProduct() }
                    //we make use of category name or title for caching the products
                    var cat = section.getCategory()
                    if (cat == null){
                        cat = section.getTitle()
                    }
                    if (products.isNotEmpty()){
                        //we cache the product
                        for(p in products){
                            cacheProduct(p)
                        }
                        //we must also put it in section products!
                        sectionProducts[cat] = products
                    }
                }
                // Playlists are handled for every section type, in section order. Each one is
                // cached first and then emitted to playlist subscribers.
                val playlists = section.getPlaylists() as List<*>
                for (entry in playlists) {
                    val playlist = entry as RadioProgram
                    cachePlaylist(playlist)
                    getPlaylistSubject().onNext(playlist)
                }
            }
        }
    }
    fun getRadio(radioId: String): ListItem?{
        var radio:ListItem? = radioCache.get(radioId) as ListItem?
        if(radio!=null){
            return radio;
        }
        //we grab the string and try and get it to become the object
        val strObj:String? = radioCache.getString(radioId)
        if(strObj!=null) {
            var parsed: ListItem? = null
            try {
                val parser = d_2()
                parsed = parser.fromJson(
                    strObj,
                    ListItem::class.java
                ) as ListItem?
            } catch (e: Exception) {
                Logger.error(e)
            }
            radioCache.putItem(radioId, parsed);
            return parsed;
        }
        return null
    }
    fun getMetaDataSubject(): b_2<ListItem> {return metaDataSubject}
    fun getPlaylistSubject(): b_2<RadioProgram> {return playlistSubject}
    fun getPlaylist(radioId: String): RadioProgram? {
        // This uses the same object-then-string lookup as getRadio, with the same write-back of
        // null when parsing fails.
        var playlist = playlistCache.get(radioId) as RadioProgram?
        if (playlist != null){
            return playlist
        }
        //we will attempt to get it back as a string
        val strObj:String? = playlistCache.getString(radioId)
        if(strObj!=null) {
            //we pull it out
            val parser = d_2()
            var parsed: RadioProgram? = null
            try {
                parsed = parser.fromJson(
                    strObj,
                    RadioProgram::class.java
                ) as RadioProgram?
            } catch (e: Exception) {
                Logger.error(e)
            }
            playlistCache.putItem(radioId, parsed);
            return parsed;
        }
        return null;
    }
    fun searchRadios(keyword: String, limit: Int): q_2<List<ListItem>> {
        // Every search result is cached by its ID when the search succeeds.
        return radioDataProvider.searchRadios(keyword, limit).doOnSuccess { radios ->
            for(radio in radios){
                this.putRadio(radio)
            }
        }
    }

    fun updateMetaData(metaData: ListItem){
        // The item is stored before it is emitted to metadata subscribers.
        putRadio(metaData)
        metaDataSubject.onNext(metaData)
    }

}
