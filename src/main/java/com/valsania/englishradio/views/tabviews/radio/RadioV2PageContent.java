/*
 * Builds one page of the radio screen: it merges the visit's recent picks and recommendations with
 * the page's loaded content and renders them all in a single lazy column. A call first filters,
 * resolves, de-duplicates and hides the recent picks, capping them at eight. It then filters the
 * recommendations and reads the page's load from loadMap. Derived objects (filter, items holder,
 * loader effect, grouping, item lambda) are rebuilt only when one of the checks on their inputs
 * returns true or the stored value is Empty.SENTINEL. Otherwise the previously stored object is
 * reused.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import unnamed.Logger2;
import unnamed.ScreenActionHandler;
import unnamed.LazyListScope;
import unnamed.JsonCodec2;
import unnamed.Logger3;
import unnamed.Size2;
import unnamed.Fill;
import unnamed.TextInputClassifier;
import androidx.compose.runtime.State;
import unnamed.DisposableEffect;
import unnamed.StatusFilter;
import unnamed.PositionHolder;
import unnamed.ModifierTags;
import unnamed.Empty;
import unnamed.TimeHolder;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.foundation.layout.PaddingValues;

/**
 * Holds every value the page body needs, captured once in the constructor, so invoke can pass them
 * straight to radioPageItems without looking anything up.
 */
public final class RadioV2PageContent implements Function2 {
    public final RadioV2Category category;
    public final RadioV2ViewModel radioViewModel;
    public final State filterState;
    public final MutableState titleState;
    public final RadioV2Controls radioControls;
    public final SoftwareKeyboardController scrollState;
    public final MutableState playingState;
    public final MutableState favoriteState;
    public final MutableState downloadState;
    public final RadioBrowseNode browseNode;
    public final MutableState recentState;
    public final MutableState pinnedState;
    public final RadioV2Entry entry;
    public final MutableState sortState;
    public final MutableState muteState;
    public final MutableState speedState;
    public final MutableState volumeState;
    public final JsonCodec2 forYouPicks;
    public final ForYouPick featuredPick;
    public final ForYouViewModel forYouModel;
    public final State refreshAction;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final State retryAction;
    public final State dismissAction;
    public final ScreenActionHandler bottomSheetState;
    public final MutableState queueState;
    /**
     * Membership here decides which recent picks survive: a pick whose key is absent is dropped
     * before it is resolved.
     */
    public final HashSet knownIds;
    /**
     * Fallback from pick id to recent feed, consulted only when buildRecentFeed returns null for
     * an episode pick.
     */
    public final State feedMap;
    /**
     * Maps a user id to the set of source keys hidden for that user; a user with no entry has
     * nothing hidden.
     */
    public final State setMap;
    public final PositionHolder currentUserState;
    /**
     * Maps a page id to that page's load; a missing entry leaves load null, which every later use
     * tolerates.
     */
    public final State loadMap;
    /**
     * Must be non-null when invoke runs; a null value makes invoke log an error and return null
     * instead of Unit.
     */
    public final RadioV2CategoryVisit categoryVisit;

    public RadioV2PageContent(RadioV2Category category, RadioV2CategoryVisit categoryVisit, State filterState, MutableState titleState, RadioV2ViewModel radioViewModel, RadioV2Controls radioControls, SoftwareKeyboardController scrollState, MutableState playingState, MutableState favoriteState, MutableState downloadState, RadioBrowseNode browseNode, MutableState recentState, MutableState pinnedState, RadioV2Entry entry, MutableState sortState, MutableState muteState, MutableState speedState, MutableState volumeState, JsonCodec2 forYouPicks, ForYouPick featuredPick, ForYouViewModel forYouModel, State refreshAction, MutableState loadingState, MutableState errorState, State retryAction, State dismissAction, ScreenActionHandler bottomSheetState, MutableState queueState, HashSet knownIds, State feedMap, State setMap, PositionHolder currentUserState, State loadMap) {
        this.category = category;
        this.categoryVisit = categoryVisit;
        this.filterState = filterState;
        this.titleState = titleState;
        this.radioViewModel = radioViewModel;
        this.radioControls = radioControls;
        this.scrollState = scrollState;
        this.playingState = playingState;
        this.favoriteState = favoriteState;
        this.downloadState = downloadState;
        this.browseNode = browseNode;
        this.recentState = recentState;
        this.pinnedState = pinnedState;
        this.entry = entry;
        this.sortState = sortState;
        this.muteState = muteState;
        this.speedState = speedState;
        this.volumeState = volumeState;
        this.forYouPicks = forYouPicks;
        this.featuredPick = featuredPick;
        this.forYouModel = forYouModel;
        this.refreshAction = refreshAction;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.retryAction = retryAction;
        this.dismissAction = dismissAction;
        this.bottomSheetState = bottomSheetState;
        this.queueState = queueState;
        this.knownIds = knownIds;
        this.feedMap = feedMap;
        this.setMap = setMap;
        this.currentUserState = currentUserState;
        this.loadMap = loadMap;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int changed = (Integer) o2;
        String openPickKey = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
        // The second argument is false only when the low two bits of changed equal 2; the result
        // decides between rendering and the else branch.
        if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2)) {
            String categoryKey = this.category.getKey();
            RadioV2CategoryVisit visit = this.categoryVisit;
            if (visit == null) {
                Logger2.error("Required value was null.");
                return null;
            }

            // Recent picks that are still known
            List recentPicks = new ArrayList();
            // Original visit order is kept, so the newest-first order of getRecent, if any,
            // carries through to the final list.
            for (Object item : visit.getRecent()) {
                ForYouPick pick = (ForYouPick) item;
                if (this.knownIds.contains(pick.getKey())) {
                    recentPicks.add(item);
                }
            }

            // Resolve each pick to an entry; episodes go through their feed
            List recentEntries = new ArrayList();
            for (Object item : recentPicks) {
                ForYouPick pick = (ForYouPick) item;
                RadioV2Entry recentEntry;
                // An episode pick becomes an entry only through a feed, from the view model or
                // else feedMap by id. When both give null the pick is silently dropped. A
                // non-episode pick is always wrapped directly.
                if (pick.getEpisode()) {
                    RadioV2RecentFeed feed = this.radioViewModel.buildRecentFeed(pick);
                    if (feed == null) {
                        feed = (RadioV2RecentFeed) ((Map) this.feedMap.getValue()).get(pick.getId());
                    }
                    recentEntry = feed != null ? feed.toEntry() : null;
                } else {
                    recentEntry = new RadioV2Entry(pick);
                }
                if (recentEntry != null) {
                    recentEntries.add(recentEntry);
                }
            }

            // The first entry with a given source key wins: keys A, B, A yield entries A, B.
            Set seenKeys = new HashSet();
            List distinctEntries = new ArrayList();
            for (Object item : recentEntries) {
                if (seenKeys.add(((RadioV2Entry) item).getSourceKey())) {
                    distinctEntries.add(item);
                }
            }

            // Drop entries hidden for the current user
            List visibleEntries = new ArrayList();
            for (Object item : distinctEntries) {
                // The hidden set is looked up again for each entry, but the user id is the same
                // each time, so every entry is tested against one set.
                Set hidden = (Set) ((Map) this.setMap.getValue()).get(((TimeHolder) this.currentUserState).getId());
                if (hidden == null) {
                    hidden = SetsKt.emptySet();
                }
                if (!hidden.contains(((RadioV2Entry) item).getSourceKey())) {
                    visibleEntries.add(item);
                }
            }
            // The cap applies after de-duplication and hiding: ten visible entries give the first
            // eight, and five give all five.
            List topEntries = CollectionsKt.take(visibleEntries, 8);

            Sequence recommendations = CollectionsKt.asSequence(visit.getRecommendations());
            State filterState = this.filterState;
            boolean filterChanged = composer.changed(filterState);
            Object filter = composer.rememberedValue();
            TextInputClassifier empty = Empty.SENTINEL;
            // Only a new filter object is stored; otherwise the stored StatusFilter is reused as
            // the predicate.
            if (filterChanged || filter == empty) {
                filter = new StatusFilter(filterState, 7);
                composer.updateRememberedValue(filter);
            }
            // filterNot drops every recommendation for which the StatusFilter returns true, and
            // the rest are collected into a list.
            List recommendationList = SequencesKt.toList(SequencesKt.u(SequencesKt.filterNot(recommendations, (Function1) filter)));

            RadioV2Load load = (RadioV2Load) ((Map) this.loadMap.getValue()).get(this.category.getPageID());
            LazyListState listState = visit.getScroll();
            int pageId = this.category.getPageID();
            long userId = ((TimeHolder) this.currentUserState).getId();
            // The items holder is keyed on page id and user id together, so switching either page
            // or user starts it again from the current load's content.
            boolean itemsKeyChanged = composer.changed(pageId) | composer.changed(userId);
            Object itemsHolder = composer.rememberedValue();
            if (itemsKeyChanged || itemsHolder == empty) {
                // Starts from the load's content, or null when this page has no load yet.
                itemsHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(load != null ? (List) load.getContent() : null, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(itemsHolder);
            }
            MutableState items = (MutableState) itemsHolder;

            List loadedContent = load != null ? (List) load.getContent() : null;
            // The effect captures load, items and listState, so it is rebuilt when any of them
            // changes. It is launched keyed on the loaded content list.
            boolean effectChanged = composer.changed(items) | composer.changed(listState) | composer.changedInstance(load);
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new RadioV2ScreenKt$RadioV2Screen$15$1$2$1$7$6$1$1(load, items, listState, null);
                composer.updateRememberedValue(effect);
            }
            DisposableEffect.launched(composer, loadedContent, (Function2) effect);

            String key = this.category.getKey();
            List currentItems = (List) items.getValue();
            boolean groupChanged = composer.changed(key) | composer.changed(currentItems);
            Object groupedValue = composer.rememberedValue();
            if (groupChanged || groupedValue == empty) {
                List value = (List) items.getValue();
                // A null items value is replaced by an empty list, so grouping always receives a
                // list and returns a Map.
                groupedValue = RadioV2ScreenKt.pairProgramsWithShelves(value == null ? CollectionsKt.emptyList() : value);
                composer.updateRememberedValue(groupedValue);
            }
            Map grouped = (Map) groupedValue;

            // Horizontal insets of 16 on both sides, with zero for the second argument.
            PaddingValues padding = Logger3.paddingValues(16.0F, 0.0F, 16.0F, 5);
            // The test tag includes the category key: a key of news gives radio-v2-page-news.
            Modifier modifier = ModifierTags.testTag(Size2.fillMaxWidth(Fill.INSTANCE, 1.0F), "radio-v2-page-" + categoryKey);
            // Every value the item lambda captures appears in this check. Leaving one out would
            // let the stored lambda keep an old value of it after it changed.
            boolean contentChanged = composer.changedInstance(this.category) | composer.changed(this.titleState)
                    | composer.changedInstance(topEntries) | composer.changedInstance(this.radioViewModel)
                    | composer.changedInstance(this.radioControls) | composer.changed(this.scrollState)
                    | composer.changed(this.playingState) | composer.changed(this.favoriteState)
                    | composer.changed(this.downloadState) | composer.changedInstance(this.browseNode)
                    | composer.changed(this.recentState) | composer.changed(this.pinnedState)
                    | composer.changedInstance(this.entry) | composer.changed(this.sortState)
                    | composer.changed(this.muteState) | composer.changed(this.speedState)
                    | composer.changed(this.volumeState) | composer.changedInstance(this.forYouPicks)
                    | composer.changedInstance(this.featuredPick) | composer.changedInstance(this.forYouModel)
                    | composer.changed(this.refreshAction) | composer.changedInstance(recommendationList)
                    | composer.changed(items) | composer.changed(this.loadingState)
                    | composer.changed(this.errorState) | composer.changed(this.retryAction)
                    | composer.changed(this.dismissAction) | composer.changedInstance(grouped)
                    | composer.changed(this.bottomSheetState) | composer.changed(this.queueState)
                    | composer.changed(listState) | composer.changedInstance(load);
            Object content = composer.rememberedValue();
            if (contentChanged || content == empty) {
                content = (Function1<LazyListScope, Unit>) scope -> {
                    // All page sections are emitted here from the captured values, using the same
                    // items holder, grouping and listState that the effect and column share.
                    RadioV2ScreenKt.radioPageItems(category, load, topEntries, titleState, radioViewModel, radioControls, scrollState, playingState, favoriteState, downloadState, browseNode, recentState, pinnedState, entry, sortState, muteState, speedState, volumeState, forYouPicks, featuredPick, forYouModel, refreshAction, recommendationList, items, grouped, loadingState, errorState, retryAction, dismissAction, bottomSheetState, listState, queueState, scope);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(content);
            }
            // The column uses the visit's scroll state, so the position stored on the visit is the
            // one that is restored and updated.
            Logger3.lazyColumn(modifier, listState, padding, false, null, null, null, false, null, (Function1) content, composer, 384, 504);
            return Unit.INSTANCE;
        }
        // Reached when the guard above is false; nothing is rebuilt or rendered on this path.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
