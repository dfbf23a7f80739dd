/*
 * Callback that settles one batch of recent-feed requests on a RadioBrowseLoader. Kind 0 takes a
 * RadioV2RecentFeeds result: it drops the batch keys from pendingKeys, stores each returned feed
 * in resolvedPicks, and fires onLibraryChanged with "library" when at least one feed arrived.
 * Every other kind takes a Throwable and only drops the keys, so a failed batch is no longer
 * pending.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.RadioV2RecentFeed;
import com.valsania.englishradio.views.tabviews.radio.RadioV2RecentFeeds;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class RecentFeedsHandler implements Function1 {
    public final RadioBrowseLoader loader;
    public final List items;
    public final int kind;

    public RecentFeedsHandler(RadioBrowseLoader loader, List items, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.items = items;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        List items = this.items;
        RadioBrowseLoader loader = this.loader;
        switch (kind) {
            case 0:
                RadioV2RecentFeeds it = (RadioV2RecentFeeds) value;
                it.getClass();
                // items becomes a set before removeAll, so duplicate keys in the batch change
                // nothing.
                loader.pendingKeys.removeAll((Collection) CollectionsKt.toSet(items));
                for (RadioV2RecentFeed feed : (List<RadioV2RecentFeed>) it.getFeeds()) {
                    // Keyed by episode id, so when two feeds share an id the later one's entry
                    // wins.
                    loader.resolvedPicks.put(feed.getEpisodeID(), new PendingEntry(feed.getRadioID(), feed.getRssID(), feed.getTitle(), feed.getArt()));
                }
                if (!it.getFeeds().isEmpty()) {
                    loader.onLibraryChanged.invoke("library");
                }
                return Unit.INSTANCE;
            default:
                ((Throwable) value).getClass();
                loader.pendingKeys.removeAll((Collection) CollectionsKt.toSet(items));
                return Unit.INSTANCE;
        }
    }
}
