/*
 * Groups podcasts under a title, keeping a list of podcasts alongside a set of their ids so that
 * merging can skip ids already present. The JSON constructor fills both, copy deep-copies them and
 * mergePodcasts extends them. Equality rests on the title alone.
 */
package app.blog.content

import app.util.JsonUtils
import org.json.JSONObject

public class RssSection(
    private var title : String
) {

    private var podcasts : MutableList<RssPodcast> = mutableListOf()
    private var podcastIds : HashSet<String> = hashSetOf()

    public constructor(json: JSONObject) : this(
        title = JsonUtils.getString(json, "a")
    ) {
        // An id repeated in the array adds two list entries but only one set entry.
        for (podcastJson in JsonUtils.iterateObjects(JsonUtils.getArray(json, "b"))) {
            val podcast = RssPodcast(podcastJson)
            podcasts.add(podcast)
            podcastIds.add(podcast.getPodcastId())
        }
    }

    fun copy(): RssSection {
        return RssSection(title).apply {
            for (p in this@RssSection.podcasts) {
                this.podcasts.add(p.copy())
            }
            this.podcastIds.addAll(this@RssSection.podcastIds)
        }
    }

    /**
     * Returns the live list; adding to it directly does not update podcastIds.
     */
    public fun getPodcasts() : MutableList<RssPodcast> {
        return podcasts
    }

    public fun getPodcastIds() : HashSet<String> {
        return podcastIds
    }

    public fun getTitle() : String {
        return title
    }

    // Adds the podcasts of src whose ids this section does not know yet.
    fun mergePodcasts(src: RssSection) {
        // The filter checks only ids held before this call, so two new podcasts in src that share
        // an id are both added. The added objects are shared with src, not copied.
        val incoming =
            src.podcasts.filter { it.getPodcastId() !in podcastIds }
        podcasts.addAll(incoming)
        podcastIds.addAll(
            incoming.map {
                it.getPodcastId()
            }
        )
    }

    fun setPodcastIds(podcastIds: HashSet<String>) {
        this.podcastIds = podcastIds
    }

    public override fun equals(other: Any?) : Boolean {
        if (this === other) return true
        if (other !is RssSection) return false

        if (title != other.title) return false

        return true
    }

    public override fun hashCode() : Int {
        var result = title.hashCode()
        return result
    }

    public override fun toString() : String {
        return "RssSection(title=$title)"
    }

}
