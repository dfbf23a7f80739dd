/*
 * Holds the radio screen's captured values and, when invoked with a scope, a composer and an int
 * of change flags, decides whether to build anything. If the guard passes, it reuses or creates a
 * transition function and packs every captured value except destination, plus the scope, into a
 * RadioV2ContentLambda2. It wraps that through ComposableLambdaHandOn.rememberComposableLambda and passes it to kp0.b with destination, a
 * modifier and the label "Radio navigation". Otherwise it calls composer.Y, and invoke never
 * writes to any captured value.
 */
package com.valsania.englishradio.views.tabviews.radio;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.eo6;
import unnamed.g27;
import unnamed.h27;
import unnamed.hk4;
import unnamed.il3;
import unnamed.kp0;
import unnamed.ComposableLambdaHandOn;
import unnamed.qm5;
import androidx.navigation.NavBackStackEntry;
import unnamed.sq7;
import unnamed.ti4;
import unnamed.ui5;
import unnamed.yi7;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import unnamed.ComposerNames;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.SizeKt;

/**
 * Implements kotlin's three-argument Function3, so invoke receives untyped Objects and casts them;
 * every field is final and set once in the constructor.
 */
public final class RadioNavigationLambda implements Function3 {
   /**
    * The only captured value not forwarded to RadioV2ContentLambda2; it goes straight to kp0.b as
    * its first argument.
    */
   public final RadioV2Destination destination;
   public final RadioV2Category category;
   /**
    * Declared as g27 but filled from an h27 constructor argument, which compiles only because h27
    * is assignable to g27.
    */
   public final g27 navController;
   /**
    * The array reference is stored as given, so later writes to the caller's array are seen here
    * and in RadioV2ContentLambda2.
    */
   public final String[] tabKeys;
   public final RadioV2ViewModel radioViewModel;
   public final PlayCenterViewModel playCenterViewModel;
   public final hk4 playerState;
   /**
    * Stored as qu7 though the constructor takes a pj5, so pj5 must be assignable to qu7; the same
    * holds for the other qu7 fields filled from pj5 parameters.
    */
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
    * expandedIds, items, visibleKeys and the other collections are shared by reference with
    * RadioV2ContentLambda2, not copied.
    */
   public final LinkedHashSet expandedIds;
   public final List items;
   public final MutableState selectedTab;
   public final MutableState hasError;
   public final qm5 tracker;
   public final NavBackStackEntry navEvents;
   public final State sessionState;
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
   public final State tabState;
   public final State searchState;
   public final State favoriteState;
   public final State recentState;
   public final RadioV2CategoryVisit categoryVisit;
   public final State visitState;
   public final State onRetry;
   public final MutableState showCarousel;
   public final HashSet visibleKeys;
   public final State playbackState;
   public final State sleepState;

   public RadioNavigationLambda(RadioV2Destination destination, RadioV2Category category, h27 navController, String[] tabKeys, RadioV2ViewModel radioViewModel, PlayCenterViewModel playCenterViewModel, hk4 playerState, MutableState uiState, ForYouViewModel forYouViewModel, RadioV2Controls controls, MutableState pickState, MutableState showSearch, MutableState showHeader, MutableState showSectionTabs, MutableState showPlayer, MutableState showDialog, RadioBrowseNode browseNode, MutableState bannerState, RadioV2Entry entry, ForYouPick pick, MutableState showRecents, MutableState showFavorites, MutableState loadingState, sq7 keyboard, il3 jsonCodec, LinkedHashSet expandedIds, List items, MutableState selectedTab, MutableState hasError, qm5 tracker, NavBackStackEntry navEvents, MutableState sessionState, MutableState isRefreshing, ui5 layoutState, MutableState showSkeleton, MutableState showEmpty, MutableState showOffline, ti4 lazyItems, List sections, List categories, Map itemIndex, MutableState showTabs, MutableState tabState, MutableState searchState, MutableState favoriteState, MutableState recentState, RadioV2CategoryVisit categoryVisit, MutableState visitState, MutableState onRetry, MutableState showCarousel, HashSet visibleKeys, MutableState playbackState, MutableState sleepState) {
      this.destination = destination;
      this.category = category;
      this.navController = navController;
      this.tabKeys = tabKeys;
      this.radioViewModel = radioViewModel;
      this.playCenterViewModel = playCenterViewModel;
      this.playerState = playerState;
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
      this.sessionState = sessionState;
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
      this.tabState = tabState;
      this.searchState = searchState;
      this.favoriteState = favoriteState;
      this.recentState = recentState;
      this.categoryVisit = categoryVisit;
      this.visitState = visitState;
      this.onRetry = onRetry;
      this.showCarousel = showCarousel;
      this.visibleKeys = visibleKeys;
      this.playbackState = playbackState;
      this.sleepState = sleepState;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      yi7 contentScope = (yi7)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      String openPick = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
      // Work out whether the scope argument changed when the caller left it undetermined
      if ((changed & 6) == 0) {
         // Trace: a changed value of 0 has neither bit of 6 set, so it becomes 4 when
         // composer.g(contentScope) is true and 2 when it is false; a caller passing 4 or 2
         // already skips this step.
         changed |= composer.changed(contentScope) ? 4 : 2;
      }

      // The second argument is false only when changed & 19 equals 18; changed 2 gives 2 & 19 = 2,
      // so it is true. When composer.V returns false, no content is built and composer.Y runs
      // instead.
      if (ComposerNames.V(composer, changed & 1, (changed & 19) != 18)) {
         Modifier modifier = SizeKt.fillMaxSize(Modifier.Companion, 1.0F);
         // The object from composer.S() is kept unless it equals Composer.Companion.getEmpty(); only then is an eo6(6)
         // created and handed to composer.o0, so no new eo6 is made on a pass that finds a stored
         // object.
         Object remembered = composer.rememberedValue();
         if (remembered == Composer.Companion.getEmpty()) {
            remembered = new eo6(6);
            composer.updateRememberedValue(remembered);
         }

         // The cast requires whatever object is used, stored or new, to be a Function1.
         Function1 transition = (Function1)remembered;
         // Arguments go by position: contentScope fills the receiver's sessionState slot, and this
         // class's sessionState, tabState, searchState, favoriteState and recentState land in its
         // tabState, searchState, favoriteState, recentState and introState slots.
         RadioV2ContentLambda2 content = new RadioV2ContentLambda2(this.category, this.navController, this.tabKeys, this.radioViewModel, this.playCenterViewModel, this.playerState, contentScope, this.uiState, this.forYouViewModel, this.controls, this.pickState, this.showSearch, this.showHeader, this.showSectionTabs, this.showPlayer, this.showDialog, this.browseNode, this.bannerState, this.entry, this.pick, this.showRecents, this.showFavorites, this.loadingState, this.keyboard, this.jsonCodec, this.expandedIds, this.items, this.selectedTab, this.hasError, this.tracker, this.navEvents, this.sessionState, this.isRefreshing, this.layoutState, this.showSkeleton, this.showEmpty, this.showOffline, this.lazyItems, this.sections, this.categories, this.itemIndex, this.showTabs, this.tabState, this.searchState, this.favoriteState, this.recentState, this.categoryVisit, this.visitState, this.onRetry, this.showCarousel, this.visibleKeys, this.playbackState, this.sleepState);
         ComposableLambda composableContent = ComposableLambdaHandOn.rememberComposableLambda(-1933053287, content, composer);
         // destination is the field captured at construction, while RadioV2ContentLambda2 receives
         // its RadioV2Destination later as an invoke argument; the label and the trailing integer
         // constants are passed unchanged.
         kp0.b(this.destination, modifier, transition, null, "Radio navigation", null, composableContent, composer, 1597872, 40);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
