/*
 * Carries out the bodies of many small one-argument callbacks: each run feeds the chosen branch
 * its two captures plus the call argument p1. Branches 1 to 5 drive radio catalog browsing on a
 * RadioBrowseLoader, turning a catalog or section list into items, pages or feed requests, and
 * throwing CatalogLoadException when data is missing. Other branches pick chat and group images,
 * update settings, draw over content, fill lazy lists or move scroll offsets. Any caseIndex
 * outside 0 to 28 runs the final list branch. Every cast assumes the captures match the branch, so
 * a mismatch throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.valsania.englishradio.R
import com.valsania.englishradio.views.tabviews.radio.RadioV2Catalog
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogRepository
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section
import java.io.File
import java.io.FileOutputStream
import java.util.Objects
import kotlin.jvm.internal.Ref

// One invoke body shared by many small lambdas: caseIndex picks the branch,
// capture1 and capture2 hold the values that branch captured.
class LambdaDispatcher(
    val caseIndex: Int,
    val capture1: Any?,
    val capture2: Any?
) : Function1<Any?, Any?> {

    /**
     * Returns Unit for side-effect branches and null when a branch bails out. Otherwise it returns
     * the value the branch builds, such as a chained result, a PendingRemoval or a Boolean.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {

            0 -> {
                val outer = capture1 as ReplyTarget
                val errorUrl = capture2 as ImageCleared
                outer.release(errorUrl)
                return Unit
            }

            1 -> {
                val outer = capture1 as RadioBrowseLoader
                val callback = capture2 as CatalogLiveData
                // catalogResult is set to null before setValue, so anything the callback triggers
                // on outer already sees it cleared.
                outer.catalogResult = null
                callback.setValue(RadioV2CatalogRepository.getCachedCatalog(outer.getCatalogRepository()))
                return Unit
            }

            2 -> {
                val outer = capture1 as RadioBrowseLoader
                val section = capture2 as NodeKind
                // A null catalog is treated as having no browse nodes. When no node matches the
                // section key, the branch throws CatalogLoadException with the load-failed text
                // instead of returning null.
                val catalog = p1 as RadioV2Catalog?
                val browseNodes = catalog?.browse ?: emptyList()
                val node = RadioBrowseLoader.findNode(
                    (section as GroupRequest).key,
                    browseNodes
                )
                // Only a found node is wrapped by BrowseNodeItems.from; the throw covers the
                // missing-node case.
                return node?.let { BrowseNodeItems.from(it) }
                    ?: throw CatalogLoadException(
                        Objects.requireNonNull(outer.context.getString(R.string.aa_load_failed))
                    )
            }

            3 -> {
                val outer = capture1 as RadioBrowseLoader
                val context = outer.context
                val request = capture2 as CategoryRequest
                val sectionKey = request.key
                // Two failures throw the same CatalogLoadException with the load-failed string: a
                // null catalog, or no category whose key equals the request key.
                val catalog = p1 as RadioV2Catalog?
                    ?: throw CatalogLoadException(
                        Objects.requireNonNull(context.getString(R.string.aa_load_failed))
                    )
                val category = catalog.categories.firstOrNull { it.key == sectionKey }
                    ?: throw CatalogLoadException(
                        Objects.requireNonNull(context.getString(R.string.aa_load_failed))
                    )
                // browseNode is optional: it is the first browse entry flagged isCategory for this
                // key, and it stays null when browse is null or holds no such entry.
                val browseNode = catalog.browse
                    .orEmpty()
                    .firstOrNull { it.categoryKey == sectionKey && it.isCategory }
                // The section key is recorded in pickCache before the page load is chained, so the
                // entry exists even if that load never delivers.
                outer.pickCache[request] = sectionKey
                val pageId = category.pageID
                val requestId = request.requestId()
                // Chains the loaded page for the category's pageID into FeedbackCallback, which
                // receives the request id, the page id and the possibly null browse node.
                return outer.chainResult(
                    outer.getLoadedPage(pageId),
                    FeedbackCallback(outer, requestId, pageId, browseNode)
                )
            }

            4 -> {
                val outer = capture1 as RadioBrowseLoader
                val request = capture2 as SectionRequest
                val picked = p1 as CachedPickResult
                // Prefer the picked item's art, else the art of an already resolved pick for this section
                val art = picked.item?.getArt()
                    ?: outer.resolvedPicks.values
                        .firstOrNull { it.sectionId == request.sectionId }
                        ?.art
                // art can still be null when neither the pick nor any resolved pick with the same
                // sectionId has one; PriorityAction receives it as is.
                return outer.requestFeed(
                    request.requestId(),
                    PriorityAction(0, outer, request, picked, art)
                )
            }

            5 -> {
                val outer = capture1 as RadioBrowseLoader
                val request = capture2 as SectionSelection
                val sections = p1 as List<RadioV2Section>
                // Two early exits return an immediate empty result: no sections at all, or none
                // whose id matches the requested sectionId. Only a match leads to a feed request.
                if (sections.isEmpty()) {
                    return RadioBrowseLoader.immediateResult(emptyList())
                }
                if (sections.none { it.getId() == request.sectionId }) {
                    return RadioBrowseLoader.immediateResult(emptyList())
                }
                // SectionAction receives the whole section list, not just the matching section.
                return outer.requestFeed(
                    request.requestId(),
                    SectionAction(0, sections, request, outer)
                )
            }

            6 -> {
                val state = capture1 as BrowseState<Any?>
                val holder = capture2 as SubscriptionHolder
                // Tears down in order: remove the listener and drop its handle, then complete any
                // pending signal with Unit and clear it. A second call finds both null and does
                // nothing.
                val listener = state.listenerHandle
                listener?.remove()
                state.listenerHandle = null
                holder.pending?.complete(Unit)
                holder.pending = null
                return Unit
            }

            7 -> {
                val holder3 = capture1 as StateHolder3
                val target = capture2 as Target
                val actionChannelCore = holder3.channelCore
                // When a channel core already exists, the target's handler attaches to it
                // directly. Otherwise a sender and receiver pair is built on the target's channel,
                // the receiver is registered on that channel, and it is attached to the container
                // host's core.
                if (actionChannelCore != null) {
                    ActionChannel.attach(actionChannelCore, target.handler)
                } else {
                    val container = holder3.container
                        ?: run {
                            Logger2.log("Unreachable")
                            return null
                        }
                    val channel = target.channel
                    val sender = ChannelSender(null, channel)
                    val consumer = ChannelReceiver(channel, sender)
                    channel.receivers.add(consumer)
                    ActionChannel.attach(container.host().channelCore, consumer)
                }
                // Both attach paths return a PendingRemoval tied to the same holder and target.
                return PendingRemoval(0, holder3, target)
            }

            8 -> {
                val currentValue = capture1 as TextValue
                val onValueChange = capture2 as Function1<Any?, Any?>
                val newValue = p1 as TextValue
                // onValueChange is called only when the new value is not equal to the current one,
                // so passing back the current value triggers no change callback.
                if (currentValue != newValue) {
                    onValueChange.invoke(newValue)
                }
                return Unit
            }

            9 -> {
                val scope = capture1 as LaunchScope
                val refHolder = capture2 as StateRef
                val event = p1 as TouchEvent
                // Hands the touch event and the state ref to a ChatCoroutine launched in the
                // captured scope.
                CoroutineLauncher.launch(scope, null, ChatCoroutine(event, refHolder, null, 8), 3)
                return Unit
            }

            10 -> {
                val viewModel = capture1 as BlogBaseViewModel
                val popularMenuState = capture2 as CommentActionMenu
                val loadState = p1 as LoadStatus
                // Once the view model is cleared, the status is dropped and the menu is left
                // alone. Otherwise the status is stored before the menu is made visible.
                if (!viewModel.isCleared()) {
                    viewModel.loadStatus = loadState
                    popularMenuState.setVisible(true)
                }
                return Unit
            }

            11 -> {
                val list = capture1 as List<*>
                val onItemClick = capture2 as Function1<Any?, Any?>
                val lazyListScope = p1 as ItemListScope
                // Registers list.size items whose keys come from KeyLambda over keySelector.
                // Content type and content are built from the same list, and onItemClick is handed
                // to ListItemRenderer2.
                val keySelector = SelectorLambda(28)
                lazyListScope.items(
                    list.size,
                    KeyLambda(7, keySelector, list),
                    ContentTypeLambda(7, list),
                    ContentLambda(ListItemRenderer2(list, onItemClick, 0), true, 802480018)
                )
                return Unit
            }

            12 -> {
                val animating = capture1 as SettableState<Any?>
                val indicesRef = capture2 as ValueSlider
                val offset = p1 as Float
                // animating is already true by the time the new offset is applied.
                animating.setValue(true)
                (indicesRef as MutableFloatValue).update(offset)
                return Unit
            }

            13 -> {
                val path = capture1 as ShapePath
                val brush = capture2 as Brush2
                (p1 as DrawingScope).drawContent()
                // drawContent runs first, so the path is painted on top of the content rather than
                // under it.
                Draw.drawPath(p1, path, brush, 0.0f, null, 60)
                return Unit
            }

            14 -> {
                val outline = capture1 as OutlineCache
                val brush = capture2 as Brush2
                (p1 as DrawingScope).drawContent()
                // Same order as the previous branch, but the path is read from the outline cache
                // instead of a captured path.
                Draw.drawPath(p1, outline.path, brush, 0.0f, null, 60)
                return Unit
            }

            15 -> {
                val outerCallback = capture1 as SwitchCallback
                val onError = capture2 as ErrorHandler
                (outerCallback.registry as HandlerRegistry).remove(onError)
                return Unit
            }

            16 -> {
                val viewModel = capture1 as ChatViewModel
                val contactId = capture2 as String
                val newText = p1 as String
                // With no current session, one is opened for contactId and selected if findSession
                // finds it. If findSession returns null, the text still reaches onInputChanged
                // with no session selected.
                if (viewModel.currentSession == null) {
                    viewModel.openSession(contactId)
                    val session = viewModel.findSession(contactId)
                    if (session != null) {
                        viewModel.selectSession(session)
                    }
                }
                viewModel.onInputChanged(newText)
                return Unit
            }

            17 -> {
                val viewModel = capture1 as ChatViewModel
                val state = capture2 as SettableState<Any?>
                // Does no work now; it only returns a PendingRemoval over the view model and the
                // state.
                return PendingRemoval(3, viewModel, state)
            }

            18 -> {
                val context = capture1 as Context
                val viewModel = capture2 as ChatViewModel
                val uri = p1 as Uri?
                if (uri != null) {
                    // A null uri, a failed cache copy or a missing current session each end the
                    // branch quietly with Unit.
                    val file = ImageFiles.copyToCache(context, uri, "chat_img_")
                    if (file != null) {
                        val session = viewModel.currentSession
                        if (session != null) {
                            val repo = viewModel.repository
                            val chatId = session.id
                            // The message is inserted locally with its file and thumbnail paths
                            // before the upload starts. thumbPath stays null when no thumbnail
                            // could be made.
                            val msg = repo.createMessage(MessageType.IMAGE, chatId, "", null)
                            msg.localPath = file.absolutePath
                            val app = AppInstance.get()
                            val thumb = ImageFiles.createThumbnail(file, app.cacheDir, msg.id, "chat_image_thumb_")
                            msg.thumbPath = thumb?.absolutePath
                            repo.insert(msg)
                            // The upload runs on the IO scheduler and reports on main. Its handle
                            // is kept in repo.disposables, and both the success and the error
                            // handler receive the message and the repository.
                            repo.disposables.add(
                                repo.api.uploadImage(
                                    UploadCallback(chatId, msg.id, 10),
                                    file,
                                    ".jpg"
                                )
                                    .runOn(WorkerSchedulers.IO)
                                    .deliverOn(MainSchedulers.main())
                                    .handle(
                                        UploadSuccessHandler(1, msg, repo),
                                        UploadErrorHandler(1, msg, repo),
                                        CallbackDefaults.EMPTY_ACTION
                                    )
                            )
                        }
                    }
                }
                return Unit
            }

            19 -> {
                val profile = capture1 as PermissionKey
                val alreadyAwarded = capture2 as Ref.BooleanRef
                val hasPermission = (p1 as PermissionChecker).grantsKey(profile)
                // alreadyAwarded is a sticky OR across calls, and the return value is its
                // negation. Example: the first checker lacks the key, so element stays false and
                // the call returns true. The second grants it, so element becomes true and the
                // call returns false. Every later call returns false, whatever it grants.
                alreadyAwarded.element = alreadyAwarded.element || hasPermission
                return (alreadyAwarded.element xor true)
            }

            20 -> {
                val profile = capture1 as PointerChange
                val alreadyAwarded = capture2 as Ref.BooleanRef
                val hasPermission = (p1 as PermissionChecker).grantsChange(profile)
                // Same accumulate-and-negate rule as the previous branch, but it tests
                // grantsChange with a PointerChange.
                alreadyAwarded.element = alreadyAwarded.element || hasPermission
                return (alreadyAwarded.element xor true)
            }

            21 -> {
                val player = capture1 as AudioPlayer
                val gradient = capture2 as Brush2
                (p1 as DrawingScope).drawContent()
                // The gradient is drawn over the content only while the player is playing or
                // buffering; both flags are read as Boolean state values.
                if ((player.playingState as ObservableState<*>).value as Boolean ||
                    (player.bufferingState as ObservableState<*>).value as Boolean
                ) {
                    Draw.drawRect(p1, gradient, 0L, 0L, 0.0f, null, 126)
                }
                return Unit
            }

            22 -> {
                val viewModel = capture1 as GroupEditViewModel
                val context = capture2 as Context
                val uri = p1 as Uri?
                var file: File? = null
                if (uri != null) {
                    // Copies the picked image into a temp file; stays null if it can't be opened or copied
                    file = try {
                        val tempFile = File.createTempFile("group_img_", ".jpg", context.cacheDir)
                        context.contentResolver.openInputStream(uri)?.use { input ->
                            FileOutputStream(Objects.requireNonNull(tempFile)).use { output ->
                                input.copyTo(output)
                            }
                            tempFile
                        }
                    } catch (ignored: Throwable) {
                        null
                    }
                }
                // selectedImage is updated on every call: with null when no uri was picked or the
                // copy failed, so a cancelled pick also writes null.
                viewModel.selectedImage.update(file)
                return Unit
            }

            23 -> {
                val scrollTarget = capture1 as ScrollbarDrawer
                val node = capture2 as ScrollContainerNode
                val packedOffset = (p1 as PackedOffset).packed
                // Flips the packed offset's sign when reverseDirection is set, so a delta of 10
                // becomes -10 before one axis is taken out.
                val signedNumerator = OffsetMath.times(if (node.reverseDirection) -1.0f else 1.0f, packedOffset)
                // Vertical scrolling uses the low 32 bits of the packed offset, horizontal the high ones
                val delta = (if (node.orientation == ScrollAxis.Vertical)
                    java.lang.Float.intBitsToFloat(
                        (signedNumerator and 0xffffffffL).toInt()
                    )
                else
                    java.lang.Float.intBitsToFloat(
                        (signedNumerator shr 32).toInt()
                    ))
                // Kind 0 converts the delta through the Scrollbar adapter's toScrollDelta and
                // dispatches it to the adapter's state. Every other kind calls scrollBy on a
                // ScrollAdapter directly.
                when (scrollTarget.kind) {
                    0 -> {
                        val adapter = scrollTarget.target as Scrollbar
                        ScrollEvents.dispatch(adapter.state, adapter.toScrollDelta(delta))
                    }
                    else -> {
                        val adapter = scrollTarget.target as ScrollAdapter
                        adapter.scrollBy(delta)
                    }
                }
                return Unit
            }

            24 -> {
                val viewModel = capture1 as SettingsViewModel
                val dialogVisible = capture2 as SettableState<Any?>
                val metaData = p1 as ImageMetaData
                val url = metaData.url
                // Starts the request for the image url and keeps its handle in the view model's
                // disposables. The dialog is hidden right away, without waiting for the result.
                viewModel.repository
                    .api
                    .request(JsonTransformer(url, 7))
                    .transform(StreamTransformers.MAIN)
                    .listen(ResultMapper(viewModel, 17), EventDispatcherAdapter(viewModel, 20))
                    .also { viewModel.disposables().add(it) }
                dialogVisible.setValue(false)
                return Unit
            }

            25 -> {
                val field = capture1 as ProfileField
                val viewModel = capture2 as SettingsViewModel
                val value = p1 as String
                // Ordinals 0 to 5 each write the value into their own input state and then save
                // the profile. Any other ordinal calls Exhaustiveness.fail and returns null.
                when (field.ordinal) {
                    0 -> { (viewModel.firstFieldInput as ObservableState<String>).value = value; viewModel.saveProfile() }
                    1 -> { (viewModel.secondFieldInput as ObservableState<String>).value = value; viewModel.saveProfile() }
                    2 -> { (viewModel.thirdFieldInput as ObservableState<String>).value = value; viewModel.saveProfile() }
                    3 -> { (viewModel.fourthFieldInput as ObservableState<String>).value = value; viewModel.saveProfile() }
                    4 -> { (viewModel.fifthFieldInput as ObservableState<String>).value = value; viewModel.saveProfile() }
                    5 -> { (viewModel.sixthFieldInput as ObservableState<String>).value = value; viewModel.saveProfile() }
                    else -> {
                        Exhaustiveness.fail()
                        return null
                    }
                }
                return Unit
            }

            26 -> {
                val loader = capture1 as EmojiGroupLoader
                val section = capture2 as FieldState
                val item = p1 as EmojiItem
                val lottieUrl = item.lottieUrl
                val variant = section.kind
                // Mapped kinds 1 and 2 pass the Lottie url to onLottieClick, and 3 passes the
                // static image url with its detail to onImageClick. A null url or a null handler
                // skips the call, and any other mapping calls Exhaustiveness.fail and returns
                // null.
                when (EmojiKindMapping.`$EnumSwitchMapping$0`[variant.ordinal]) {
                    1, 2 -> {
                        if (lottieUrl != null) loader.onLottieClick?.invoke(lottieUrl)
                    }
                    3 -> {
                        val staticUrl = item.imageUrl
                        if (staticUrl != null) loader.onImageClick?.invoke(staticUrl, item.detail)
                    }
                    else -> {
                        Exhaustiveness.fail()
                        return null
                    }
                }
                return Unit
            }

            27 -> {
                val capturedList = capture1 as FieldState
                val onFormatChange = capture2 as Function1<Any?, Any?>
                val lazyListScope = p1 as SectionListScope
                val sections = capturedList.sections
                // No key function is supplied here, unlike the keyed lists in branches 11 and 28.
                lazyListScope.items(
                    sections.size,
                    null,
                    ContentTypeLambda(10, sections),
                    ContentLambda(
                        ListItemRenderer(sections, capturedList, onFormatChange, 1),
                        true,
                        -1117249557
                    )
                )
                return Unit
            }

            28 -> {
                val holder = capture1 as ListHolder
                val sourceSelector = capture2 as SourceSelector
                val lazyListScope = p1 as ItemListScope
                // holder.value is read once, so the item count, key, content type and renderer all
                // use the same list instance.
                val value = holder.value as List<*>
                val keySelector = IdSelectorLambda(5)
                lazyListScope.items(
                    value.size,
                    KeyLambda(12, keySelector, value),
                    ContentTypeLambda(11, value),
                    ContentLambda(ListItemRenderer2(value, sourceSelector, 1), true, 802480018)
                )
                return Unit
            }

            else -> {
                val activeState = capture1 as ListHolder
                val filterState = capture2 as FilterSelector
                val lazyListScope = p1 as ItemListScope
                val list = activeState.value as List<*>
                // Fallback for every other caseIndex. Like branch 27, no key function is supplied;
                // filterState goes to ListItemRenderer2.
                lazyListScope.items(
                    list.size,
                    null,
                    ContentTypeLambda(12, list),
                    ContentLambda(ListItemRenderer2(list, filterState, 2), true, 802480018)
                )
                return Unit
            }
        }
    }
}
