/*
 * Implements one callback object that stands in for many unrelated callbacks and is told apart by
 * an integer kind. Each branch casts the three captured slots and the call argument to the types
 * it needs, then does its work. The branches cover browse lists for media nodes, badge and drag
 * placement, syncing text field state, scroll-animation cancellation, drawing text highlights,
 * context menus, recent-entry preferences, image uploads, tab switching, cutting a gap in an
 * outline and draining a channel on error. A branch returns Unit, a disposal handle, a node list
 * or null. The secondary constructors fix the kind and the slot order that their branches read.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.media3.exoplayer.ExoPlayer
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.RadioV2Category
import com.valsania.englishradio.views.tabviews.radio.`RadioV2ScreenKt$RadioV2Screen$lambda$117$0$$inlined$onDispose$1`
import com.valsania.englishradio.views.tabviews.radio.`RadioV2ScreenKt$RadioV2Screen$lambda$118$0$$inlined$onDispose$1`
import com.valsania.englishradio.views.tabviews.radio.`RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$12$0$$inlined$onDispose$1`
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The kind picks the branch in invoke, and first, second and third hold that branch's captured
 * values. Their types depend entirely on the kind, so a slot of the wrong type only fails with a
 * ClassCastException when invoke runs.
 */
class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds kind 8 with the slots node, task, session. The target argument is not stored, and
     * branch 8 reads the second slot as the CancellableTask.
     */
    constructor(
        node: ScrollAnimationNode,
        target: ScrollTargetSpec,
        task: CancellableTask,
        session: ScrollSession,
    ) : this(8, node, task, session)

    // The string argument is stored in the second slot.
    constructor(kind: Int, first: Any?, third: Any?, second: String?) : this(kind, first, second, third)

    /**
     * Builds kind 18 with keyName in the first slot and entryId in the second. The store argument
     * is not kept, because branch 18 reaches RecentEntryStore's members statically.
     */
    constructor(
        store: RecentEntryStore,
        entryId: String,
        keyName: String,
        entriesKey: TextValue,
    ) : this(18, keyName, entryId, entriesKey)

    /**
     * Builds kind 10 from the two float refs and the consumer. The continuation is not stored, so
     * branch 10 only ever touches these three values and the frame passed to invoke.
     */
    constructor(
        previousValue: Ref.FloatRef,
        consumer: ScrollConsumer,
        velocity: Ref.FloatRef,
        continuation: AnimationContinuation,
    ) : this(10, previousValue, consumer, velocity)

    /**
     * The meaning of p1 depends on the kind: a node list, a placement scope, an editor value, a
     * boolean, a frame, a preferences map and so on. Every branch returns on its own, and any kind
     * not listed falls to the channel-error branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Rebuilds the child list for the parent key. It enriches station entries, caches the
            // list under the key, copies the parent's section to every child and records the key
            // as the last parent.
            0 -> {
                val self = first as ChapterLoader
                val childrenByParent = self.childrenByParent
                val key = second as String
                val parentEntry = third as MediaEntry
                val nodes = (p1 as List<BrowseNode>).map { node ->
                    val entry = node.entry
                    val title = node.title
                    val station = entry as? StationEntry
                    // Only station entries that have no subtitle are rewritten. Any other node,
                    // including a station that already has a subtitle, passes through as the same
                    // object, with whatever icon it had.
                    if (station != null && node.subtitle == null) {
                        val mediaId = station.mediaId
                        var iconUrl = node.iconUrl
                        if (iconUrl == null) {
                            // The missing icon is looked up by media id, and the logo is preferred
                            // over the image. A station the repository does not know keeps a null
                            // icon.
                            val record = (self.repository() as RadioRepository).findStation(mediaId)
                            iconUrl = if (record != null) {
                                record.logoUrl() ?: record.imageUrl()
                            } else {
                                null
                            }
                        }
                        val subtitle = RadioMenuKt.formatSubtitle(
                            title,
                            self.isFavorite(mediaId),
                            self.settings().displayMode,
                        )
                        // The copy keeps every field of the original node and replaces only the
                        // subtitle and the icon URL.
                        BrowseNode(
                            node.entry,
                            title,
                            subtitle,
                            iconUrl,
                            node.description,
                            node.playable,
                            node.browsable,
                            node.extras,
                        )
                    } else {
                        node
                    }
                }
                val sectionByEntry = self.sectionByEntry
                // Removing and then putting replaces any earlier list cached under the same key.
                childrenByParent.remove(key)
                childrenByParent.put(key, nodes)
                // When the parent has no section, the children's existing section mappings are
                // left as they are rather than cleared.
                val section = sectionByEntry.get(parentEntry) as String?
                if (section != null) {
                    for (node in nodes) {
                        sectionByEntry.put(node.entry, section)
                    }
                }
                // The key is recorded only after the cache and the sections are updated, and then
                // the enriched list is returned.
                self.lastParentId = key
                return nodes
            }

            // Places the content at its origin and the badge near the content's top end. The badge
            // counts as large when its width exceeds the compact threshold, and a large badge uses
            // bigger dp offsets.
            1 -> {
                val badge = first as MeasuredBox
                val density = second as MeasureContext
                val content = third as MeasuredBox
                val scope = p1 as PlacementHost
                val isLarge = badge.width > density.dpToPx(BadgeDimens.compactThreshold)
                val offsetX = if (isLarge) 12f else 6f
                val offsetY = if (isLarge) 14f else 6f
                PlacementHost.placeRelative(scope, content, 0, 0)
                // Takes the smaller of two values: the content width minus the offset, and the
                // start guide minus the badge width. Example: content 100 px wide with the offset
                // converting to 12 px, and a guide at 200 with a badge 20 px wide, gives x =
                // min(88, 180) = 88. If the guide yields the passed +∞, toInt saturates to
                // Int.MAX_VALUE, so the content term wins.
                val badgeX = min(
                    content.width - density.dpToPx(offsetX),
                    scope.alignmentPosition(AlignmentGuides.startGuide, Float.POSITIVE_INFINITY).toInt() - badge.width,
                )
                // Takes the larger of the offset minus the badge height and the end guide.
                // Example: an offset of 12 px with a badge 30 px high gives -18. A guide yielding
                // -∞ saturates to Int.MIN_VALUE, so -18 is used.
                val badgeY = max(
                    density.dpToPx(offsetY) + -badge.height,
                    scope.alignmentPosition(AlignmentGuides.endGuide, Float.NEGATIVE_INFINITY).toInt(),
                )
                PlacementHost.placeRelative(scope, badge, badgeX, badgeY)
                return Unit
            }

            // Stores the full editor value, including the selection, and mirrors the plain text
            // into externalText. The callback fires only for real text changes, so moving the
            // cursor never calls onTextChanged.
            2 -> {
                val onTextChanged = first as Function1<Any?, Any?>
                val textFieldValue = second as ObservableState<Any?>
                val externalText = third as ObservableState<Any?>
                val newValue = p1 as EditorValue
                textFieldValue.setValue(newValue)
                // The comparison has to run before externalText is overwritten below. If the two
                // steps were swapped, the texts would always match and the callback would never
                // fire.
                val textUnchanged = (externalText.getValue() as String?) == newValue.annotated.text
                val annotated = newValue.annotated
                externalText.setValue(annotated.text)
                if (!textUnchanged) {
                    onTextChanged.invoke(annotated.text)
                }
                return Unit
            }

            // Adds one custom accessibility action, named by the label, whose handler is a
            // dispatching action built over the coroutine scope and the swipe state.
            3 -> {
                val label = second as String
                val scope = first as CoroutineHost
                val swipeState = third as SwipeState
                val semantics = p1 as SemanticsBuilder
                val swipeAction = DispatchingAction(6, scope, swipeState)
                semantics.set(SemanticsKeys.customActions, LabeledAction(label, swipeAction))
                return Unit
            }

            // Emits one lazy item per list element with no item keys. Each item is rendered with
            // the remove and dispose callbacks. The count is taken once, when the list is built.
            4 -> {
                val items = first as List<*>
                val onRemove = second as Function1<*, *>
                val onDispose = third as Function0<*>
                val builder = p1 as LazyListBuilder
                val count = items.size
                val itemProvider = LazyItemsProvider(1, items)
                val renderer = ListItemRenderer(items, onRemove, items, onDispose, 0)
                builder.items(count, null, itemProvider, ComposableBlock(renderer, true, 2039820996))
                return Unit
            }

            // Ignores p1 and returns a disposal handle that holds the player, the controller and
            // the observer.
            5 -> {
                val player = first as ExoPlayer
                val controller = second as PlayerController
                val observer = third as PlaybackObserver
                return DisposeHandle(1, player, controller, observer)
            }

            // While the view model is busy the new text is dropped. Otherwise the reply text is
            // set and the expanded flag is turned on.
            6 -> {
                val viewModel = first as BlogBaseViewModel
                val replyText = second as ObservableState<Any?>
                val expanded = third as ObservableState<Any?>
                val newText = p1 as String
                if (!viewModel.isBusy()) {
                    replyText.setValue(newText)
                    expanded.setValue(true)
                }
                return Unit
            }

            // Writes the push flag and saves the settings on every toggle. It opens the friends
            // push settings page only when the flag is switched on and the user is signed in, so
            // switching it off never navigates.
            7 -> {
                val viewModel = first as ChatSettingsViewModel
                val adTracker = second as AdTracker
                val currentUser = third as User
                val enabled = p1 as Boolean
                viewModel.pushEnabled.updateState(null, enabled)
                viewModel.saveSettings()
                if (enabled && Permissions.isSignedIn(currentUser)) {
                    Navigator.openPage(adTracker.context, "friendsPushSettings")
                }
                return Unit
            }

            // Turns one animation frame's delta into an offset, sends it through the session's
            // scroll logic and cancels the animation when less was consumed than requested. The
            // sign is -1 unless the node is reversed.
            8 -> {
                val node = first as ScrollAnimationNode
                val animation = second as CancellableTask
                val session = third as ScrollSession
                val delta = p1 as Float
                val sign = if (node.reverseDirection) 1f else -1f
                // Example, not reversed: a delta of 10 becomes -10. If the dispatch consumes -10,
                // consumed is -10 × -1 = 10 and nothing happens. If it consumes only -4, consumed
                // is 4, which is below 10, so the animation is cancelled.
                val toScroll = sign * delta
                val logic = node.scrollLogic
                val offset = logic.reverseIfNeeded(logic.toOffset(toScroll))
                val target = session.logic
                val consumed = logic.toFloat(
                    logic.reverseIfNeeded(target.dispatchScroll(target.scrollScope, offset, 1)),
                ) * sign
                // Comparing absolute values makes the test independent of direction, and fully
                // consuming the delta never cancels.
                if (abs(consumed) < abs(delta)) {
                    val cancellation = CancellationException(
                        "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)",
                    )
                    // Under Throwable's rules, setting the cause explicitly, even to null, means
                    // the cause can no longer be set later.
                    cancellation.initCause(null)
                    animation.cancel(cancellation)
                }
                return Unit
            }

            // Draws the text layer. At most one range is highlighted, chosen in the order primary
            // range, secondary range, then selection, and then the paragraphs are painted. Nothing
            // is drawn while the layout snapshot is null.
            9 -> {
                val dialogState = first as DialogState
                val value = second as EditorValue
                val translator = third as OffsetTranslator
                val drawScope = p1 as PaintScope
                val snapshot = dialogState.layoutSnapshot()
                if (snapshot != null) {
                    val canvas = drawScope.drawContext().canvas()
                    val primaryRange = ((dialogState.primaryRangeState as SnapshotValue<Any?>).getValue() as RangeValue).packed
                    val secondaryRange = ((dialogState.secondaryRangeState as SnapshotValue<Any?>).getValue() as RangeValue).packed
                    val layout = snapshot.layout
                    val paint = dialogState.highlightPaint
                    val highlightColor = dialogState.highlightColor
                    // Only the first range that is not collapsed is painted. For example, a
                    // non-empty primary range hides both the secondary range and the selection.
                    if (!RangeValue.isCollapsed(primaryRange)) {
                        paint.setColor(highlightColor)
                        val start = translator.toTransformed(RangeValue.startOf(primaryRange))
                        val end = translator.toTransformed(RangeValue.endOf(primaryRange))
                        // Each range is translated to transformed offsets first. A range whose
                        // ends meet after translation draws nothing.
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    } else if (!RangeValue.isCollapsed(secondaryRange)) {
                        val textColor = layout.input.style.color()
                        // 16 is the packed form of an unspecified color.
                        val baseColor = if (textColor != 16L) textColor else ColorValue.unspecified
                        // The secondary highlight reuses the text color at 20% of its own alpha.
                        // For example, an alpha of 1.0 becomes 0.2.
                        paint.setColor(ColorValue.withAlpha(ColorValue.alphaOf(baseColor) * 0.2f, baseColor))
                        val start = translator.toTransformed(RangeValue.startOf(secondaryRange))
                        val end = translator.toTransformed(RangeValue.endOf(secondaryRange))
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    } else if (!RangeValue.isCollapsed(value.selection)) {
                        paint.setColor(highlightColor)
                        val selection = value.selection
                        val start = translator.toTransformed(RangeValue.startOf(selection))
                        val end = translator.toTransformed(RangeValue.endOf(selection))
                        if (start != end) {
                            canvas.drawPath(layout.pathForRange(start, end), paint)
                        }
                    }
                    val hasOverflow = layout.hasOverflow()
                    val paragraphs = layout.paragraphs
                    val input = layout.input
                    // Clips only when the layout overflows and the input's overflow value is
                    // something other than 3.
                    val clip = hasOverflow && input.overflow != 3
                    if (clip) {
                        val size = layout.size
                        // Converts the packed integer size into a packed float size.
                        val bounds = RectFactory.fromOffsetAndSize(
                            0L,
                            ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL),
                        )
                        // This save is matched by the restore in the finally block below, which
                        // runs only when clip is true, so the canvas stack stays balanced even if
                        // painting throws.
                        canvas.save()
                        CanvasHandle.clipRect(canvas, bounds)
                    }
                    val spanStyle = input.style.spanStyle
                    // Span attributes that are missing fall back to the none or default instances
                    // before painting.
                    val decoration = spanStyle.decoration ?: DecorationSpec.none
                    val foreground = spanStyle.foreground
                    val shadow = spanStyle.shadow ?: ShadowSpec.none
                    val drawStyle = spanStyle.drawStyle ?: SolidFill.instance
                    try {
                        val brush = foreground.brush()
                        val unspecified = UnspecifiedForeground.instance
                        // A foreground with a brush is painted with that brush and its alpha, and
                        // the alpha is 1 when the foreground is the unspecified instance.
                        // Otherwise a solid color is used, or the unspecified color for an
                        // unspecified foreground.
                        if (brush != null) {
                            ParagraphPainter.paintBrush(
                                paragraphs,
                                canvas,
                                brush,
                                if (foreground !== unspecified) foreground.alpha() else 1.0f,
                                shadow,
                                decoration,
                                drawStyle,
                            )
                        } else {
                            val color = if (foreground !== unspecified) foreground.color() else ColorValue.unspecified
                            paragraphs.paintColor(canvas, color, shadow, decoration, drawStyle)
                        }
                    } finally {
                        if (clip) {
                            canvas.restore()
                        }
                    }
                }
                return Unit
            }

            // Runs on every animation frame. It scrolls by the change in animated value since the
            // last frame, stores the new value and velocity, and cancels when the scroll and the
            // change differ by more than half a pixel. Example: going from 100 to 130 gives a
            // change of 30. If 29.8 is consumed the gap is 0.2 and the animation continues; if
            // only 20 is consumed the gap is 10 and the animation is cancelled.
            10 -> {
                val previousValue = first as Ref.FloatRef
                val consumer = second as ScrollConsumer
                val velocity = third as Ref.FloatRef
                val run = p1 as AnimationRun
                val change = ((run.valueState as SnapshotValue<Any?>).getValue() as Number).toFloat() - previousValue.element
                val consumed = consumer.scrollBy(change)
                // The previous value tracks the animation, not the amount consumed, so each
                // frame's change is measured against the animation's own path.
                previousValue.element = ((run.valueState as SnapshotValue<Any?>).getValue() as Number).toFloat()
                // The velocity is converted from the animation's vector form and kept in the
                // shared ref, so it can be read after the animation ends or is cancelled.
                velocity.element = (run.typeConverter.convertFromVector.invoke(run.velocityVector) as Number).toFloat()
                if (abs(change - consumed) > 0.5f) {
                    run.cancelAnimation()
                }
                return Unit
            }

            // Fills the context menu from the entries in order. Plain entries get an optional
            // icon, text-classification entries are added on API 28 and above, and speed-test
            // entries add a divider.
            11 -> {
                val menu = first as MetadataEntry
                val context = second as Context?
                val menuState = third as TextMenuState
                val scope = p1 as ContextMenuScope
                val entries = menu.items
                for (index in 0 until entries.size) {
                    val entry = entries[index] as MenuEntry
                    if (entry is UnitHolder) {
                        val label = MultiCaseFunction(entry, 7)
                        var icon: ComposableBlock? = null
                        // A plain entry gets an icon only when its icon resource is nonzero.
                        if (entry.iconRes != 0) {
                            icon = ComposableBlock(IconContent(entry, 1), true, -1930700965)
                        }
                        ContextMenuScope.addItem(scope, label, icon, DispatchingAction(20, entry, menuState), 6)
                    } else if (entry is ClassificationMenuItem) {
                        // On API levels below 28, or with a null context, classification entries
                        // are skipped without adding anything.
                        if (Build.VERSION.SDK_INT >= 28) {
                            if (context != null) {
                                val actionIndex = entry.actionIndex
                                val classification = entry.classification
                                // A negative action index uses the classification itself as the
                                // item, with its icon if it has one. Otherwise the action at that
                                // index is used. Index 0 always shows an icon, and any other index
                                // shows one only when the action asks for it.
                                if (actionIndex < 0) {
                                    val label = ValueWrapper(classification, 17)
                                    val drawable = classification.icon
                                    val icon = if (drawable != null) {
                                        ComposableBlock(IconContent(drawable, 2), true, -1123224187)
                                    } else {
                                        null
                                    }
                                    ContextMenuScope.addItem(
                                        scope,
                                        label,
                                        icon,
                                        ClassificationAction(20, context, classification),
                                        6,
                                    )
                                } else {
                                    val action = classification.actions[actionIndex]
                                    val isPrimary = actionIndex == 0
                                    val label = ValueWrapper(action, 18)
                                    val icon = if (!isPrimary && !action.shouldShowIcon()) {
                                        null
                                    } else {
                                        ComposableBlock(IconContent(action, 3), true, -1261173016)
                                    }
                                    ContextMenuScope.addItem(scope, label, icon, SecondaryAction(action, 0), 6)
                                }
                            }
                        }
                    } else if (entry is SpeedTestState) {
                        // Adds a divider to the menu.
                        scope.entries.add(LabelComposable.divider)
                    }
                }
                return Unit
            }

            // Adds the user to the snapshot list straight away and returns a handle that holds the
            // registry, the user and the list.
            12 -> {
                val users = first as SnapshotStateList<Any?>
                val user = second as User
                val registry = third as UserRegistry
                users.add(user)
                return DisposeHandle(registry, user, users)
            }

            // Offsets the content along the drag axis and uses 0 on the other axis. During
            // lookahead it uses the anchor position of the target value, so lookahead sees where
            // the drag will settle. Otherwise it uses the live offset, which requireOffset demands
            // is already set.
            13 -> {
                val lookahead: LookaheadAware = first as MeasureContext
                val node = second as DraggableNode
                val content = third as MeasuredBox
                val scope = p1 as PlacementHost
                val isLookingAhead = lookahead.isLookingAhead()
                val anchoredState = node.anchoredState
                val offset = if (isLookingAhead) {
                    anchoredState.anchors().positionOf(node.anchoredState.targetValue.getValue())
                } else {
                    anchoredState.requireOffset()
                }
                val orientation = node.orientation
                val offsetX = if (orientation == ScrollAxis.Horizontal) offset else 0f
                val offsetY = if (orientation == ScrollAxis.Vertical) offset else 0f
                // The direct-placement flag is raised only for this one place call and lowered
                // right after it.
                scope.directPlacement = true
                // Example: a horizontal offset of 12.6 places the content at x = 13, y = 0.
                PlacementHost.place(scope, content, offsetX.roundToInt(), offsetY.roundToInt())
                scope.directPlacement = false
                return Unit
            }

            // Emits one lazy item per track. Keys come from the key selector through the key
            // provider, so each item keeps its state when the list changes.
            14 -> {
                val tracks = first as List<*>
                val onClick = second as ClickHandler
                val state = third as ObservableState<Any?>
                val scope = p1 as ItemScope
                val keySelector = KeySelector(2)
                val count = tracks.size
                val keyProvider = ItemKeyProvider(11, keySelector, tracks)
                val itemsProvider = LazyItemsProvider(9, tracks)
                val content = FeedListContent(tracks, onClick, state, 0)
                scope.items(count, keyProvider, itemsProvider, ComposableBlock(content, true, -1117249557))
                return Unit
            }

            // Handles a picked avatar image. It clears the uploading flag, deletes and forgets the
            // earlier temp file, shows the new file as the avatar preview, resets the progress and
            // uploads the file as .jpg. Results arrive on the main thread.
            15 -> {
                val settingsViewModel = first as SettingsViewModel
                val isUploadingImage = second as ObservableState<Any?>
                val tempImageFile = third as ObservableState<Any?>
                val imageFile = p1 as File
                isUploadingImage.setValue(false)
                // Only the stored temp file is deleted. The picked image file passed in is kept
                // because the upload still needs it.
                val previousFile = tempImageFile.getValue() as File?
                previousFile?.delete()
                tempImageFile.setValue(null)
                val uri = Uri.fromFile(imageFile)
                settingsViewModel.avatarUri.setValue(uri)
                settingsViewModel.isUploading.setValue(true)
                settingsViewModel.uploadProgress.setValue(0f)
                val api = settingsViewModel.uploadRepository.api
                val params = RequestParams(14)
                params.path = "/ajax/radio/uploadv2.php"
                val subscription = api.upload(params, imageFile, ".jpg")
                    .map(ResponseParsers.uploadResult)
                    .observeOn(MainThread.scheduler())
                    .subscribe(
                        ResultSyncHandler(settingsViewModel),
                        UploadErrorHandler(settingsViewModel, 1),
                        ErrorHandler(settingsViewModel, 26),
                    )
                // The subscription is kept in the view model's subscription collection rather than
                // dropped.
                settingsViewModel.subscriptions().add(subscription)
                return Unit
            }

            // When the text has grown and now ends in '@', the query is set without the '@' and
            // the mention callback fires. Example: going from "hi" to "hi@" sets the query to "hi"
            // and fires the callback. Deleting from "hi@x" back to "hi@" is not growth, so the '@'
            // stays in the query.
            16 -> {
                val searchViewModel = first as SearchViewModel
                val onMentionTyped = second as Function0<*>
                val previousValue = third as ReadableState
                val raw = p1 as String
                if (raw.length > (previousValue.getValue() as String).length && raw.lastOrNull() == '@') {
                    searchViewModel.updateQuery(raw.dropLast(1))
                    onMentionTyped.invoke()
                } else {
                    searchViewModel.updateQuery(raw)
                }
                return Unit
            }

            // Same cleanup as branch 15, but for a PreferenceState. A blank upload key stops after
            // the cleanup, so no upload starts and no uploading flag is set.
            17 -> {
                val self = first as PreferenceState
                val pendingUpload = second as ObservableState<Any?>
                val tempImageFile = third as ObservableState<Any?>
                val image = p1 as File
                pendingUpload.setValue(false)
                val previousFile = tempImageFile.getValue() as File?
                previousFile?.delete()
                tempImageFile.setValue(null)
                val uploadKey = self.uploadKey
                if (!uploadKey.isBlank()) {
                    self.uploading.updateState(null, true)
                    self.progress.updateState(null, 0.0)
                    val subscriptions = self.subscriptions
                    val uploader = self.repository.uploader
                    // The upload is subscribed on the I/O scheduler and observed on the main
                    // thread, and the subscription is kept in the state's own subscriptions.
                    val stream = uploader.api.upload(RequestParams(uploadKey, 10, false), image, ".jpg")
                        .map(UploadResultMapper.instance)
                    val tracker = ConnectionTracker(uploader, 26)
                    val onDone = NoOps.emptyAction
                    subscriptions.add(
                        SideEffectStream(stream, tracker, onDone)
                            .subscribeOn(IoSchedulers.io)
                            .observeOn(MainThread.scheduler())
                            .subscribe(ReservedAction(self, 1), SearchHistoryAction(self, 1), onDone),
                    )
                }
                return Unit
            }

            // Records entryId in the string set under entriesKey inside the mutable preferences.
            // The count is kept under 30 by evicting one id, and the last id is updated. If
            // entryId is already the last id, it is only moved, and only when it is stored under a
            // different key name. The branch always returns null.
            18 -> {
                val entryId = second as String
                val keyName = first as String
                val entriesKey = third as TextValue
                val prefs = p1 as PreferencesMap
                val countKey = RecentEntryStore.countKey
                val lastIdKey = RecentEntryStore.lastIdKey
                var oldestKeyName = ""
                // A repeat of the last recorded id skips the counting path entirely.
                if ((PreferenceReader.getOrDefault(prefs, lastIdKey, "") as String) == entryId) {
                    val previousKey = RecentEntryStore.findKeyFor(prefs, entryId)
                    // If the id is already under this key name, or under no key at all, nothing
                    // changes.
                    if (previousKey != null && previousKey.name != keyName) {
                        RecentEntryStore.removeEntry(prefs, entryId)
                        val ids = HashSet<Any?>(
                            PreferenceReader.getOrDefault(prefs, entriesKey, HashSet<Any?>()) as Collection<*>,
                        )
                        ids.add(entryId)
                        prefs.set(entriesKey, ids)
                    }
                } else {
                    var count = PreferenceReader.getOrDefault(prefs, countKey, 0L) as Long
                    // Drops the oldest stored id once the count would reach 30.
                    if (count + 1L == 30L) {
                        val storedCount = PreferenceReader.getOrDefault(prefs, countKey, 0L) as Long
                        var oldestSet: Set<*> = HashSet<Any?>()
                        var oldestId: String? = null
                        for (entry in prefs.asMap().entries) {
                            val value = entry.value
                            if (value is Set<*>) {
                                for (id in value as Set<String>) {
                                    // Skips ids that are not smaller than the current pick, so on
                                    // a tie the first one found stays.
                                    if (oldestId != null && oldestId.compareTo(id) <= 0) {
                                        continue
                                    }
                                    oldestKeyName = (entry.key as TextValue).name
                                    oldestId = id
                                    oldestSet = value
                                }
                            }
                        }
                        val remaining = HashSet<Any?>(oldestSet)
                        remaining.remove(oldestId)
                        // Writes back the owning key's set without the evicted id.
                        prefs.set(PrefKeys.stringSetKey(oldestKeyName), remaining)
                        // The count drops by one here and rises by one below. Example: a stored 29
                        // becomes 28, then 29 again, so the total never reaches 30.
                        count = storedCount - 1L
                        prefs.set(countKey, count)
                    }
                    val ids = HashSet<Any?>(
                        PreferenceReader.getOrDefault(prefs, entriesKey, HashSet<Any?>()) as Collection<*>,
                    )
                    ids.add(entryId)
                    prefs.set(entriesKey, ids)
                    prefs.set(countKey, count + 1L)
                    // Storing the last id makes an immediate repeat of the same id take the first
                    // branch.
                    prefs.set(lastIdKey, entryId)
                }
                return null
            }

            // Registers a lifecycle observer that writes into a shared result ref. The returned
            // handle holds the owner, the listener and that ref.
            19 -> {
                val owner = first as Owner
                val request = second as LoadRequest
                val callback = third as Function1<*, *>
                val result = Ref.ObjectRef<Any?>()
                val listener = RequestListener(request, result, callback)
                owner.lifecycle().addObserver(listener)
                return DisposeHandle(3, owner, listener, result)
            }

            // Treats p1 as a tab position. A position outside the list gives null and does
            // nothing, and selecting the tab that is already current also does nothing.
            20 -> {
                val tabIds = first as ArrayList<Int>
                val switcher = second as TabSwitcher
                val selectedTab: ReadableState = third as ObservableState<Any?>
                val targetId = tabIds.getOrNull(p1 as Int)
                if (targetId != null) {
                    if (targetId != (selectedTab.getValue() as Number).toInt()) {
                        switcher.selectTab(targetId)
                    }
                }
                return Unit
            }

            // Launches a suspend update on the drag state with the release velocity. A completion
            // callback with the drag state and onDragEnd is attached to the launched job.
            21 -> {
                val scope = first as CoroutineHost
                val dragState = second as DragState
                val onDragEnd = third as Function0<*>
                val velocity = p1 as Float
                CoroutineLauncher.launch(scope, null, SuspendUpdateLambda(dragState, velocity, null, 1), 3)
                    .invokeOnCompletion(CompletionCallback(dragState, onDragEnd, 1))
                return Unit
            }

            // Reads the file list from the state once, at build time. The renderer gets the
            // context, the controller and the state itself.
            22 -> {
                val files: ReadableState = first as ObservableState<Any?>
                val context = second as Context
                val controller = third as PagingController
                val builder = p1 as LazyListBuilder
                val items = files.getValue() as List<*>
                val count = items.size
                val itemProvider = LazyItemsProvider(22, items)
                val renderer = ListItemRenderer(items, context, controller, files, 4)
                builder.items(count, null, itemProvider, ComposableBlock(renderer, true, 2039820996))
                return Unit
            }

            // Clips out the part of the outline that sits behind the floating label. The label's
            // horizontal span inside the padded width is found through the alignment, widened by a
            // 4-unit gap on each side, clamped to [0, width] and kept to half the label height
            // above and below y = 0. A label of zero width draws the whole outline.
            23 -> {
                val sizeProvider: Function0<*> = first as LabelSizeProvider
                val padding = second as PaddingProvider
                val alignment = third as AlignmentFunction
                val scope = p1 as OutlineDrawScope
                val labelSize = (sizeProvider.invoke() as PackedSize).packed
                // The label width is stored as float bits in the high 32 bits of the packed size,
                // and the height is in the low 32 bits.
                val labelWidth = Float.fromBits((labelSize shr 32).toInt())
                if (labelWidth > 0f) {
                    val gap = scope.toPixels(4f)
                    val params = scope.drawParams
                    val start = scope.toPixels(padding.start(scope.layoutDirection))
                    val end = scope.toPixels(padding.end(scope.layoutDirection))
                    val labelStart = alignment.align(
                        labelWidth.roundToInt(),
                        (Float.fromBits((params.size() shr 32).toInt()) - start - end).roundToInt(),
                        scope.layoutDirection,
                    ) + start
                    val halfWidth = labelWidth / 2f
                    // Example: width 200, padding 16 on each side, a label 50 wide aligned to 0
                    // and a gap of 8 give a start of 16, a center of 41, left 8 and right 74. A
                    // label 20 high gives top -10 and bottom 10.
                    val center = labelStart + halfWidth
                    val left = (center - halfWidth - gap).coerceAtLeast(0f)
                    val right = (center + halfWidth + gap).coerceAtMost(
                        Float.fromBits((params.size() shr 32).toInt()),
                    )
                    val labelHeight = Float.fromBits((labelSize and 0xffffffffL).toInt())
                    val top = -labelHeight / 2f
                    val bottom = labelHeight / 2f
                    val canvasContext = params.canvasContext
                    val previousSize = canvasContext.currentSize()
                    canvasContext.canvas().save()
                    try {
                        // Cuts the outline out behind the label.
                        (canvasContext.transform as ClipTransform).clipRect(left, top, right, bottom, 0)
                        scope.drawContent()
                    } finally {
                        // Restoring in the finally block puts back the canvas and the earlier size
                        // even if drawing the content throws.
                        CanvasContexts.restore(canvasContext, previousSize)
                    }
                } else {
                    scope.drawContent()
                }
                return Unit
            }

            // Reports the pick as shown only when no pick id is given. Either way it returns the
            // dispose object that holds the id, the view model and the pick.
            24 -> {
                val pickId = second as String?
                val viewModel = first as RadioV2ViewModel
                val pick = third as ForYouPick
                if (pickId == null) {
                    viewModel.onPickShown(pick.pickId())
                }
                return `RadioV2ScreenKt$RadioV2StationDetail_iWtaglI$lambda$12$0$$inlined$onDispose$1`(
                    pickId,
                    viewModel,
                    pick,
                )
            }

            // Adds a pick handler over the view model and the hidden stations, and returns a
            // dispose object that holds both the requests and the handler.
            25 -> {
                val requests = first as DeferredAction
                val viewModel = second as RadioV2ViewModel
                val hiddenStations = third as Array<String>
                val handler = PickRequestHandler(4, viewModel, hiddenStations)
                requests.addListener(handler)
                return `RadioV2ScreenKt$RadioV2Screen$lambda$117$0$$inlined$onDispose$1`(requests, handler)
            }

            // Same as the branch above, but the handler is built over a category and the view
            // model.
            26 -> {
                val requests = first as DeferredAction
                val category = second as RadioV2Category
                val viewModel = third as RadioV2ViewModel
                val handler = PickRequestHandler(3, category, viewModel)
                requests.addListener(handler)
                return `RadioV2ScreenKt$RadioV2Screen$lambda$118$0$$inlined$onDispose$1`(requests, handler)
            }

            // Each key may be active only once. The first registration drops any saved state for
            // the key, marks it active and returns a handle. A duplicate is reported through
            // Failures.raise with the key and the message parts, and if that call returns, the
            // branch yields null.
            27 -> {
                val holder = first as ListenerHolder
                val key = second
                val entry = third as SaveableEntry
                val activeKeys = holder.activeKeys
                if (!activeKeys.contains(key)) {
                    holder.savedStates.remove(key)
                    activeKeys.set(key, entry)
                    return DisposeHandle(4, holder, key, entry)
                } else {
                    Failures.raise(key, " was used multiple times ", "Key ")
                }
                return null
            }

            // Consumes the pointer change and sets the flag when the hit test passes. A miss
            // leaves the flag as it was and does not reset it to false.
            28 -> {
                val selector = first as Selector
                val selectionState = second as SelectionState
                val handled = third as Ref.BooleanRef
                val change = p1 as TouchChange
                if (selector.hitTest(change.position, selectionState)) {
                    change.consume()
                    handled.element = true
                }
                return Unit
            }

            else -> {
                // Calls onError first, then closes the channel with the same error, then passes
                // every element still buffered to the undelivered handler with that error. The
                // loop stops at the first receive that yields null.
                val onError = first as ErrorCallback
                val pair = second as ChannelPair
                val onUndelivered = third as UndeliveredHandler
                val error = p1 as Throwable
                onError.invoke(error)
                val channel = pair.channel
                channel.close(error, false)
                // Hands every element still buffered in the closed channel to the handler.
                var element = ChannelResults.getOrNull(channel.tryReceive())
                while (element != null) {
                    onUndelivered.invoke(element, error)
                    element = ChannelResults.getOrNull(channel.tryReceive())
                }
                return Unit
            }
        }
    }
}
