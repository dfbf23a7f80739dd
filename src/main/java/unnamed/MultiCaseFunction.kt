/*
 * Implements one two-argument function object whose invoke picks one of about thirty unrelated
 * behaviours by kind, reading its context from captured and casting p1 and p2 to whatever that
 * branch expects. Most branches are composable bodies that take a Composer as p1, and often a
 * changed-flags Int as p2, and then either render or skip. The others compare rectangles, filter
 * longs, send a voice comment, validate saved lists, compute bottom-sheet anchors or notify change
 * observers. The pairing of kind and captured is fixed at construction, so a mismatched captured
 * or argument type fails with ClassCastException on the first invoke. Kinds above 28, and negative
 * ones, all fall through to the label branch.
 */
package unnamed

import android.graphics.RectF
import com.valsania.englishradio.views.tabviews.radio.`ComposableSingletons$ProductDetailScreenKt`
import com.valsania.englishradio.views.tabviews.radio.ForYouScreenKt
import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel
import java.io.File

/**
 * Two-argument callback whose behaviour is selected by [kind]; [captured] holds the object the chosen branch works on.
 */
class MultiCaseFunction(@JvmField val captured: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The middle Int is dropped, so this form behaves exactly like the primary constructor with
     * the same captured and kind.
     */
    constructor(captured: Any?, unused: Int, kind: Int) : this(captured, kind)

    /**
     * Every branch casts captured and its arguments without checking; only kind 5 type-tests p2
     * instead of casting it. The result is a Boolean for kind 0, the Long or null for kind 2, the
     * title for kind 7, a list copy or null for kind 15, a Pair or null for kind 26, and Unit
     * everywhere else.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> run {
            // With mode.kind 16 the pair matches when their bounds overlap at all. Any other mode
            // matches only when the centre of the first rectangle lies inside the second, so a
            // small rectangle that reaches into a large one only by a corner fails that test.
            val mode = captured as RectRelation
            val first = p1 as RectF
            val second = p2 as RectF
            // Both RectF values are converted first, so the comparison works on the
            // RectConversions bounds rather than on the raw float fields.
            val firstBounds = RectConversions.toBounds(first)
            val secondBounds = RectConversions.toBounds(second)
            when (mode.kind) {
                16 -> firstBounds.overlaps(secondBounds)
                else -> secondBounds.contains(firstBounds.center())
            }
        }
        1 -> run {
            val state = captured as HeaderState
            val composer = p1 as Composer
            // p2 is ignored, and the flags passed on are always ChangedFlags.update(1), as in the
            // other delegating branches except kind 13.
            HeaderViews.Header(state, composer, ChangedFlags.update(1))
            Unit
        }
        2 -> run {
            val filter = captured as LongFilter
            val value = p2 as Long
            // Works as a mapping filter: p1 is ignored, an accepted value comes back unchanged and
            // a rejected one becomes null.
            if (LongFilters.accepts(filter, value)) value else null
        }
        3 -> run {
            val blog = captured as BlogListViewModel
            val file = p1 as File
            val voiceDuration = p2 as Int
            // While a send is already in progress the call does nothing, so a recording finished
            // during an upload is discarded rather than queued.
            if (!blog.isSending()) {
                val target = blog.commentTarget
                // Only BlogTarget and ReplyTarget carry a blog id; with any other target, or none,
                // nothing is tracked or sent.
                val blogId =
                    when (target) {
                        is BlogTarget -> target.blogId
                        is ReplyTarget -> target.blogId
                        else -> null
                    }
                if (blogId != null) {
                    val isReplyTarget = target is ReplyTarget
                    val replyUserId =
                        if (isReplyTarget) {
                            (target as ReplyTarget).replyUserId
                        } else {
                            null
                        }
                    val replyUserName =
                        if (isReplyTarget) {
                            (target as ReplyTarget).replyUserName
                        } else {
                            null
                        }
                    // Replying to one's own comment is sent as a plain comment
                    val repliesToSelf = replyUserId == blog.session.user.id
                    // The same pending id goes to the tracking event and to both result callbacks,
                    // which ties them to this one upload.
                    val pendingId = PendingIds.next()
                    // A blank or missing reply user id also counts as a plain comment, even when
                    // the target is a ReplyTarget.
                    val isReply = !replyUserId.isNullOrBlank() && !repliesToSelf
                    val lazyClient = Tracking.lazyClient
                    // The event is tracked before the upload starts, so it is recorded whatever
                    // the upload's outcome; when tracker is null it is skipped.
                    AppEntry
                        .services()
                        .tracker
                        ?.track(
                            "blog_comment_action",
                            mapOf(
                                "blog_id" to blogId,
                                "pending_id" to pendingId,
                                "comment_type" to "voice",
                                "is_reply" to isReply,
                            ),
                            null,
                            "BlogListViewModel.sendVoiceComment",
                        )
                    val isUploading = blog.isUploading
                    // The uploading flag is set to true and progress to 0.0 before the request is
                    // subscribed, so both are in place before any result callback can run.
                    isUploading.updateState(null, true)
                    blog.uploadProgress.updateState(null, 0.0f)
                    // The subscription is kept in the view model's disposables. Results arrive on
                    // the main-thread scheduler at VoiceCommentSuccess or VoiceCommentFailure, and
                    // both get the same blog id, pending id, reply flag and duration.
                    blog.disposables.add(
                        blog.repository
                            .sendVoiceComment(
                                blog.authToken(),
                                blogId,
                                if (repliesToSelf) null else replyUserId,
                                if (repliesToSelf) null else replyUserName,
                                file,
                                voiceDuration,
                            ).observeOn(MainThread.scheduler())
                            .subscribe(
                                VoiceCommentSuccess(
                                    blog,
                                    blogId,
                                    pendingId,
                                    isReply,
                                    voiceDuration,
                                ),
                                VoiceCommentFailure(
                                    blog,
                                    blogId,
                                    pendingId,
                                    isReply,
                                    voiceDuration,
                                    2
                                ),
                                Callbacks.noOp,
                            ),
                    )
                }
            }
            Unit
        }
        4 -> run {
            val model = captured as PanelModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // The body runs only when shouldExecute, given the low bit of changed and whether its
            // two low bits differ from 2, says it must; otherwise skipToGroupEnd keeps the earlier
            // output. Here the collected state of the PanelModel is rendered with
            // PanelContent.body, using the model's own stability value.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                ScreenHost.Render(
                    ViewModelStates.collect(model, composer, PanelModel.stability).value,
                    ScreenModifiers.base(EmptyModifier.INSTANCE),
                    PanelContent.body,
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        5 -> run {
            val controller = captured as PlaybackController
            // p1 is ignored. One entry may pass more than one of the three type tests below, and
            // each matching action then runs in order.
            if (p2 is ObservedEntry) {
                val entry = p2
                var tracked = (controller.trackedEntries as TrackedSet?)
                // The tracked set is created on first use and stored back on the controller, so
                // later calls add to that same set.
                if (tracked == null) {
                    val emptyTracked = TrackedSets.EMPTY
                    tracked = TrackedSet()
                    controller.trackedEntries = tracked
                }
                // An observed entry is recorded both in the tracked set and in the registry.
                tracked.add(entry)
                (controller.registry as EntryRegistry).add(entry)
            }
            if (p2 is GroupEntry) {
                // Group entries are released through the controller, and abandonable entries are
                // told they were abandoned.
                controller.releaseGroup(p2)
            }
            if (p2 is Abandonable) {
                p2.onAbandon()
            }
            Unit
        }
        6 -> run {
            val state = captured as BannerState
            val composer = p1 as Composer
            // Draws the banner for the captured state; p2 is ignored.
            BannerViews.Banner(state, composer, ChangedFlags.update(1))
            Unit
        }
        7 -> run {
            val holder = captured as TitleHolder
            val composer = p1 as Composer
            // The title is read inside its own replace group and returned instead of Unit, so this
            // branch gives its caller a value rather than drawing anything.
            composer.startReplaceGroup(666084174)
            val title = holder.title
            composer.endGroup(false)
            title
        }
        8 -> run {
            val state = captured as FooterState
            val composer = p1 as Composer
            // Draws the footer for the captured state; p2 is ignored.
            FooterViews.Footer(state, composer, ChangedFlags.update(1))
            Unit
        }
        9 -> run {
            val model = captured as PageModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // Same render-or-skip shape as kind 4, here for PageModel with PageContent.body and a
            // fixed stability argument of 8.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                ScreenHost.Render(
                    ViewModelStates.collect(model, composer, 8).value,
                    ScreenModifiers.base(EmptyModifier.INSTANCE),
                    PageContent.body,
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10 -> run {
            val state = captured as ForYouState
            val composer = p1 as Composer
            // Draws one ForYouItem for the captured state.
            ForYouScreenKt.ForYouItem(state, composer, ChangedFlags.update(1))
            Unit
        }
        11 -> run {
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                throw NullPointerException()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        12 -> run {
            val model = captured as SectionModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // Same render-or-skip shape, for SectionModel with SectionContent.body.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                ScreenHost.Render(
                    ViewModelStates.collect(model, composer, 8).value,
                    ScreenModifiers.base(EmptyModifier.INSTANCE),
                    SectionContent.body,
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        13 -> run {
            val state = captured as OverviewState
            val composer = p1 as Composer
            // Unlike the other delegating branches, this one passes ChangedFlags.update(9).
            AppEntry.Overview(state, composer, ChangedFlags.update(9))
            Unit
        }
        14 -> run {
            val block = captured as ComposableBlock
            val composer = p1 as Composer
            // The block draws itself; the flags come first and the composer second, the reverse of
            // the view functions above.
            block.Content(ChangedFlags.update(1), composer)
            Unit
        }
        15 -> run {
            @Suppress("UNCHECKED_CAST")
            val saver = captured as (Any?, Any?) -> Any?
            val scope = p1 as SaveScope
            // The saver produces the value to store, which must be a List or the cast fails.
            val list = saver.invoke(scope, p2) as List<*>
            var i = 0
            val size = list.size
            // Null items are never checked, and when the scope has no registry no item is checked.
            // Example: for [a, null, b] where the registry rejects b, this throws "item at index 2
            // can't be saved" and nothing is returned.
            while (i < size) {
                val item = list[i]
                if (item != null) {
                    val registry = scope.registry
                    if (registry != null && !registry.canBeSaved(item)) {
                        throw IllegalArgumentException("item at index $i can't be saved: $item")
                    }
                }
                i++
            }
            // An empty list is saved as null. A non-empty one is copied into a new ArrayList, so
            // later changes to the saver's list do not reach the saved copy.
            if (!list.isEmpty()) ArrayList(list) else null
        }
        16 -> run {
            val model = captured as CardModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // Same render-or-skip shape, for CardModel with ModifierStyles.cardBody as content.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                ScreenHost.Render(
                    ViewModelStates.collect(model, composer, 8).value,
                    ScreenModifiers.base(EmptyModifier.INSTANCE),
                    ModifierStyles.cardBody,
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        17 -> run {
            val receiver = captured as SizeReceiver
            // p1 is ignored and only the packed value of p2 is passed on.
            receiver.onSize((p2 as PackedSize).packedValue)
            Unit
        }
        18 -> run {
            val model = captured as TabModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // Same render-or-skip shape, for TabModel with TabContent.body.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                ScreenHost.Render(
                    ViewModelStates.collect(model, composer, 8).value,
                    ScreenModifiers.base(EmptyModifier.INSTANCE),
                    TabContent.body,
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        19 -> run {
            val model = captured as DialogModel
            val composer = p1 as Composer
            val changed = p2 as Int
            // Same render-or-skip shape, for DialogModel with DialogContent.body and the model's
            // own stability value.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                ScreenHost.Render(
                    ViewModelStates.collect(model, composer, DialogModel.stability).value,
                    ScreenModifiers.base(EmptyModifier.INSTANCE),
                    DialogContent.body,
                    composer,
                    384,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // One row per member level, with a divider between rows and a badge on the current level
        20 -> run {
            val levels = captured as MemberLevelModel
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Nine rows are drawn, for levels 0 through 8, and currentLevel is read again on
                // each pass.
                for (level in 0 until 9) {
                    val currentLevel = levels.currentLevel
                    val currentFlag = if (level == currentLevel) 1 else 0
                    // A divider sits above a row only when neither that row nor the row above it
                    // is the current level. Example: with currentLevel 3, dividers appear above
                    // levels 1, 2, 5, 6, 7 and 8, so row 3 has none directly above or below it.
                    if (level > 0 && currentFlag == 0 && level - 1 != currentLevel) {
                        composer.startReplaceGroup(-2007357703)
                        Dividers.Divider(
                            Paddings.paddingEdges(EmptyModifier.INSTANCE, 66.0f, 0.0f, 0.0f, 0.0f, 14),
                            0.0f,
                            (composer.consume(ColorLocals.LOCAL_COLORS) as AppColors).divider,
                            composer,
                            6,
                            2,
                        )
                        composer.endGroup(false)
                    } else {
                        // Both branches open and close a group with their own key, so the divider
                        // and no-divider cases stay separate groups.
                        composer.startReplaceGroup(-2007222202)
                        composer.endGroup(false)
                    }
                    val rowAlignment = Alignments.centerVertically
                    val rowModifier =
                        Paddings.paddingAxes(
                            Sizes.fillWidth(EmptyModifier.INSTANCE, 1.0f),
                            6.0f,
                            3.0f,
                        )
                    val rowBackground: Long
                    // The current row gets the primary colour at 0.22 alpha behind a 12-rounded
                    // shape; every other row is transparent.
                    if (currentFlag != 0) {
                        composer.startReplaceGroup(-757474513)
                        rowBackground =
                            ColorValues.withAlpha(
                                0.22f,
                                (composer.consume(ColorLocals.LOCAL_COLORS) as AppColors).primary,
                            )
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-757473529)
                        composer.endGroup(false)
                        rowBackground = ColorValues.TRANSPARENT
                    }
                    val paddedRow =
                        Paddings.paddingAxes(
                            ModifierStyles.background(rowModifier, rowBackground, Shapes.rounded(12.0f)),
                            10.0f,
                            8.0f,
                        )
                    // The row's layout node is built by hand. It is created when inserting and
                    // reused otherwise, then measure policy, locals, compound key, defaults and
                    // modifier are applied in that order.
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.START, rowAlignment, composer, 48)
                    val rowKey = composer.compoundKeyHash.hashCode()
                    val rowLocals = composer.currentLocals()
                    val rowNodeModifier = ComposeUi.materialize(composer, paddedRow)
                    val nodeFactory = NodeOps.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = NodeOps.setMeasurePolicy
                    NodeUpdater.set(composer, rowPolicy, setPolicy)
                    val setLocals = NodeOps.setLocals
                    NodeUpdater.set(composer, rowLocals, setLocals)
                    val setKey = NodeOps.setCompositeKey
                    NodeUpdater.set(composer, rowKey, setKey)
                    val applyDefaults = NodeOps.applyDefaults
                    NodeUpdater.runAction(composer, applyDefaults)
                    val setModifier = NodeOps.setModifier
                    NodeUpdater.set(composer, rowNodeModifier, setModifier)
                    val iconAlignment = Alignments.center
                    // A 34-sized box centres the 30-sized level icon, leaving 2 on each side.
                    val iconBoxModifier =
                        Sizes.size(
                            EmptyModifier.INSTANCE,
                            34.0f,
                        )
                    val boxPolicy = BoxLayout.measurePolicy(iconAlignment, false)
                    val boxKey = composer.compoundKeyHash.hashCode()
                    val boxLocals = composer.currentLocals()
                    val boxNodeModifier = ComposeUi.materialize(composer, iconBoxModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, boxPolicy, setPolicy)
                    NodeUpdater.set(composer, boxLocals, setLocals)
                    // The box node uses the node factory and the policy, locals, key and modifier
                    // setters already fetched for the row.
                    NodeKeys.updateCompositeKey(boxKey, composer, setKey, composer, applyDefaults)
                    NodeUpdater.set(composer, boxNodeModifier, setModifier)
                    val lazyResources = MemberLevelModel.lazyResources
                    ComposeUi.Image(
                        Painters.painterResource(MemberLevels.iconRes(level), 0, composer),
                        null,
                        Sizes.size(
                            EmptyModifier.INSTANCE,
                            30.0f,
                        ),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120,
                    )
                    // Closes the icon box node; the row node stays open for the name and the
                    // badge.
                    composer.endGroup(true)
                    val levelName = MemberViews.levelName(level, composer)
                    val typographyLocal = TypographyLocals.LOCAL_TYPOGRAPHY
                    val nameStyle = (composer.consume(typographyLocal) as AppTypography).bodyText
                    // The name gets EMPHASIS weight only on the current row; its colour is always
                    // onSurface.
                    val nameWeight = if (currentFlag != 0) FontWeights.EMPHASIS else FontWeights.REGULAR
                    val colorsLocal = ColorLocals.LOCAL_COLORS
                    val nameColor = (composer.consume(colorsLocal) as AppColors).onSurface
                    TextViews.Text(
                        levelName,
                        Paddings.paddingEdges(
                            EmptyModifier.INSTANCE,
                            14.0f,
                            0.0f,
                            0.0f,
                            0.0f,
                            14,
                        ),
                        nameColor,
                        0L,
                        nameWeight,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        nameStyle,
                        composer,
                        48,
                        0,
                        131000,
                    )
                    // The "current" badge is drawn only on the current row, as onPrimary text on a
                    // primary-coloured pill.
                    if (currentFlag != 0) {
                        composer.startReplaceGroup(-1720788631)
                        val badgeText =
                            Strings.stringResource(
                                com.valsania.englishradio.R.string.member_level_current,
                                composer,
                            )
                        val badgeStyle = (composer.consume(typographyLocal) as AppTypography).badgeText
                        val badgeWeight = FontWeights.EMPHASIS
                        val badgeColor = (composer.consume(colorsLocal) as AppColors).onPrimary
                        TextViews.Text(
                            badgeText,
                            Paddings.paddingAxes(
                                ModifierStyles.background(
                                    Paddings.paddingEdges(
                                        EmptyModifier.INSTANCE,
                                        8.0f,
                                        0.0f,
                                        0.0f,
                                        0.0f,
                                        14,
                                    ),
                                    (composer.consume(colorsLocal) as AppColors).primary,
                                    Shapes.PILL,
                                ),
                                8.0f,
                                2.0f,
                            ),
                            badgeColor,
                            0L,
                            badgeWeight,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            badgeStyle,
                            composer,
                            1572864,
                            0,
                            131000,
                        )
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-1720191168)
                        composer.endGroup(false)
                    }
                    // Closes the row node opened for this level.
                    composer.endGroup(true)
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        21 -> run {
            val state = captured as RowState
            val composer = p1 as Composer
            // Draws one row item for the captured state.
            MemberViews.RowItem(state, composer, ChangedFlags.update(1))
            Unit
        }
        22 -> run {
            val trigger = captured as RestoreTrigger
            // A count of zero or less does nothing; any positive count triggers refresh.
            if ((p2 as Int) > 0) {
                trigger.refresh()
            }
            Unit
        }
        23 -> run {
            val viewModel = captured as MembershipViewModel
            val otherCount = p1 as Int?
            val restoredCount = p2 as Int
            val restoring = viewModel.restoring
            // The restoring flag is cleared before the message is chosen, whatever the outcome.
            restoring.updateState(null, false)
            val restoreMessage = viewModel.restoreMessage
            // A null otherCount means failure, and restoredCount is checked before otherCount.
            // Example: otherCount 1 with restoredCount 3 gives member_restore_done, 2 with 0 gives
            // member_restore_other_account, and 0 with 0 gives member_restore_nothing.
            val messageRes = when {
                otherCount == null -> com.valsania.englishradio.R.string.member_restore_failed
                restoredCount > 0 -> com.valsania.englishradio.R.string.member_restore_done
                otherCount > 0 -> com.valsania.englishradio.R.string.member_restore_other_account
                else -> com.valsania.englishradio.R.string.member_restore_nothing
            }
            restoreMessage.updateState(null, messageRes)
            Unit
        }
        24 -> run {
            val adapter = captured as SettingsAdapter
            val key = p1 as String
            val enabled = p2 as Boolean
            val onToggle = adapter.onToggle
            // The key and flag are forwarded only when onToggle is set; with no listener the
            // change is dropped.
            if (onToggle != null) {
                onToggle.invoke(key, enabled)
            }
            Unit
        }
        25 -> run {
            val card = captured as ComposableCard
            val composer = p1 as Composer
            // The card draws itself with the flags before the composer, as in kind 14.
            card.Content(ChangedFlags.update(1), composer)
            Unit
        }
        26 -> run {
            val sheet = captured as BottomSheetModel
            val size = p1 as LayoutSize
            val maxHeight = PackedConstraints.maxHeight((p2 as PackedConstraints).value)
            // The LinkedHashMap keeps its anchors in insertion order: Hidden, then
            // PartiallyExpanded, then Expanded. Hidden always sits at the full max height.
            val anchors = LinkedHashMap<SheetPosition, Float>()
            val target = SheetPosition.Hidden
            anchors[target] = maxHeight
            // The content height comes from the low 32 bits of the packed size.
            val height = (size.packed and 4294967295L).toInt().toFloat()
            val halfHeight = maxHeight / 2.0f
            // Example: with maxHeight 1000 and content height 700, the anchors are Hidden 1000,
            // PartiallyExpanded 500 and Expanded 300. A content height of 400 skips
            // PartiallyExpanded, and so does skipPartial at any height.
            if (height > halfHeight && !sheet.skipPartial) {
                anchors.put(SheetPosition.PartiallyExpanded, halfHeight)
            }
            val heightPx = (size.packed and 4294967295L).toInt()
            if (heightPx != 0) {
                // Expanded sits at maxHeight minus the content height, clamped at zero, so 1400 of
                // content in 1000 anchors at 0. Content of zero height gets no Expanded anchor,
                // which leaves only Hidden.
                anchors.put(SheetPosition.Expanded, Math.max(0.0f, maxHeight - heightPx))
            }
            val anchorSet = AnchorSet(anchors)
            // Keep the current position if it is still anchored, otherwise fall back
            val position =
                when ((sheet.dragState.currentValue.value as SheetPosition).ordinal) {
                    // Ordinal 0 stays Hidden. Ordinal 1 keeps Expanded if it is still anchored.
                    // Ordinal 2 tries PartiallyExpanded, then Expanded, and ends at Hidden, which
                    // is always present.
                    0 -> target
                    1 -> {
                        val candidate = SheetPosition.Expanded
                        if (anchors.containsKey(candidate)) candidate else target
                    }
                    2 -> {
                        val candidate = SheetPosition.PartiallyExpanded
                        if (anchors.containsKey(candidate)) {
                            candidate
                        } else {
                            val fallback = SheetPosition.Expanded
                            if (anchors.containsKey(fallback)) fallback else target
                        }
                    }
                    else -> {
                        // Any other ordinal reports the unmatched case, and the branch yields null
                        // instead of a pair.
                        Failures.noWhenBranch()
                        return@run null
                    }
                }
            Pair(anchorSet, position)
        }
        27 -> run {
            val hub = captured as ChangeObserverHub
            val changed = p1 as Set<*>
            // Observer notification, signal sending and the final clear all happen under hub.lock,
            // so no other code holding that lock sees the pending signals half sent.
            synchronized(hub.lock) {
                // The observers set is walked directly through its elements and metadata arrays,
                // and each observer is handed to an ObserverNotification built from the changed
                // set and the hub.
                val observers = hub.observers
                @Suppress("UNCHECKED_CAST")
                val notify = ObserverNotification(22, changed, hub) as (Any?) -> Any?
                val observerElements = observers.elements
                val observerMetadata = observers.metadata
                // The last group index is the metadata size minus 2, so metadata with fewer than
                // two words skips the walk entirely.
                val lastObserverGroup = observerMetadata.size - 2
                if (lastObserverGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = observerMetadata[group]
                        // Each metadata byte marks a slot; a byte below 0x80 is an occupied slot
                        if (((slots.inv() shl 7) and slots and -9187201950435737472L) !=
                            -9187201950435737472L
                        ) {
                            // slotCount is 8 for every group before the last and 7 for the last.
                            // With lastObserverGroup 1, group 0 gives (0 - 1).inv() = 0 and
                            // subtracts nothing, while group 1 gives (0).inv() = -1, whose sign
                            // bit subtracts 1. The element index is group times 8 plus slot.
                            val slotCount = 8 - (((group - lastObserverGroup).inv()) ushr 31)
                            for (slot in 0 until slotCount) {
                                // Each pass tests the lowest byte, then shifts the next slot's
                                // byte into its place.
                                if ((slots and 0xFFL) < 128L) {
                                    notify.invoke(observerElements[(group shl 3) + slot])
                                }
                                slots = slots shr 8
                            }
                            // A group shorter than 8 only occurs at the end, so the walk stops
                            // there.
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastObserverGroup) {
                            break
                        }
                        group++
                    }
                }
                // Pending signals are walked the same way, each receiving Unit, and the set is
                // then cleared so that each pending signal is sent once per call.
                val signals = hub.pendingSignals
                val signalElements = signals.elements
                val signalMetadata = signals.metadata
                val lastSignalGroup = signalMetadata.size - 2
                if (lastSignalGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = signalMetadata[group]
                        if (((slots.inv() shl 7) and slots and -9187201950435737472L) !=
                            -9187201950435737472L
                        ) {
                            val slotCount = 8 - (((group - lastSignalGroup).inv()) ushr 31)
                            for (slot in 0 until slotCount) {
                                if ((slots and 0xFFL) < 128L) {
                                    (signalElements[(group shl 3) + slot] as Signal).send(Unit)
                                }
                                slots = slots shr 8
                            }
                            if (slotCount != 8) {
                                break
                            }
                        }
                        if (group == lastSignalGroup) {
                            break
                        }
                        group++
                    }
                }
                hub.pendingSignals.clear()
                Unit
            }
        }
        28 -> run {
            val viewModel = captured as ProductDetailViewModel
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // Unlike the other render branches, this one passes null as the modifier and 2 as
                // the last argument, with content from lambdaContent().
                val state = ViewModelStates.collect(viewModel, composer, ProductDetailViewModel.`$stable`).value
                ScreenHost.Render(
                    state,
                    null,
                    `ComposableSingletons$ProductDetailScreenKt`.lambdaContent(),
                    composer,
                    384,
                    2,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> run {
            val holder = captured as LabelHolder
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val label = holder.label
                // A null label is drawn as empty text, and every styling argument is left at its
                // default.
                TextViews.Text(label ?: "", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
