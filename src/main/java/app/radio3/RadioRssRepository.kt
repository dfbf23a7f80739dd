/*
 * Loads paged RSS data for radios and keeps the latest merged result for each radio in a
 * PrefixedSettings store. loadRadio fetches a page from the source that selectProvider picks and
 * tags each podcast with the radio ID. It records those podcasts in memory and, for pages after
 * the first, merges them into the stored object before saving. getRadio reads the stored object or
 * its JSON string form, rebuilding each section's podcast ID list and reindexing before writing it
 * back. Entries that cannot be read or parsed are removed and yield null.
 */
package app.radio3

import com.google.gson.Gson as d_2
import io.reactivex.rxjava3.core.Single as q_2
import provider.RadioDataProvider
import provider.RadioSource
import app.blog.content.RssPodcast
import app.blog.section.RadioRss
import app.messaging.MessagingService
import app.util.CryptoUtils
import app.util.Logger
import prefs.PrefixedSettings

class RadioRssRepository(private val radioDataProvider: RadioDataProvider, private val grpcMgr:MessagingService) {

    private var radioRssCache = PrefixedSettings(CryptoUtils.md5Hex("radio_rss"))
    /**
     * This map is keyed by podcast ID, so a podcast seen again on another page replaces the
     * earlier entry.
     */
    private var rssItems =  HashMap<String, RssPodcast>()

    fun getRadio(radioId: String): RadioRss? {
        //check if it is already in the cache
        var cached:RadioRss? = radioRssCache.get(radioId) as RadioRss?
        if(cached!=null){
            return cached
        }
        var strObj:String? = null
        try{
            // A failure reading the string form removes the entry, so the next call does not fail
            // the same way.
            strObj = radioRssCache.getString(radioId)
        } catch (e: Exception) {
            Logger.error(e)
            radioRssCache.remove(radioId)
            return null;
        }
        if(strObj==null){
            return null;
        }
        //we convert it to an object now!
        var radioObj:RadioRss? = null
        try {
            radioObj = d_2().fromJson(strObj, RadioRss::class.java) as RadioRss?
        } catch (e: Exception){
            Logger.error(e)
        }
        try {
            if(radioObj==null){
                radioRssCache.remove(radioId);
                return null;
            }
            //we build the ids
            for(section in radioObj.getSections().iterator()){
                //create ids...
                section.getPodcastIds().clear()
                for (podcast in section.getPodcasts()){
                    section.getPodcastIds().add(podcast.getPodcastId());
                }
            }
            radioObj.reindex();
            radioRssCache.putItem(radioId, radioObj);
            return radioObj
        } catch (e: Exception){
            Logger.error(e)
            // Any failure while rebuilding or saving drops the entry rather than leaving a
            // half-built one stored.
            radioRssCache.remove(radioId);
            return null;
        }
    }
    fun loadRadio(radioId: String, page: Int): q_2<RadioRss> {
        return this.selectProvider().fetchRadioRss(radioId, page, true)
            .map { wrapper ->
                for (section in wrapper.getSections()) {
                    for (podcast in section.getPodcasts()) {
                        podcast.setRadioId(radioId)
                        rssItems.put(podcast.getPodcastId(), podcast);
                    }
                }
                var radio2:RadioRss = wrapper
                // Page 1 replaces the stored object. For a later page with a stored object, the
                // page is merged into that object, which is then saved and returned; without a
                // stored object, the page alone is saved.
                if(wrapper.getPage() > 1){
                    //we merge this page into the radio saved before
                    val saved = radioRssCache.get(radioId) as RadioRss?
                    if (saved != null) {
                        radio2 = mergeInto(wrapper, saved);
                    }
                }
                radio2.reindex()
                radioRssCache.putItem(radioId, radio2);
                radio2
            }
    }
    // the gRPC source is used while it is ready, otherwise the radio data provider
    fun selectProvider(): RadioSource {
        if (grpcMgr.getSettingsStore().isReady()) {
            return grpcMgr.getSettingsStore()
        }
        return radioDataProvider
    }

    private fun mergeInto(source: RadioRss, target: RadioRss): RadioRss {
        // The merged result takes its paging fields from the newest page, e.g. page 3 of 5.
        target.setLastUpdate(source.getLastUpdate())
        target.setPage(source.getPage())
        target.setTotalPages(source.getTotalPages())
        for (section in source.getSections()) {
            try {
                //gets another section that matches it...in the target object
                val target_r =
                    target.getSections().first({ it.getTitle() == section.getTitle() })
                target_r.mergePodcasts(section);
            } //no such section of the same title
            catch (e: Exception) {
                target.getSections().add(section)
            }
        }
        return target
    }
}
