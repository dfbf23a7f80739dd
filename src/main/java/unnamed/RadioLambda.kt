/*
 * Packs seventeen different two-argument callbacks into one class. The kind chosen at construction
 * picks a branch in invoke, and the three stored arguments are cast to whatever that branch needs.
 * Most branches treat p1 as the composer and p2 as the changed bitmask, and then either emit
 * layout nodes and buttons or forward to a screen function. Kinds 0 and 7 instead read a Float
 * from p1 for animation and scrolling, and kind 14 reads a selected index from p2. Callbacks built
 * inside a branch are cached in the composer's remembered slots and rebuilt only when their inputs
 * change. Every branch returns Unit.
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavBackStackEntry
import com.valsania.englishradio.views.tabviews.radio.`ComposableSingletons$ProductDetailScreenKt`
import com.valsania.englishradio.views.tabviews.radio.PlayCenterViewKt
import com.valsania.englishradio.views.tabviews.radio.ProductDetailScreenKt
import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioSearchViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt
import com.valsania.englishradio.views.tabviews.radio.TimeToSleepSheetKt
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the branch selector and three captured values. Nothing checks kind against the argument
 * types, so a mismatched pairing fails with ClassCastException only when invoke casts them. Any
 * kind outside 0 to 16, including a negative one, runs the final else branch.
 */
class RadioLambda(
    @JvmField val kind: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds a kind 8 callback. The stored order is callback, viewModel, navigator, which is the
     * order branch 8 reads back, not the parameter order. flags is ignored.
     */
    constructor(callback: LeaderboardCallback, navigator: NavBackStackEntry, viewModel: ProfileViewModel, flags: Int) :
        this(8, callback, viewModel, navigator)

    /**
     * Builds a kind 3 callback with settings first, toggleState second and navigator last,
     * matching the casts in branch 3 rather than the parameter order.
     */
    constructor(toggleState: MutableState2<Any?>, navigator: NavBackStackEntry, settings: FriendsSettings) :
        this(3, settings, toggleState, navigator)

    /**
     * General form with kind passed last; flags is dropped and the three values keep their order.
     */
    constructor(first: Any?, second: Any?, third: Any?, flags: Int, kind: Int) :
        this(kind, first, second, third)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val topArrangement = Arrangements.top
        val baseModifier = BaseModifier.instance
        // Sentinel for a remembered slot that has never been written. Every remember step compares
        // against it by identity, so a first composition always builds its callback.
        val emptySlot = RememberSentinels.empty
        // index stays 0, so the fallback `index != 0` in kind 10 and the else branch is always
        // false. Their skip test therefore reduces to the same one used by the other branches.
        val index = 0
        when (kind) {
            0 -> {
                val coroutineContainer = firstArg as CoroutineScope
                val sideData = secondArg as SliderAnimator
                val state = thirdArg as NavBackStackEntry
                val targetVal = p1 as Float
                // Starts a coroutine in the given container that animates toward targetVal. invoke
                // does not wait: it returns Unit while the animation is still running.
                CoroutineLauncher.launch(
                    coroutineContainer, null, AnimateStateSuspend(targetVal, sideData, state, null), 3
                )
            }
            1 -> {
                val onClick = firstArg as Function0<Unit>
                val onDismiss = secondArg as Function0<Unit>
                val modifier = thirdArg as Modifier3
                // Forwards to the tip bubble with the stored callbacks and modifier; only p1 is
                // used and p2 is ignored.
                PlayCenterViewKt.SleepTimerTipBubble(onClick, onDismiss, modifier, p1 as Composer, ChangedFlags.update(385))
            }
            2 -> {
                val episodes = firstArg as List<Any?>
                val playbackState = secondArg as ChatPrivacySettings
                val screenState = thirdArg as MutableState2<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body is skipped when the composer reports nothing to do. The second argument
                // is false only when the two low bits of changed are binary 10: changed = 2 or 6
                // gives false, while changed = 3 gives true. skipToGroupEnd then keeps the slot
                // table aligned.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // column layout node holding one row per episode
                    val columnPolicy = ColumnPolicies.measurePolicy(topArrangement, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposeCalls.materialize(composer, baseModifier)
                    val factory = NodeSetters.nodeFactory
                    // A node is created only while the composer is inserting new content. On
                    // recomposition the existing node is reused, and the setters below update it
                    // in place.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Every node in this class is set up in this same order: measure policy,
                    // locals, key hash, init hook, modifier.
                    NodeUpdater.set(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                    NodeUpdater.set(composer, locals, NodeSetters.setLocals)
                    NodeUpdater.set(composer, keyHash, NodeSetters.setKeyHash)
                    NodeUpdater.applyInit(composer, NodeSetters.initHook)
                    NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
                    // The loop's remembered slots live inside this group, so their count can
                    // change with the list size without shifting slots outside it. end(false)
                    // further down closes the group.
                    composer.startGroup(1192936348)
                    episodes.forEachIndexed { itemIndex, item ->
                        val episode = item as String
                        val rowModifier = SizeModifiers.fillMaxWidth(baseModifier, 1.0f)
                        // The click action is keyed by playbackState identity and the row index.
                        // The action therefore captures the row's position, not the episode text.
                        val invalid = composer.changedInstance(playbackState) or composer.changedInt(itemIndex)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === emptySlot) {
                            onClick = ItemClickAction(playbackState, itemIndex, screenState, 1)
                            composer.updateRememberedValue(onClick)
                        }
                        // clickable is applied to the full-width modifier first, and
                        // paddingDefault then wraps the result. Changing this order changes where
                        // the padding falls relative to the clickable area.
                        val clickModifier = Spacing.paddingDefault(
                            ClickModifiers.clickable(rowModifier, false, null, null, onClick as () -> Unit, 15),
                            0.0f, 8.0f, 1
                        )
                        val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, Alignments.top, composer, 0)
                        val rowKeyHash = composer.compoundKeyHash.hashCode()
                        val rowLocals = composer.currentLocals()
                        val rowMaterialized = ComposeCalls.materialize(composer, clickModifier)
                        val rowFactory = NodeSetters.nodeFactory
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(rowFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                        NodeUpdater.set(composer, rowLocals, NodeSetters.setLocals)
                        NodeUpdater.set(composer, rowKeyHash, NodeSetters.setKeyHash)
                        NodeUpdater.applyInit(composer, NodeSetters.initHook)
                        NodeUpdater.set(composer, rowMaterialized, NodeSetters.setModifier)
                        TextViews.text(
                            episode, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            262142
                        )
                        // Closes the row node. Throughout this class, end(true) closes a node and
                        // end(false) closes a plain group.
                        composer.end(true)
                    }
                    // Closes the per-episode group first and then the column node. Swapping these
                    // two calls would leave the open groups mismatched.
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val switchState = firstArg as FriendsSettings
                // Despite its name, this MutableState2 is not a click handler; it is only passed
                // into SettingsAction.
                val onClick = secondArg as MutableState2<Any?>
                val destination = thirdArg as NavBackStackEntry
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = ColumnPolicies.measurePolicy(topArrangement, Alignments.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposeCalls.materialize(composer, baseModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                    NodeUpdater.set(composer, locals, NodeSetters.setLocals)
                    NodeUpdater.set(composer, keyHash, NodeSetters.setKeyHash)
                    NodeUpdater.applyInit(composer, NodeSetters.initHook)
                    NodeUpdater.set(composer, materialized, NodeSetters.setModifier)
                    // Both actions are keyed by equality for switchState and identity for
                    // destination. The same inputs are tested twice because each remember reads
                    // its own slot, in order.
                    val invalidFirst = composer.changed(switchState) or composer.changedInstance(destination)
                    var onFirst = composer.rememberedValue()
                    if (invalidFirst || onFirst === emptySlot) {
                        // Variant 0 pairs with the first button's content and variant 1 with the
                        // second. Swapping the variants swaps which button does which action.
                        onFirst = SettingsAction(switchState, destination, onClick, 0)
                        composer.updateRememberedValue(onFirst)
                    }
                    Buttons.button(
                        onFirst as () -> Unit, null, false, null, null, null, Spacing.firstButtonContent, composer,
                        805306368, 510
                    )
                    val invalidSecond = composer.changed(switchState) or composer.changedInstance(destination)
                    var onSecond = composer.rememberedValue()
                    if (invalidSecond || onSecond === emptySlot) {
                        onSecond = SettingsAction(switchState, destination, onClick, 1)
                        composer.updateRememberedValue(onSecond)
                    }
                    Buttons.button(
                        onSecond as () -> Unit, null, false, null, null, null, Spacing.secondButtonContent, composer,
                        805306368, 510
                    )
                    // Closes the column node opened above; this branch opens no inner group.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val episode = firstArg as ProductInfo
                val loadingThumb = secondArg as ProductDetailViewModel
                val content = thirdArg as MutableState2<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Only MP3 products render anything. Other formats open and close an empty
                    // group with a different key, so both branches occupy a group at the same slot
                    // position.
                    if (episode.format() == ProductFormat.MP3) {
                        composer.startGroup(921606317)
                        val columnPolicy = ColumnPolicies.measurePolicy(topArrangement, Alignments.start, composer, 0)
                        val keyHash = composer.compoundKeyHash.hashCode()
                        val locals = composer.currentLocals()
                        val materialized = ComposeCalls.materialize(composer, baseModifier)
                        val factory = NodeSetters.nodeFactory
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = NodeSetters.setMeasurePolicy
                        NodeUpdater.set(composer, columnPolicy, setMeasurePolicy)
                        val setLocals = NodeSetters.setLocals
                        NodeUpdater.set(composer, locals, setLocals)
                        val setKeyHash = NodeSetters.setKeyHash
                        NodeUpdater.set(composer, keyHash, setKeyHash)
                        val initHook = NodeSetters.initHook
                        NodeUpdater.applyInit(composer, initHook)
                        val setModifier = NodeSetters.setModifier
                        NodeUpdater.set(composer, materialized, setModifier)
                        // The playback panel needs both a playable product and content.value being
                        // true. The empty else group keeps the slot layout unchanged when the
                        // panel is hidden.
                        if (loadingThumb.isPlayable() && content.value as Boolean) {
                            composer.startGroup(96396943)
                            ProductDetailScreenKt.PlaybackPanel(loadingThumb, composer, ProductDetailViewModel.`$stable`)
                            composer.end(false)
                        } else {
                            composer.startGroup(96490160)
                            composer.end(false)
                        }
                        // Builds a full-width row padded with 12 and 4 and arranged with
                        // Arrangements.end. It reuses the column's node factory and setters.
                        val rowModifier = Spacing.padding(SizeModifiers.fillMaxWidth(baseModifier, 1.0f), 12.0f, 4.0f)
                        val verticalAlignment = Alignments.top
                        val rowPolicy = RowPolicies.measurePolicy(Arrangements.end, verticalAlignment, composer, 6)
                        val rowKeyHash = composer.compoundKeyHash.hashCode()
                        val rowLocals = composer.currentLocals()
                        val rowMaterialized = ComposeCalls.materialize(composer, rowModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
                        NodeUpdater.set(composer, rowLocals, setLocals)
                        // Applies the key hash setter and the init hook in one helper call, where
                        // the column above used two separate calls.
                        NodeHelpers.setKeyHashAndInit(rowKeyHash, composer, setKeyHash, composer, initHook)
                        NodeUpdater.set(composer, rowMaterialized, setModifier)
                        if (loadingThumb.isPlayable()) {
                            composer.startGroup(-529166047)
                            var onToggle = composer.rememberedValue()
                            // Remembered with no input keys, so the action is built once and then
                            // kept. If content were replaced by a different holder, the old action
                            // would stay in place.
                            if (onToggle === emptySlot) {
                                onToggle = StateAction(content, 19)
                                composer.updateRememberedValue(onToggle)
                            }
                            IconButtons.iconButton(
                                onToggle as () -> Unit, null, false, null, null,
                                `ComposableSingletons$ProductDetailScreenKt`.getToggleIcon(), composer, 1572870, 62
                            )
                            composer.end(false)
                        } else {
                            composer.startGroup(-528909460)
                            composer.end(false)
                        }
                        // Closes the row node, so DetailContent lands in the column below the row.
                        // The next two calls close the column node and then the 921606317 group,
                        // in that order.
                        composer.end(true)
                        ProductDetailScreenKt.DetailContent(loadingThumb, composer, ProductDetailViewModel.`$stable`)
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startGroup(922517345)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val callback = firstArg as LeaderboardCallback
                val viewModel = secondArg as RadioSearchViewModel
                val handler = thirdArg as SearchHandler
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The three slot lambdas are remembered under fixed keys, so the scaffold
                    // receives the same instances across recompositions. callback, viewModel and
                    // handler each feed one of them.
                    ComposeCalls.scaffold(
                        null, ComposableLambdas.remember(1983697982, CallbackLambda(callback, 19), composer), null,
                        ComposableLambdas.remember(-26574144, SearchModelLambda(viewModel, 2), composer), null, 0, 0L,
                        0L, null, ComposableLambdas.remember(1710098633, HandlerLambda(handler, 0), composer), composer,
                        805309488, 501
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val acc = firstArg as ArrayList<Any?>
                val layerOps = secondArg as List<Any?>
                val state = thirdArg as Function1<Any?, Unit>
                // Forwards the accumulator list, the layer list and the function; p2 is ignored.
                RadioV2ScreenKt.pairProgramsWithShelves(acc, layerOps, state, p1 as Composer, ChangedFlags.update(1))
            }
            7 -> {
                val actionFlags = firstArg as Ref.FloatRef
                val strategy = secondArg as FlingCalculator
                val delegate = thirdArg as ScrollTarget
                val offset = p1 as Float
                // p1 is the running total of the animation, and actionFlags.element holds how much
                // has been applied so far, so the difference is only this frame's new part.
                // Example, assuming reverseIfNeeded leaves values unchanged: with element 30 and
                // offset 50 the delta is 20. If dispatchScroll consumes 15, element becomes 45,
                // and a next offset of 60 sends 15.
                val decayOffset = strategy.toOffset(strategy.reverseIfNeeded(offset - actionFlags.element))
                val logic = delegate.logic
                // dispatch the not yet consumed delta and add what was actually consumed
                val remainingOffset = strategy.reverseIfNeeded(
                    strategy.toFloat(logic.dispatchScroll(logic.scrollScope, decayOffset, 1))
                )
                // The consumed amount is added, not the full delta. Any unconsumed remainder is
                // therefore requested again on the next frame.
                actionFlags.element += remainingOffset
            }
            8 -> {
                val callback = firstArg as LeaderboardCallback
                val navigator = thirdArg as NavBackStackEntry
                val viewModel = secondArg as ProfileViewModel
                // Reads the stored values back in the order the kind 8 constructor wrote them:
                // callback, viewModel, navigator.
                AccountScreensKt.ProfileScreen(callback, navigator, viewModel, p1 as Composer, ChangedFlags.update(1))
            }
            9 -> {
                val list = firstArg as PageState
                val item = secondArg as FriendsSettings
                val friends = thirdArg as NavBackStackEntry
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.startGroup(-1580444703)
                    DefaultTheme.colors
                    composer.startGroup(226137838)
                    // Each color lookup sits in its own group and is read from the composition
                    // locals, so the button follows the current theme.
                    val localColors = ThemeLocals.colors
                    val containerColor = (composer.consume(localColors) as ThemeColors).primary
                    composer.end(false)
                    composer.startGroup(226142992)
                    val contentColor = (composer.consume(localColors) as ThemeColors).onPrimary
                    composer.end(false)
                    val fabModifier = Spacing.paddingEach(BaseModifier.instance, 0.0f, 0.0f, 16.0f, 16.0f, 3)
                    // The action is rebuilt when list or friends is a different instance, or when
                    // item is no longer equal; any other change reuses the cached action.
                    val invalid = composer.changedInstance(list) or composer.changed(item) or
                        composer.changedInstance(friends)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === emptySlot) {
                        // PageAction takes its kind (25) first and the three values after it,
                        // unlike the other action types here, which take the kind last.
                        onClick = PageAction(25, list, item, friends)
                        composer.updateRememberedValue(onClick)
                    }
                    FloatingButtons.floatingButton(
                        onClick as () -> Unit, fabModifier, null, containerColor, contentColor, null,
                        NodeUpdater.fabIcon, composer, 12582960, 100
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            10 -> {
                val key = firstArg as Key2
                val thumb = secondArg as Modifier3
                val cache = thirdArg as Tracker
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, if ((changed and 3) != 2) true else index != 0)) {
                    val localColors = ThemeLocals.colors
                    // The four theme colors are passed in the order surfaceVariant, primary,
                    // onSecondary, secondary; changing that order recolors the indicator's parts.
                    Indicators.indicator(
                        key, thumb, cache, (composer.consume(localColors) as ThemeColors).surfaceVariant,
                        (composer.consume(localColors) as ThemeColors).primary,
                        (composer.consume(localColors) as ThemeColors).onSecondary,
                        (composer.consume(localColors) as ThemeColors).secondary, 0L, composer, 0, 256
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            11 -> {
                val uri = firstArg as Uri
                val out = secondArg as Function0<Unit>
                val composition = thirdArg as Function1<Any?, Unit>
                ResourceReleaser.uriScreen(uri, out, composition, p1 as Composer, ChangedFlags.update(49))
            }
            12 -> {
                val icon = firstArg as ImageVector
                val title = secondArg as String
                val value = thirdArg as String
                TimeToSleepSheetKt.SleepInfoRow(icon, title, value, p1 as Composer, ChangedFlags.update(1))
            }
            13 -> {
                val context = firstArg as ItemViewState
                val viewModel = secondArg as BrowseState<Any?>
                val innerPadding = thirdArg as BrowseState<Any?>
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The button shows only when viewModel.value is true and innerPadding.value is
                    // a non-empty set; if either fails, an empty group is emitted instead. Both
                    // values are cast at read time, so a value of another type fails here.
                    if (viewModel.value as Boolean && !(innerPadding.value as Set<*>).isEmpty()) {
                        composer.startGroup(-292429719)
                        val pressed = ElevationTokens.pressedElevation
                        val focused = ElevationTokens.focusedElevation
                        val hovered = ElevationTokens.hoveredElevation
                        // The elevation is 8 by default, with the token values for the pressed,
                        // focused and hovered states.
                        val elevation = FabElevation(8.0f, pressed, focused, hovered)
                        val barModifier = InsetModifiers.insetPadding(baseModifier)
                        // Keyed only on context identity. Changes to the two flags above do not
                        // rebuild the action; they only decide whether the button appears.
                        val invalid = composer.changedInstance(context)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === emptySlot) {
                            onClick = ItemStateAction(context, 3)
                            composer.updateRememberedValue(onClick)
                        }
                        FloatingButtons.elevatedButton(
                            onClick as () -> Unit, barModifier, false, null, 0L, 0L, elevation, composer, 54
                        )
                        composer.end(false)
                    } else {
                        composer.startGroup(-291998633)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            14 -> {
                val model = firstArg as ItemViewState
                val value = secondArg as FriendsSettings
                val onClick = thirdArg as NavBackStackEntry
                // p2 is the chosen index; this branch never reads p1.
                val new = p2 as Int
                val holder = model.selection
                // The holder is reset first, then given the index and the new items. Only after
                // that does value.show run, so the sheet it opens sees a filled holder.
                holder.reset()
                holder.selectedIndex = new
                val modelList = model.source.items
                // Copies every source item into a new EpisodeItem. The new list is presized to the
                // source size and keeps the source order.
                val itemList = modelList.mapTo(ArrayList(modelList.size)) { entry ->
                    val item = entry as ProductItem
                    var leader = item.title
                    // The EpisodeItem is created with the regular title, which is then overwritten
                    // below. Example: title A with customTitle B gives B, while a customTitle that
                    // is empty or only spaces keeps A.
                    val additionalItem = EpisodeItem(item.key, leader, null, 28)
                    // a non-blank custom title replaces the regular one
                    if (!item.customTitle.isBlank()) leader = item.customTitle
                    additionalItem.title = leader
                    additionalItem.payload = item.payload
                    additionalItem
                }
                holder.setItems(itemList)
                value.show(onClick)
            }
            15 -> {
                val sheet = firstArg as cv8
                val shape = secondArg as Function0<Unit>
                val action = thirdArg as Function0<Unit>
                // Forwards the panel with its two callbacks; p2 is ignored.
                PanelViews.panel(sheet, shape, action, p1 as Composer, ChangedFlags.update(9))
            }
            16 -> {
                val current = firstArg as cv8
                val action = secondArg as FriendsSettings
                val shape = thirdArg as NavBackStackEntry
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same keying rule as kind 9: current and shape are compared by identity,
                    // action by equality.
                    val invalid = composer.changedInstance(current) or composer.changed(action) or
                        composer.changedInstance(shape)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === emptySlot) {
                        onClick = PanelAction(current, action, shape, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    Buttons.button(
                        onClick as () -> Unit, null, false, null, null, null, SheetContents.buttonContent, composer,
                        805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Every unknown kind lands here, so its arguments are cast as String, callback,
                // String whatever kind was given.
                val title = firstArg as String
                val callback = secondArg as LeaderboardCallback
                val message = thirdArg as String
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, if ((changed and 3) != 2) true else index != 0)) {
                    // The container color is the theme background passed through resolveColor, and
                    // the insets come from windowInsets. Both are read again each time the body
                    // runs.
                    val containerColor = ScreenColors.resolveColor(
                        (composer.consume(ThemeLocals.colors) as ThemeColors).background, composer
                    )
                    val insets = ScreenColors.windowInsets(composer)
                    // Two lambdas are remembered under fixed keys: title and callback feed the
                    // first, and message feeds the second.
                    ComposeCalls.scaffold(
                        null, ComposableLambdas.remember(-660443132, TitleLambda(title, callback, 3), composer), null,
                        null, null, 0, containerColor, 0L, insets,
                        ComposableLambdas.remember(1313544527, TextLambda(message, 10), composer), composer,
                        805306416, 189
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Every kind returns Unit; the results of launch and dispatchScroll are not passed back to
        // the caller.
        return Unit
    }
}
