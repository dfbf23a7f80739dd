/*
 * Carries the radio screen's captured values from RadioNavigationLambda to
 * RadioV2ScreenKt.RadioV2Screen. It implements the four-argument Function4: the scope and
 * destination arrive at call time and are cast to hm and RadioV2Destination. They are appended,
 * with the composer and flags, after all 53 stored values. It adds no logic of its own and returns
 * whatever RadioV2Screen returns.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function4;

import unnamed.g27;
import unnamed.hk4;
import unnamed.hm;
import unnamed.il3;
import unnamed.qm5;
import androidx.navigation.NavBackStackEntry;
import unnamed.sq7;
import unnamed.ti4;
import unnamed.ui5;
import unnamed.yi7;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

/**
 * All fields are final and set once; invoke only reads them, so one instance can be invoked
 * repeatedly with different destinations.
 */
public final class RadioV2ContentLambda2 implements Function4 {
   public final RadioV2Category category;
   public final g27 navController;
   /**
    * The array reference is forwarded to RadioV2Screen as is; no copy is made in this class.
    */
   public final String[] tabKeys;
   public final RadioV2ViewModel radioViewModel;
   public final PlayCenterViewModel playCenterViewModel;
   public final hk4 playerState;
   /**
    * Typed yi7; when built by RadioNavigationLambda it holds that lambda's content scope rather
    * than a value named sessionState.
    */
   public final yi7 sessionState;
   public final State uiState;
   public final ForYouViewModel forYouViewModel;
   public final RadioV2Controls controls;
   public final MutableState pickState;
   public final MutableState showSearch;
   public final MutableState showHeader;
   public final MutableState showSectionTabs;
   public final MutableState showPlayer;
   public final MutableState showDialog;
   public final RadioBrowseNode browseNode;
   public final MutableState bannerState;
   public final RadioV2Entry entry;
   public final ForYouPick pick;
   public final MutableState showRecents;
   public final MutableState showFavorites;
   public final MutableState loadingState;
   public final sq7 keyboard;
   public final il3 jsonCodec;
   /**
    * Shared by reference with the creator, as are items, sections, categories, itemIndex and
    * visibleKeys; RadioV2Screen receives the same instances.
    */
   public final LinkedHashSet expandedIds;
   public final List items;
   public final MutableState selectedTab;
   public final MutableState hasError;
   public final qm5 tracker;
   public final NavBackStackEntry navEvents;
   /**
    * When built by RadioNavigationLambda this holds that lambda's sessionState, since arguments
    * are matched by position, not by name.
    */
   public final State tabState;
   public final MutableState isRefreshing;
   public final ui5 layoutState;
   public final MutableState showSkeleton;
   public final MutableState showEmpty;
   public final MutableState showOffline;
   public final ti4 lazyItems;
   public final List sections;
   public final List categories;
   public final Map itemIndex;
   public final MutableState showTabs;
   public final State searchState;
   public final State favoriteState;
   public final State recentState;
   /**
    * Present only in this class; RadioNavigationLambda fills it with its recentState, and it is
    * forwarded to RadioV2Screen just before categoryVisit.
    */
   public final State introState;
   public final RadioV2CategoryVisit categoryVisit;
   public final State visitState;
   public final State onRetry;
   public final MutableState showCarousel;
   public final HashSet visibleKeys;
   public final State playbackState;
   public final State sleepState;

   /**
    * Takes the values in the order the fields declare, and invoke forwards them in that same
    * order, so any reordering here must also match RadioV2Screen's parameter order.
    */
   public RadioV2ContentLambda2(RadioV2Category category, g27 navController, String[] tabKeys, RadioV2ViewModel radioViewModel, PlayCenterViewModel playCenterViewModel, hk4 playerState, yi7 sessionState, State uiState, ForYouViewModel forYouViewModel, RadioV2Controls controls, MutableState pickState, MutableState showSearch, MutableState showHeader, MutableState showSectionTabs, MutableState showPlayer, MutableState showDialog, RadioBrowseNode browseNode, MutableState bannerState, RadioV2Entry entry, ForYouPick pick, MutableState showRecents, MutableState showFavorites, MutableState loadingState, sq7 keyboard, il3 jsonCodec, LinkedHashSet expandedIds, List items, MutableState selectedTab, MutableState hasError, qm5 tracker, NavBackStackEntry navEvents, State tabState, MutableState isRefreshing, ui5 layoutState, MutableState showSkeleton, MutableState showEmpty, MutableState showOffline, ti4 lazyItems, List sections, List categories, Map itemIndex, MutableState showTabs, State searchState, State favoriteState, State recentState, State introState, RadioV2CategoryVisit categoryVisit, State visitState, State onRetry, MutableState showCarousel, HashSet visibleKeys, State playbackState, State sleepState) {
      this.category = category;
      this.navController = navController;
      this.tabKeys = tabKeys;
      this.radioViewModel = radioViewModel;
      this.playCenterViewModel = playCenterViewModel;
      this.playerState = playerState;
      this.sessionState = sessionState;
      this.uiState = uiState;
      this.forYouViewModel = forYouViewModel;
      this.controls = controls;
      this.pickState = pickState;
      this.showSearch = showSearch;
      this.showHeader = showHeader;
      this.showSectionTabs = showSectionTabs;
      this.showPlayer = showPlayer;
      this.showDialog = showDialog;
      this.browseNode = browseNode;
      this.bannerState = bannerState;
      this.entry = entry;
      this.pick = pick;
      this.showRecents = showRecents;
      this.showFavorites = showFavorites;
      this.loadingState = loadingState;
      this.keyboard = keyboard;
      this.jsonCodec = jsonCodec;
      this.expandedIds = expandedIds;
      this.items = items;
      this.selectedTab = selectedTab;
      this.hasError = hasError;
      this.tracker = tracker;
      this.navEvents = navEvents;
      this.tabState = tabState;
      this.isRefreshing = isRefreshing;
      this.layoutState = layoutState;
      this.showSkeleton = showSkeleton;
      this.showEmpty = showEmpty;
      this.showOffline = showOffline;
      this.lazyItems = lazyItems;
      this.sections = sections;
      this.categories = categories;
      this.itemIndex = itemIndex;
      this.showTabs = showTabs;
      this.searchState = searchState;
      this.favoriteState = favoriteState;
      this.recentState = recentState;
      this.introState = introState;
      this.categoryVisit = categoryVisit;
      this.visitState = visitState;
      this.onRetry = onRetry;
      this.showCarousel = showCarousel;
      this.visibleKeys = visibleKeys;
      this.playbackState = playbackState;
      this.sleepState = sleepState;
   }

   /**
    * Casting throws ClassCastException if the scope is not an hm or the destination is not a
    * RadioV2Destination, and a null changedArg fails when unboxed.
    */
   @Override
   public final Object invoke(Object scopeArg, Object destinationArg, Object composerArg, Object changedArg) {
      hm scope = (hm)scopeArg;
      // This destination comes from the caller of invoke, not from RadioNavigationLambda's
      // destination field, which this class never stores.
      RadioV2Destination destination = (RadioV2Destination)destinationArg;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The four call-time values go last, after every stored field; the result is returned as is,
      // so this Function4 yields whatever Object RadioV2Screen returns.
      return RadioV2ScreenKt.RadioV2Screen(this.category, this.navController, this.tabKeys, this.radioViewModel, this.playCenterViewModel, this.playerState, this.sessionState, this.uiState, this.forYouViewModel, this.controls, this.pickState, this.showSearch, this.showHeader, this.showSectionTabs, this.showPlayer, this.showDialog, this.browseNode, this.bannerState, this.entry, this.pick, this.showRecents, this.showFavorites, this.loadingState, this.keyboard, this.jsonCodec, this.expandedIds, this.items, this.selectedTab, this.hasError, this.tracker, this.navEvents, this.tabState, this.isRefreshing, this.layoutState, this.showSkeleton, this.showEmpty, this.showOffline, this.lazyItems, this.sections, this.categories, this.itemIndex, this.showTabs, this.searchState, this.favoriteState, this.recentState, this.introState, this.categoryVisit, this.visitState, this.onRetry, this.showCarousel, this.visibleKeys, this.playbackState, this.sleepState, scope, destination, composer, changed);
   }
}
