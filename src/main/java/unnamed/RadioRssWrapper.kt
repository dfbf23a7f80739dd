/*
 * Holds the paged state of one radio's RSS listing: feeds keyed by their key, ordered sections of
 * podcasts, a template type, the page counter and an end-of-feed flag. applyPage merges each
 * fetched page and stamps lastUpdate. rebuildPodcastMap fills the id lookup used by getPodcast, so
 * it must run after sections change. Equality rests on radioId plus a random per-instance uuid.
 */
package unnamed

import java.util.Date
import java.util.UUID

class RadioRssWrapper(radioId: String) : RadioInfo {
    private var isEof: Boolean = false
    private var lastUpdate: Date? = null
    private val radioId: String
    /**
     * A fresh random uuid per instance means two wrappers with the same radioId are equal only
     * when they share a uuid. A copy is never equal to its original.
     */
    private val uuid: String
    private var pageId: Int
    private var rssMap: HashMap<String, RssFeed>
    private var sectionList: MutableList<RssSection>
    private var template: TemplateType
    private var podcastMap: HashMap<String, RssPodcast>

    init {
        this.radioId = radioId
        uuid = UUID.randomUUID().toString()
        pageId = 1
        rssMap = HashMap()
        sectionList = ArrayList()
        template = TemplateType.UNKNOWN
        podcastMap = HashMap()
    }

    override fun serialize(): String {
        return ToJson().toJson(this)
    }

    fun rebuildPodcastMap() {
        podcastMap.clear()
        for (section in sectionList) {
            // uniqueIds is replaced with the set of podcast ids. When the same id appears in
            // several sections, the later section's podcast wins in podcastMap.
            section.uniqueIds = HashSet(section.items.map { it.podcastId })
            for (podcast in section.items) {
                podcastMap[podcast.podcastId] = podcast
            }
        }
    }

    fun copy(): RadioRssWrapper {
        val radioRssWrapper = RadioRssWrapper(radioId)
        radioRssWrapper.pageId = pageId
        radioRssWrapper.isEof = isEof
        val lastUpdate = this.lastUpdate
        // The Date is copied because Date is mutable, so changes to one wrapper's timestamp do not
        // reach the other.
        radioRssWrapper.lastUpdate = if (lastUpdate != null) Date(lastUpdate.time) else null
        for (section in this.sectionList) {
            val rssSection = RssSection(section.title)
            for (podcast in section.items) {
                // Podcasts are copied one by one, but podcastMap is left empty, so getPodcast on
                // the copy returns null until rebuildPodcastMap runs.
                rssSection.items.add(podcast.copy())
            }
            rssSection.uniqueIds.addAll(section.uniqueIds)
            radioRssWrapper.sectionList.add(rssSection)
        }
        radioRssWrapper.template = template
        for ((key, value) in rssMap) {
            // Feed values are put into the new map as the same RssFeed references.
            radioRssWrapper.rssMap[key] = value
        }
        return radioRssWrapper
    }

    fun getLastUpdate(): Date? = lastUpdate

    fun getPageId(): Int = pageId

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RadioRssWrapper) {
            return false
        }
        if (radioId != other.radioId) {
            return false
        }
        if (uuid != other.uuid) {
            return false
        }
        return true
    }

    fun getPodcast(id: String): RssPodcast? {
        return podcastMap[id]
    }

    fun getRssUrl(key: String): String? {
        val feed = rssMap[key]
        return if (feed != null) feed.url else null
    }

    fun getRssMap(): HashMap<String, RssFeed> = rssMap

    override fun hashCode(): Int {
        // The hash mixes the same two fields that equals compares, keeping the two consistent.
        return uuid.hashCode() + radioId.hashCode() * 31
    }

    fun getRssName(key: String): String? {
        val feed = rssMap[key]
        return if (feed != null) feed.name else null
    }

    fun getSectionList(): List<RssSection> = sectionList

    fun isEof(): Boolean = isEof

    /**
     * Sections are appended and feeds with an existing key are overwritten. podcastMap is not
     * refreshed here.
     */
    fun applyPage(pageId: Int, page: PageData) {
        this.pageId = pageId
        addRssList(page.rssList)
        sectionList.addAll(page.sections)
        setTemplate(page.template)
        isEof = page.isEof
        lastUpdate = Date()
    }

    fun setEof(isEof: Boolean) {
        this.isEof = isEof
    }

    fun setLastUpdate(lastUpdate: Date?) {
        this.lastUpdate = lastUpdate
    }

    fun setPageId(pageId: Int) {
        this.pageId = pageId
    }

    fun addRssList(list: ArrayList<RssFeed>) {
        for (feed in list) {
            rssMap[feed.key] = feed
        }
    }

    fun setTemplate(str: String) {
        // Any string other than "0", "1" or "2" maps to UNKNOWN, including null-like or empty
        // input.
        template = when (str) {
            "0" -> TemplateType.MULTI_RSS
            "1" -> TemplateType.SINGLE_RSS
            "2" -> TemplateType.SINGLE_RSS_NO_IMAGE
            else -> TemplateType.UNKNOWN
        }
    }

    override fun toString(): String {
        return "RadioRssWrapper(radioId=$radioId, uuid=$uuid)"
    }
}
