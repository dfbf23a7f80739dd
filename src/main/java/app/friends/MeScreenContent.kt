/*
 * Builds a screen body: a horizontal pager of tab pages, a top bar drawn over it and an optional
 * floating button, all inside one Box layout node. The tab list comes from the flag state: three
 * pages keyed 0, 2 and 1, or a single page keyed 1. The list is cached until the flag or the
 * content padding changes, and its keys translate between pager page indices and the selected-tab
 * key held in selectedTab. Launched effects and a lifecycle observer keep the pager, the view
 * model and the selected tab in step. Remembered click lambdas let the top bar switch modes and
 * open the two sheets. Every startReplaceGroup is matched by an endReplaceGroup, and the node
 * opened before the pager is closed by endNode at the end.
 */
package app.friends

import A0.ComposableLambdaKt
import B.AnimationModifierKt
import F1.Dp
import androidx.compose.ui.Alignment
import I0.ComposedModifierKt
import androidx.compose.ui.Modifier
import I0.ZIndexModifierKt
import K.BoxKt
import K.BoxScope
import K.BoxScopeInstance
import K.PaddingKt
import K.PaddingValues
import K.SizeKt
import P.PagerKt
import P.PagerStateKt
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.blog5.BlogEditMode
import app.state.UserNavigator
import app.drawer.NavItem
import app.theme.ThemeKt
import i1.ComposeUiNode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlin.coroutines.EmptyCoroutineContext
import le.CoroutineScope
import o0.FloatingActionButtonKt
import androidx.compose.runtime.ComposablesKt
import unnamed.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import unnamed.Updater

/**
 * Composable content that receives the scaffold padding. Every constructor value is state shared
 * with the tab pages, the sheets and the top bar built below, and topInset serves both as extra
 * content padding and as the top bar's height.
 */
class MeScreenContent(
    val topInset: Float,
    val viewModel: HomeViewModel,
    val selectedTab: State<Int>,
    val flag: State<Boolean>,
    val navController: NavController,
    val backStackEntry: NavBackStackEntry,
    val friendsPageState: MutableIntState,
    val postsPageState: MutableIntState,
    val firstSheetOpen: MutableState<Boolean>,
    val secondSheetOpen: MutableState<Boolean>,
    val userNavigator: UserNavigator,
    val topBarOffset: Float,
    val countsState: State<*>,
) : (PaddingValues, Composer, Int) -> Unit {

    /**
     * Runs once per composition of this content and emits a single Box node. The tab pages, the
     * top bar and the button are placed as its children.
     */
    @Suppress("UNCHECKED_CAST")
    fun content(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        // The low bits of dirty describe paddingValues. When the caller left them at 0, the
        // composer compares the padding itself and records 4 for changed or 2 for unchanged.
        var dirty = changed
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(paddingValues)) 4 else 2)
        }
        // Skipping happens only when the masked bits are exactly 18. For example, changed 16 with
        // unchanged padding gives 16 or 2 = 18, so a skipping composer reuses the group; with
        // changed padding, 16 or 4 = 20 masks to 16 and the body runs.
        if ((dirty and 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Trace calls run only while a trace is active and pair with traceEventEnd after endNode.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                1523049460, dirty, -1,
                "com.example.app.views.tabviews.friends.MeScreen.<anonymous>.<anonymous> (MeScreen.kt:95)"
            )
        }
        // Only the padding's own change bits (mask 0xe) are forwarded, with 0x30 added. The
        // resulting padding goes to the tab pages and to the floating button's bottom offset.
        val contentPadding = MeScreenKt.withTopInsetModifier(paddingValues, topInset, composer, (dirty and 0xe) or 0x30)
        val enabledFlag = MeScreenKt.getFlagValue(flag)
        composer.startReplaceGroup(552576408)
        // The cached tab list is rebuilt when either the flag value or the padding changes,
        // because each page lambda captures contentPadding.
        val tabsChanged = composer.changed(enabledFlag) or composer.changed(contentPadding)
        var tabsValue = composer.rememberedValue()
        if (tabsChanged || tabsValue == Composer.Companion.getEmpty()) {
            // Each pair is (tab key, item), and list order is page order, so keys do not follow
            // position. With the flag on, page 0 has key 0, page 1 has key 2 and page 2 has key 1.
            tabsValue = buildList<Pair<Int, NavItem>> {
                if (MeScreenKt.getFlagValue(flag)) {
                    // Titles are resolved through the navigation controller's context only when
                    // the list is rebuilt, not on every recomposition.
                    val friendsTitle: String = navController.getContext().getString(2131887501)
                    val friendsPage = ComposableLambdaKt.composableLambdaInstance(
                        -917947199, true,
                        FriendsTabPage(navController, backStackEntry, viewModel, contentPadding, friendsPageState)
                    )
                    add(0 to NavItem(friendsTitle, friendsPage))
                    val postsTitle: String = navController.getContext().getString(2131887170)
                    val postsPage = ComposableLambdaKt.composableLambdaInstance(
                        1389570090, true,
                        PostsTabPage(navController, backStackEntry, viewModel, contentPadding, postsPageState)
                    )
                    add(2 to NavItem(postsTitle, postsPage))
                    val profileTitle: String = navController.getContext().getString(2131887493)
                    val profilePage = ComposableLambdaKt.composableLambdaInstance(
                        -321102391, true,
                        ProfileTabPage(navController, backStackEntry)
                    )
                    add(1 to NavItem(profileTitle, profilePage))
                } else {
                    // With the flag off, only a profile page remains, under the same key 1 but
                    // with a different page lambda. Selected keys 0 and 2 then have no page.
                    val profileTitle: String = navController.getContext().getString(2131887493)
                    val profilePage = ComposableLambdaKt.composableLambdaInstance(
                        -554801768, true,
                        ProfileOnlyTabPage(navController, backStackEntry)
                    )
                    add(1 to NavItem(profileTitle, profilePage))
                }
            }
            composer.updateRememberedValue(tabsValue)
        }
        // The slot in this group only ever holds the list stored just above, which makes the
        // unchecked cast hold.
        val tabEntries = tabsValue as List<Pair<Int, NavItem>>
        composer.endReplaceGroup()
        // The keys and items are split into parallel lists, where the same position maps a key to
        // its item. For example, keys [0, 2, 1] with selected key 2 give initial page 1; with the
        // flag off, keys [1] and selected key 2 make indexOf return -1, so page 0 is used.
        val tabIndices = tabEntries.map { it.first }
        val tabItems = tabEntries.map { it.second }
        // fall back to the first page when the selected tab is not among the shown tabs
        val computedInitialTab = tabIndices.indexOf(MeScreenKt.getSelectedTabKey(selectedTab)).takeIf { it >= 0 } ?: 0

        composer.startReplaceGroup(552676954)
        // The page-count lambda is recreated when tabItems changes, so the pager reads the current
        // size (1 or 3).
        val pageCountChanged = composer.changedInstance(tabItems)
        var pageCountValue = composer.rememberedValue()
        if (pageCountChanged || pageCountValue == Composer.Companion.getEmpty()) {
            pageCountValue = { tabItems.size }
            composer.updateRememberedValue(pageCountValue)
        }
        val pageCount = pageCountValue as () -> Int
        composer.endReplaceGroup()
        // computedInitialTab is passed only as the starting page. Moving the pager after a later
        // change of the selected key is left to the scroll effect keyed on that index below.
        val pagerState = PagerStateKt.rememberPagerState(computedInitialTab, 0.0f, pageCount, composer, 0, 2)

        var scopeValue = composer.rememberedValue()
        val composerCompanion = Composer.Companion
        if (scopeValue == composerCompanion.getEmpty()) {
            scopeValue = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(scopeValue)
        }
        val coroutineScope = scopeValue as CoroutineScope

        // The lifecycle owner comes from the composition local. The disposable effect below is
        // keyed on it, so a new owner unregisters the old observer and registers a fresh one.
        val owner = composer.consume(LocalLifecycleOwner) as LifecycleOwner
        composer.startReplaceGroup(552684444)
        // The effect lambda is cached per view model and owner instance.
        val observerChanged = composer.changedInstance(viewModel) or composer.changedInstance(owner)
        var observerValue = composer.rememberedValue()
        if (observerChanged || observerValue == composerCompanion.getEmpty()) {
            // The observer calls markReady on every ON_RESUME, including returns to this screen
            // after others. The returned LifecycleObserverRemover receives the owner and this same
            // observer for disposal.
            val lifecycleEffect: (DisposableEffectScope) -> DisposableEffectResult = {
                val lifecycleEventObserver = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        viewModel.markReady()
                    }
                }
                owner.lifecycle.addObserver(lifecycleEventObserver)
                LifecycleObserverRemover(owner, lifecycleEventObserver)
            }
            observerValue = lifecycleEffect
            composer.updateRememberedValue(observerValue)
        }
        val observeLifecycleResume = observerValue as (DisposableEffectScope) -> DisposableEffectResult
        composer.endReplaceGroup()
        // Because only owner is a key, a lambda recached after a view-model change does not run
        // until the owner changes or the content re-enters composition.
        EffectsKt.DisposableEffect(owner, observeLifecycleResume, composer, 0)

        val flagKey: Boolean = MeScreenKt.getFlagValue(flag)
        composer.startReplaceGroup(552698789)
        val syncChanged = composer.changedInstance(tabIndices) or composer.changed(selectedTab) or
            composer.changedInstance(viewModel)
        var syncValue = composer.rememberedValue()
        if (syncChanged || syncValue == composerCompanion.getEmpty()) {
            // The sync effect receives the tab keys, the view model and selectedTab.
            syncValue = SelectedTabSyncEffect(tabIndices, viewModel, selectedTab, null)
            composer.updateRememberedValue(syncValue)
        }
        val syncEffect = syncValue as Function2<*, *, *>
        composer.endReplaceGroup()
        // The effect restarts only when the flag value or the key list changes. A new cached
        // lambda caused by selectedTab or viewModel alone does not replace the running one.
        EffectsKt.LaunchedEffect(flagKey, tabIndices, syncEffect, composer, 0)

        val initialTabKey: Int = computedInitialTab
        composer.startReplaceGroup(552705253)
        val scrollChanged = composer.changed(pagerState) or composer.changed(computedInitialTab)
        var scrollValue = composer.rememberedValue()
        if (scrollChanged || scrollValue == composerCompanion.getEmpty()) {
            scrollValue = PagerScrollEffect(pagerState, computedInitialTab, null)
            composer.updateRememberedValue(scrollValue)
        }
        val scrollEffect = scrollValue as Function2<*, *, *>
        composer.endReplaceGroup()
        // The effect relaunches whenever the computed page index changes. For example, with the
        // flag on, a selected key moving from 0 to 1 changes the index from 0 to 2 and starts the
        // effect with target 2.
        EffectsKt.LaunchedEffect(initialTabKey, scrollEffect, composer, 0)

        composer.startReplaceGroup(552714116)
        val pageChangeChanged = composer.changed(pagerState) or composer.changedInstance(tabIndices) or
            composer.changed(selectedTab) or composer.changedInstance(viewModel)
        var pageChangeValue = composer.rememberedValue()
        if (pageChangeChanged || pageChangeValue == composerCompanion.getEmpty()) {
            val pageChangeEffect = PagerPageChangeEffect(pagerState, tabIndices, viewModel, selectedTab, null)
            composer.updateRememberedValue(pageChangeEffect)
            pageChangeValue = pageChangeEffect
        }
        val pageChange = pageChangeValue as Function2<*, *, *>
        composer.endReplaceGroup()
        // This effect is keyed on the pager state and the key list, and receives the same keys
        // that onTabSelected uses to map pages to modes.
        EffectsKt.LaunchedEffect(pagerState, tabIndices, pageChange, composer, 0)

        // Box layout node holding the pager, the top bar and the floating button
        val modifierCompanion = Modifier.Companion
        // The Box fills the width and uses a top-start measure policy with propagateMinConstraints
        // false.
        val boxModifier = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
        val alignmentCompanion = Alignment.Companion
        val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignmentCompanion.getTopStart(), false)
        // The composite key hash and the current locals are written into the node below.
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap = composer.getCurrentCompositionLocalMap()
        val materialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.getConstructor()
        // Node operations need an applier; without one, invalidApplier is called before any node
        // work.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier()
        }
        // A new node is created only while the composer is inserting; otherwise the existing node
        // is reused. Everything emitted until endNode becomes a child of this node.
        composer.startReusableNode()
        if (composer.getInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater.constructorImpl(composer)
        Updater.setImpl(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy())
        Updater.setImpl(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals())
        Updater.setCompositeKeyHashImpl(updater, compositeKeyHash, nodeCompanion.getSetCompositeKeyHash())
        Updater.initImpl(updater, nodeCompanion.getApplyOnDeactivatedNodeAssertion())
        Updater.setImpl(updater, materialized, nodeCompanion.getSetModifier())
        val boxScope: BoxScope = BoxScopeInstance.INSTANCE

        val pagerModifier = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
        // The page content is remembered as a composable lambda that receives tabItems to render
        // each page's item.
        val pageContent = ComposableLambdaKt.rememberComposableLambda(
            -1824133957, true, PagerPageContent(tabItems), composer, 54
        )
        // The pager fills the width and is emitted first. The top bar's zIndex keeps the bar drawn
        // above it.
        PagerKt.HorizontalPager(
            pagerState, pagerModifier, null, null, 0, 0.0f, null, null, false, false, null, null, null, null,
            pageContent, composer, 48, 24576, 16380
        )

        val isFriendsSection = MeScreenKt.getFlagValue(flag)
        // The badge sums the primary and extra counts. All counts are read from countsState on
        // each run of this body.
        val badgeCount = MeScreenKt.getCounts(countsState).getPrimaryCount() +
            MeScreenKt.getCounts(countsState).getExtraCount()
        val firstTabCount = MeScreenKt.getCounts(countsState).getFirstTabCount()
        val secondTabCount = MeScreenKt.getCounts(countsState).getSecondTabCount()

        composer.startReplaceGroup(-2081527116)
        val tabSelectChanged = composer.changedInstance(tabIndices) or composer.changed(selectedTab) or
            composer.changedInstance(viewModel)
        var tabSelectValue = composer.rememberedValue()
        if (tabSelectChanged || tabSelectValue == composerCompanion.getEmpty()) {
            // A page index is mapped to its key, and out-of-range indices and reselection are
            // ignored. With keys [0, 2, 1], index 2 gives key 1 and calls setMode(1) unless key 1
            // is already selected; index 5 gives null and does nothing.
            val onTabSelected: (Int) -> Unit = { index ->
                val tabKey = tabIndices.getOrNull(index)
                if (tabKey != null && tabKey != MeScreenKt.getSelectedTabKey(selectedTab)) {
                    viewModel.setMode(tabKey)
                }
            }
            tabSelectValue = onTabSelected
            composer.updateRememberedValue(tabSelectValue)
        }
        val onTabSelected = tabSelectValue as (Int) -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-2081516235)
        val firstSheetChanged = composer.changedInstance(viewModel) or composer.changed(firstSheetOpen)
        var firstSheetValue = composer.rememberedValue()
        if (firstSheetChanged || firstSheetValue == composerCompanion.getEmpty()) {
            // The refresh is requested before the sheet flag is set to true. MeSheetContent sets
            // the same flag back to false when it closes.
            val openFirstSheet: () -> Unit = {
                viewModel.refreshFriendRequests()
                MeScreenKt.setFirstSheetOpen(firstSheetOpen, true)
            }
            firstSheetValue = openFirstSheet
            composer.updateRememberedValue(firstSheetValue)
        }
        val onOpenFirstSheet = firstSheetValue as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-2081510518)
        val secondSheetChanged = composer.changedInstance(viewModel) or composer.changed(secondSheetOpen)
        var secondSheetValue = composer.rememberedValue()
        if (secondSheetChanged || secondSheetValue == composerCompanion.getEmpty()) {
            // Same order for the second sheet: refreshSecondSheet first, then the open flag.
            val openSecondSheet: () -> Unit = {
                viewModel.refreshSecondSheet()
                MeScreenKt.setSecondSheetOpen(secondSheetOpen, true)
            }
            secondSheetValue = openSecondSheet
            composer.updateRememberedValue(secondSheetValue)
        }
        val onOpenSecondSheet = secondSheetValue as () -> Unit
        composer.endReplaceGroup()

        composer.startReplaceGroup(-2081505246)
        val friendListChanged = composer.changed(userNavigator) or composer.changedInstance(backStackEntry)
        var friendListValue = composer.rememberedValue()
        if (friendListChanged || friendListValue == composerCompanion.getEmpty()) {
            // The friend list opens with this back stack entry. The lambda is cached until the
            // navigator or the entry changes.
            val openFriendList: () -> Unit = {
                userNavigator.openFriendList(backStackEntry)
            }
            friendListValue = openFriendList
            composer.updateRememberedValue(friendListValue)
        }
        val onOpenFriendList = friendListValue as () -> Unit
        composer.endReplaceGroup()

        // The bar is aligned top-center in the box, lifted to zIndex 20 and given a fixed height
        // of topInset. Size changes are animated.
        val topBarModifier = AnimationModifierKt.`animateContentSize$default`(
            SizeKt.height(
                ZIndexModifierKt.zIndex(boxScope.align(modifierCompanion, alignmentCompanion.getTopCenter()), 20.0f),
                topInset
            ),
            null, null, 3, null
        )
        // The top bar gets both lists, computedInitialTab as its current page, the counts, four
        // callbacks, topBarOffset and the modifier above.
        MeScreenKt.MeTopBar(
            tabItems, tabIndices, computedInitialTab, isFriendsSection, badgeCount, firstTabCount, secondTabCount,
            onTabSelected, onOpenFirstSheet, onOpenSecondSheet, onOpenFriendList, topBarOffset, topBarModifier,
            composer, 0, 0, 0
        )

        // This group wraps the conditional so the slot layout is the same whether or not the
        // button is shown. Key 2 exists only when the flag is on.
        composer.startReplaceGroup(-2081490915)
        // the posts tab shows a button for writing a new post
        if (MeScreenKt.getSelectedTabKey(selectedTab) == 2 && viewModel.getPostHelper().canCreatePost()) {
            val fabColor = ThemeKt.getAccentColor(composer, 0)
            val fabAligned = boxScope.align(modifierCompanion, alignmentCompanion.getBottomEnd())
            val fabSpacing = 16f
            // End padding is 16 dp, and bottom padding is the content's bottom padding plus 16 dp.
            // For example, a 56 dp bottom padding gives 72 dp; start and top stay at their
            // defaults.
            val fabModifier = PaddingKt.`padding$default`(
                fabAligned, 0.0f, 0.0f, Dp.constructorImpl(fabSpacing),
                Dp.constructorImpl(contentPadding.calculateBottomPadding() + Dp.constructorImpl(fabSpacing)), 3, null
            )
            composer.startReplaceGroup(-2081485858)
            val fabChanged = composer.changedInstance(viewModel) or composer.changed(userNavigator) or
                composer.changedInstance(backStackEntry)
            var fabValue = composer.rememberedValue()
            if (fabChanged || fabValue == composerCompanion.getEmpty()) {
                // Text mode is checked at click time, not when the lambda is cached. Text mode
                // opens the blog editor in TEXT mode, and anything else opens the post composer.
                val createPost: () -> Unit = {
                    if (viewModel.getPostHelper().isTextMode()) {
                        userNavigator.openBlogEditor(false, null, backStackEntry, BlogEditMode.TEXT)
                    } else {
                        userNavigator.openPostComposer(backStackEntry)
                    }
                }
                fabValue = createPost
                composer.updateRememberedValue(fabValue)
            }
            val onFabClick = fabValue as () -> Unit
            composer.endReplaceGroup()
            // The button takes the click lambda, the padded modifier and the accent color, and its
            // inner content comes from MeScreenSingletons.
            FloatingActionButtonKt.FloatingActionButton(
                onFabClick, fabModifier, null, fabColor, 0L, null, null,
                MeScreenSingletons.INSTANCE.getFabContent(), composer, 12582912, 116
            )
        }
        composer.endReplaceGroup()
        // Closes the Box node opened by startReusableNode; every child emitted since then belongs
        // to it.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * Delegates to content so an instance can be passed wherever this function type is expected.
     */
    override fun invoke(paddingValues: PaddingValues, composer: Composer, changed: Int) {
        content(paddingValues, composer, changed)
    }
}
