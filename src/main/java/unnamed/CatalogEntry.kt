/*
 * A radio station of the catalog: the program's station item (app.blog.section.ListItem), with the
 * names that the radio screens and the playback manager read it by.
 */
package unnamed

import app.blog.section.ListItem

typealias ViewTemplate = ListItem.ViewTemplate

typealias PodcastMode = ListItem.Type

open class CatalogEntry(id: String) : ListItem(id) {

    val stationId: String
        get() = getId()

    fun id(): String = getId()

    fun getKey(): String = getId()

    fun name(): String? = title

    fun getName(): String? = title

    /** The station's category id ("1" news, "2" music, "3" culture), kept as its genre. */
    fun categoryId(): String? = genre

    fun streamUrl(): String? = mediaUrl

    fun getStreamUrl(): String? = mediaUrl

    fun format(): String? = format

    fun logoUrl(): String? = logoUrl

    fun coverUrl(): String? = imageUrl

    fun getArtworkUrl(): String? = imageUrl

    fun getKind(): PodcastMode = type

    fun setUrl(url: String?) {
        mediaUrl = url
    }

    fun setIconUrl(url: String?) {
        icon = url
    }

    fun setViewTmplId(template: ViewTemplate) {
        viewTemplate = template
    }

    fun setPodcastFlag(mode: PodcastMode) {
        type = mode
    }
}
