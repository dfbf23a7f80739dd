/*
 * Fills a station-detail lazy list: invoke receives the list scope and adds keyed rows in a fixed
 * order. The order is a hero row, then either a save row or an actions row with optional on-air
 * info depending on query, then a podcasts header, then each podcast group with an optional header
 * and its items, then a loading or load-more row, and last an empty-state row. All inputs are
 * captured by the constructor and only read in invoke, so calling invoke again adds the same rows.
 */
package unnamed;

import androidx.compose.runtime.State;

import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.RadioListContent;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry;
import com.valsania.englishradio.views.tabviews.radio.RadioV2FeedState;
import com.valsania.englishradio.views.tabviews.radio.RadioV2RssState;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$1;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$2;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$3;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$4;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class RadioV2ScreenContent implements Function1 {
    public final CatalogEntry catalogEntry;
    public final Function2 onAction;
    public final MutableState actionsState;
    public final ForYouPick pick;
    public final RadioV2Entry entry;
    public final Modifier modifier;
    public final RadioV2Controls controls;
    public final State actionsHolder;
    /**
     * Passed only to group item content; this class never reads it.
     */
    public final Set expandedIds;
    public final RadioV2RssState rssState;
    public final RadioV2FeedState feedState;
    public final String subtitle;
    public final List podcastGroups;
    public final boolean hasShows;
    public final boolean hasRss;
    public final boolean hasPodcasts;
    public final boolean onAir;
    public final RadioAirInfo airInfo;
    public final RadioV2ViewModel viewModel;
    public final String query;
    /**
     * Reaches only the load-more row.
     */
    public final Integer count;
    public final Function1 onItemClick;
    public final boolean loading;
    public final boolean hasMore;
    /**
     * When true, a loading state adds no loading row.
     */
    public final boolean showLoadingOnly;

    public RadioV2ScreenContent(
        String query, RadioV2Entry entry, boolean onAir, RadioAirInfo airInfo,
        boolean hasShows, boolean hasRss, boolean hasPodcasts, List podcastGroups,
        boolean loading, boolean showLoadingOnly, boolean hasMore,
        RadioV2FeedState feedState, RadioV2RssState rssState,
        CatalogEntry catalogEntry, ForYouPick pick, String subtitle,
        Modifier modifier, RadioV2Controls controls,
        Function2 onAction, MutableState actionsState,
        State actionsHolder, Set expandedIds, Function1 onItemClick,
        RadioV2ViewModel viewModel, Integer count
    ) {
        this.query = query;
        this.entry = entry;
        this.onAir = onAir;
        this.airInfo = airInfo;
        this.hasShows = hasShows;
        this.hasRss = hasRss;
        this.hasPodcasts = hasPodcasts;
        this.podcastGroups = podcastGroups;
        this.loading = loading;
        this.showLoadingOnly = showLoadingOnly;
        this.hasMore = hasMore;
        this.feedState = feedState;
        this.rssState = rssState;
        this.catalogEntry = catalogEntry;
        this.pick = pick;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.controls = controls;
        this.onAction = onAction;
        this.actionsState = actionsState;
        this.actionsHolder = actionsHolder;
        this.expandedIds = expandedIds;
        this.onItemClick = onItemClick;
        this.viewModel = viewModel;
        this.count = count;
    }

    @Override
    public final Object invoke(Object input) {
        LazyListScope lazyListScope = (LazyListScope) input;
        String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;

        // Detail hero
        LazyListScope.item(lazyListScope, "detail-hero", ComposableLambdaKt.composableLambdaInstance(2008891486, true, new DetailHeroBlock(
                this.onAir, this.catalogEntry, this.pick, this.rssState,
                this.query, this.feedState, this.airInfo, this.subtitle,
                this.entry, this.modifier
            )), 2);

        // Save radio action
        if (this.query != null && this.entry.getSourceEpisodeID() == null) {
            // The save row needs a query and an entry with no source episode ID. It can never
            // appear together with the actions row, because the actions row needs a null query.
            ScreenActionHandler handler = new ScreenActionHandler(17, this.catalogEntry, this.pick);
            LazyListScope.item(lazyListScope, "save-radio", ComposableLambdaKt.composableLambdaInstance(-2060604935, true, handler), 2);
        }

        // Actions
        if (this.query == null) {
            // With no query, the actions row gets the on-air flag, catalog entry, pick, controls,
            // action callback and both action states.
            RadioScreenContent actionsContent = new RadioScreenContent(
                this.onAir, this.catalogEntry, this.pick, this.controls,
                this.onAction, this.actionsState, this.actionsHolder
            );
            LazyListScope.item(lazyListScope, "actions", ComposableLambdaKt.composableLambdaInstance(1634587568, true, actionsContent), 2);

            // On-air info
            if (this.onAir && this.airInfo != null) {
                // On-air info needs onAir true and a non-null airInfo, and it can appear only in
                // the no-query branch.
                ScreenActionHandler handler = new ScreenActionHandler(18, this.airInfo, this.subtitle);
                LazyListScope.item(lazyListScope, "on-air", ComposableLambdaKt.composableLambdaInstance(-304239413, true, handler), 2);
            }
        }

        // Podcasts section
        if (this.query != null || this.hasShows || this.hasRss || this.hasPodcasts) {
            // The header appears if a query is set or any of the shows, RSS or podcasts flags is
            // true; with no query and all three flags false it is left out.
            PodcastsSection section = new PodcastsSection(this.query, 5);
            LazyListScope.item(lazyListScope, "podcasts", ComposableLambdaKt.composableLambdaInstance(-208161679, true, section), 2);
        }

        // Podcast groups
        Iterator groupIterator = this.podcastGroups.iterator();
        // Each group is a Pair of title and item list, handled in list order.
        while (groupIterator.hasNext()) {
            Pair pair = (Pair) groupIterator.next();
            String groupTitle = (String) pair.component1();
            List groupItems = (List) pair.component2();

            // The header row appears only for a non-blank title with at least one item; its key
            // joins "podcast-group:" with the first item's podcast ID.
            if (!StringsKt.isBlank(groupTitle) && !groupItems.isEmpty()) {
                String itemId = ((RssPodcast) CollectionsKt.first(groupItems)).getPodcastId();
                String key = Formatter.concat("podcast-group:", itemId);
                PodcastsSection sectionWithMore = new PodcastsSection(groupTitle, 6);
                LazyListScope.item(lazyListScope, key, ComposableLambdaKt.composableLambdaInstance(1445683994, true, sectionWithMore), 2);
            }

            // Item rows are emitted even when the header was skipped; an empty group adds zero
            // items.
            RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$2 keyBlock = new RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$2(
                new SectionItemKeyFactory(25), groupItems
            );
            RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$3 typeBlock = new RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$3(
                RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$1.INSTANCE,
                groupItems
            );
            RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$4 contentBlock = new RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$14$0$3$0$0$5$$inlined$items$default$4(
                groupItems, this.query, this.pick, this.rssState, this.subtitle,
                this.expandedIds, this.onItemClick, this.controls, this.onAction, this.viewModel
            );
            // One row per group item; the key, type and content blocks all index into the same
            // groupItems list.
            lazyListScope.items(groupItems.size(), keyBlock, typeBlock, ComposableLambdaKt.composableLambdaInstance(802480018, true, contentBlock));
        }

        // True when there are podcasts or more pages to load.
        boolean hasItems = this.hasPodcasts || this.hasMore;
        // True only when there are no shows, no more pages, no loading and no podcasts, and either
        // the feed has loaded or RSS is present with non-null content. Such a case rules out the
        // load-more row (hasItems is false) and the loading row, so the empty row never appears
        // beside either one.
        boolean isEmpty = !this.hasShows && !this.hasMore && !this.loading && !this.hasPodcasts &&
            (this.feedState != null && this.feedState.getLoaded() || this.hasRss &&
                (this.rssState != null ? this.rssState.getContent() : null) != null);

        // For example, loading=true and showLoadingOnly=false adds the loading row; loading=true
        // with showLoadingOnly=true adds neither row; loading=false with hasMore=true adds the
        // load-more row.
        if (this.loading && !this.showLoadingOnly) {
            LazyListScope.item(lazyListScope, "loading", ComposableSingletons$RadioV2ScreenKt.getLoading(), 2);
        } else if (!this.loading && hasItems) {
            RadioListContent loadMoreContent = new RadioListContent(
                this.pick, this.entry, this.feedState, this.rssState,
                this.viewModel, this.count, this.query, this.hasPodcasts, this.hasMore
            );
            LazyListScope.item(lazyListScope, "more", ComposableLambdaKt.composableLambdaInstance(1515238235, true, loadMoreContent), 2);
        }

        if (isEmpty) {
            LazyListScope.item(lazyListScope, "empty", ComposableSingletons$RadioV2ScreenKt.getEmpty(), 2);
        }

        // Returns Unit to meet the Function1 contract; all work is done by adding items to the
        // scope.
        return Unit.INSTANCE;
    }
}
