/*
 * Bundles many unrelated UI actions into one callable object. The constructor stores a case number
 * and four untyped arguments. invoke switches on that number, casts the arguments back to the
 * types the chosen case expects and runs that case. The secondary constructors fix the argument
 * order for case 4, case 1 and the list-scroll cases. Most cases clear a dialog or state flag and
 * then start an asynchronous request. That request's results are observed on the main scheduler,
 * and its subscription is added to the view model's disposables. Case 14 builds a second
 * dispatcher with case 15 and hands it to the view model to run after loading.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.media3.exoplayer.ExoPlayer
import com.valsania.englishradio.R
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Each case reads primary, tertiary, quaternary and secondary in whatever role it needs. If the
 * case number and the argument types do not match, invoke fails with a ClassCastException;
 * construction does not check them.
 */
class ActionDispatcher3(
    val caseIndex: Int,
    val primary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val secondary: Any?
) : Function0<Any?> {

    /**
     * Places the menu in primary, second in tertiary, comment in quaternary and first in
     * secondary, matching the casts in case 4.
     */
    constructor(menu: CommentActionMenu, first: String, second: String, comment: BlogCommentMetaData) :
        this(4, menu, second, comment, first)

    /**
     * Used for the scroll cases, where key goes to secondary, target to primary, scope to tertiary
     * and listState to quaternary; the caller picks caseIndex.
     */
    constructor(key: String?, target: Any?, scope: CoroutineScope, listState: ListRow, caseIndex: Int) :
        this(caseIndex, target, scope, listState, key)

    /**
     * Fixes case 1: loader goes to primary, the item-loading lambda to tertiary, liveData to
     * quaternary and the cache key to secondary.
     */
    constructor(loadItems: () -> Any?, loader: RadioBrowseLoader, key: String, liveData: CatalogLiveData) :
        this(1, loader, loadItems, liveData, key)

    /**
     * Returns a list of browse nodes for case 0 and Unit for every other case.
     */
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val loader = primary as RadioBrowseLoader
                val request = tertiary as SectionRequest
                val result = quaternary as CachedPickResult
                val url = secondary as String

                // findStation may return null, and a null station turns off the root node below.
                val reader = loader.getMetadataReader()
                val sourceId = request.sourceId
                val station = (reader as StationStore).findStation(sourceId)
                val sourceKey = request.sourceKey
                // Each cached entry is reduced to its id, title and publication date, so the later
                // steps work on plain values.
                val items = result.items.map { SectionItem(it.id(), it.title(), it.publishedAt()) }

                // The root node appears only for a known station whose content type is not HTML
                // and whose play mode is not podcast-only.
                val showRoot = station != null &&
                    station.contentType() != HtmlKind.HTML &&
                    station.playMode() != PodcastKind.PODCAST_ONLY
                val labels = loader.buildFyLabels()
                // Applied to sourceId to decide the root node's openOnTap flag.
                val openCheck = ScreenActionHandler2(loader, 1)

                val rootNodes: List<BrowseNode> = if (showRoot) {
                    listOf(
                        BrowseNode(
                            SectionTarget(sourceId),
                            labels.title,
                            labels.subtitle,
                            url,
                            openOnTap = openCheck.invoke(sourceId) as Boolean
                        )
                    )
                } else {
                    emptyList()
                }

                // Duplicate ids keep their first occurrence, then the list is capped at 100 nodes.
                // For example, 130 entries with 10 repeated ids give 120 unique ones, of which the
                // first 100 are kept.
                val itemNodes = items.distinctBy { it.id }.take(100).map { item ->
                    val target = ItemTarget(sourceId, sourceKey, item.id)
                    // Use the pattern's date group, otherwise cut the timestamp at 'T' and then at a space
                    val date = item.date?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
                        BrowseHelpers.datePattern.find(text)?.groupValues?.get(1)
                            ?: text.substringBefore('T').substringBefore(' ')
                    }
                    // A blank or missing date becomes null. Without a pattern match, text such as
                    // 12T34 falls back to 12.
                    BrowseNode(target, item.title, date, url)
                }

                // The root node, when present, always comes before the item nodes.
                rootNodes + itemNodes
            }

            1 -> {
                val loadItems = tertiary as () -> Any?
                val loader = primary as RadioBrowseLoader
                val key = secondary as String
                val liveData = quaternary as CatalogLiveData

                // The lambda's result is cast to a List, so a non-list value fails here.
                val items = loadItems.invoke() as List<*>
                val urls = BrowseHelpers.collectUrls(items).toSet()
                val cache = loader.listCache
                // An empty URL set removes the key instead of storing an empty set, so the cache
                // only keeps keys with at least one URL. toSet collapses repeated URLs.
                if (urls.isEmpty()) cache.remove(key) else cache.put(key, urls)

                // The live data receives the full item list even when the cache entry was removed.
                liveData.update(items)
                Unit
            }

            2 -> {
                val tracker = primary as AdTracker
                val viewModel = tertiary as ListViewModel
                val user = quaternary as User
                val dialogVisible = secondary as SettableState<Any?>

                // The id of the current UI state is recorded for the user before the dialog flag
                // is cleared.
                tracker.record(viewModel.uiState.current.id, user)
                dialogVisible.value = false
                Unit
            }

            3 -> {
                val viewModel = primary as BlogPostViewModel
                val amountState = tertiary as SettableState<Any?>
                val firstState = quaternary as SettableState<Any?>
                val secondState = secondary as SettableState<Any?>

                // The amount state must hold a Number. toInt truncates fractions, so 2.9 becomes
                // 2.
                val amount = (amountState.value as Number).toInt()
                val holder = RequestHolder(0, firstState, secondState)

                // Nothing is sent unless the login is active and the amount is positive; zero or
                // negative amounts just return Unit.
                if (viewModel.appState.login.isActive() && amount > 0) {
                    val user = viewModel.appState.userHolder.current as AppUser?
                    if ((user?.coins() ?: 0) < amount) {
                        viewModel.onInsufficientCoins.invoke()
                    } else {
                        // The busy flag is raised before the request starts. The success callback
                        // receives the amount and the holder with the two states.
                        viewModel.busyState.updateState(null, true)
                        val disposables = viewModel.disposables()
                        val repository = viewModel.repository
                        val anonymous = viewModel.anonymous
                        // The subscription is added to the view model's disposables, and results
                        // are delivered on the main scheduler.
                        disposables.add(
                            repository.sendReward(viewModel.postId, amount, anonymous)
                                .observeOn(UiSchedulers.main())
                                .subscribe(BlogCallbackA(viewModel, amount, holder, 4), BlogCallbackB(viewModel, 5))
                        )
                    }
                }
                Unit
            }

            4 -> {
                val menu = primary as CommentActionMenu
                val first = secondary as String
                val second = tertiary as String
                val comment = quaternary as BlogCommentMetaData

                // The selection carries the two strings in constructor order plus the comment's
                // id.
                menu.onCommentSelected.invoke(CommentSelection(first, second, comment.commentId))
                Unit
            }

            5 -> {
                val player = primary as ExoPlayer
                val draggingState = tertiary as SettableState<Any?>
                val duration = quaternary as TimeHolder
                val fraction = secondary as MutableFloatValue

                // The dragging flag is cleared before seeking.
                draggingState.value = false
                // The seek target is the fraction times the duration. For example, 0.25 of a
                // 240000 ms duration gives 60000 ms. A zero or negative duration seeks to 0.
                val position: Long = if (duration.durationMs() > 0L) {
                    val total = duration.durationMs().toFloat()
                    (fraction.floatValue() * total).toLong()
                } else {
                    0L
                }

                (player as PlayerEngine).seekToPosition(5, position.coerceAtLeast(0L))
                Unit
            }

            6 -> {
                val keyboard = primary as KeyboardController?
                val focusHelper = tertiary as ResultCallbackHelper
                val navigator = quaternary as ScreenNavigator

                (secondary as SettableState<Any?>).value = true
                // The secondary state is set to true first. A null keyboard controller only skips
                // the hide step.
                if (keyboard != null) {
                    (keyboard as KeyboardControllerImpl).hide()
                }

                // The helper is dismissed before navigateUp leaves the screen.
                ResultCallbackHelper.dismiss(focusHelper)
                navigator.navigateUp()
                Unit
            }

            7 -> {
                val viewModel = primary as ChatViewModel2
                val memberState = tertiary as SettableState<Any?>
                val dialogVisible = quaternary as SettableState<Any?>
                val textState = secondary as SettableState<Any?>

                // A missing member leaves memberId null. In that case only the dialog is closed
                // and nothing is submitted.
                val memberId = (memberState.value as ChatMember?)?.userId
                dialogVisible.value = false

                if (memberId != null) {
                    val text = textState.value as String
                    // Loading is set before the submit. The success callback receives the text and
                    // the member id.
                    viewModel.setLoading(true)
                    val subscriptions = viewModel.subscriptions
                    val dataSource = viewModel.dataSource
                    subscriptions.add(
                        dataSource.api().submit(memberId, text)
                            .observeOn(UiSchedulers.main())
                            .subscribe(ChatCallbackA(10, viewModel, text, memberId), ChatCallbackB(viewModel, 13))
                    )
                }
                Unit
            }

            8 -> {
                val dialogVisible = primary as SettableState<Any?>
                val context = tertiary as Context
                val launcher = quaternary as ImageState
                val photoUri = secondary as SettableState<Any?>

                dialogVisible.value = false
                // The timestamp gives each capture its own cache file, so a later capture does not
                // overwrite an earlier one.
                val file = File(context.cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
                // The authority is the package name plus .fileprovider. getUriForFile throws
                // unless a provider with that authority is declared.
                val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

                // The URI is stored in state before the launcher runs.
                photoUri.value = uri
                launcher.launch(uri, null)
                Unit
            }

            9 -> {
                val viewModel = primary as RewardedAdManager
                val gift = tertiary as GiftOption
                val dialogVisible = quaternary as SettableState<Any?>
                val messageState = secondary as SettableState<Any?>

                dialogVisible.value = false
                // The message is trimmed, so input made only of whitespace becomes empty.
                val message = (messageState.value as TextInputValue).content.text.trim()
                val user = viewModel.appState.userHolder.current as AppUser?
                if (user != null) {
                    // The price is a string parsed for the comparison. For example, 50 coins
                    // against a price of 80 shows the not-enough-coins text and sends nothing.
                    if (user.coins() < NumberParsing.parseInt(gift.price)) {
                        val text = viewModel.application.applicationContext
                            .getString(R.string.text_notenoughcoins)
                        viewModel.showMessage(text)
                    } else {
                        val disposables = viewModel.disposables()
                        val repository = viewModel.repository as ChatLocalStore
                        val targetId = viewModel.targetId
                        val giftId = gift.id
                        val client = repository.giftApi.client

                        // The call's result is parsed, then passed to a step that holds the
                        // client, gift id, message and target id, and the outcome is observed on
                        // the main scheduler.
                        val request = client.call(ValueCallback(0))
                            .transform(Mapper.parseResult)
                            .transform(ApiCallback(19, client, giftId, message, targetId))
                            .observeOn(UiSchedulers.main())
                        // The request is wrapped with a view-model action and then with a
                        // finishing action. The success handler also receives the gift.
                        val started = ValueRequest(request, ViewModelAction(viewModel, 21), 1)
                        val finishing = FinallyAction(viewModel, 6)

                        disposables.add(
                            ActionRequest(started, finishing, 0)
                                .subscribe(GiftResultHandler(16, viewModel, gift), ChatCallbackB(viewModel, 20))
                        )
                    }
                }
                Unit
            }

            10 -> {
                val key = secondary as String?
                val entries = primary as List<ChatEntry>
                val scope = tertiary as CoroutineScope
                val listState = quaternary as ListRow

                // A null key means there is nothing to scroll to.
                if (key != null) {
                    // Reversing, removing duplicate ids and reversing back keeps the last
                    // occurrence of each id, in the original order. For example, ids a,b,a,c
                    // become b,a,c, so key a is at index 1.
                    val index = entries.asReversed()
                        .distinctBy { it.id }
                        .asReversed()
                        .indexOfFirst { it.id == key }

                    // A key absent from the list launches no scroll.
                    if (index >= 0) {
                        CoroutineLauncher.launch(scope, null, ListScrollBlock(listState, index, null, 1), 3)
                    }
                }
                Unit
            }

            11 -> {
                val viewModel = primary as PreferenceState
                val dialogVisible = tertiary as SettableState<Any?>
                val confirmed = quaternary as SettableState<Any?>
                val passwordState = secondary as SettableState<Any?>

                // The dialog closes and the confirmed flag is set before any check, so both happen
                // even when the group id is blank.
                dialogVisible.value = false
                confirmed.value = true
                val password = passwordState.value as String

                val groupId = viewModel.groupId
                // A blank group id skips the request with no message, while a blank password only
                // shows the message.
                if (groupId.isNotBlank()) {
                    if (password.isBlank()) {
                        viewModel.showMessage("Password is required to dismiss group")
                    } else {
                        viewModel.setLoading(true)
                        val subscriptions = viewModel.subscriptions
                        val remote = viewModel.groupRepository.remote

                        // The request carries the group id and password. It is subscribed on the
                        // io scheduler and observed on the main scheduler.
                        val request = remote.client.call(ChatChunk(groupId, password, 3, false))
                            .transform(GroupMappers.checkResult)
                        val delegate = TaggedDelegate(19, remote, groupId)

                        subscriptions.add(
                            ValueRequest(request, delegate, 2)
                                .subscribeOn(WorkSchedulers.io)
                                .observeOn(UiSchedulers.main())
                                .subscribe(PrefCallbackA(viewModel, 0), PrefCallbackB(viewModel, 0))
                        )
                    }
                }

                // The password state is cleared on every path, including when validation stops the
                // request.
                passwordState.value = ""
                Unit
            }

            12 -> {
                val start = primary as Float?
                val range = tertiary as AnimatedRange
                val end = quaternary as Float?
                val converter = secondary as ValueConverter

                // The animation is rebuilt only when either bound changed, so equal bounds leave
                // the current animation untouched. Null bounds take part in the same equality
                // check.
                if (start != range.start || end != range.end) {
                    range.start = start
                    range.end = end
                    range.animation = Sampler(converter, ResultFactory.defaultSpec, start, end, null)
                    (range.state.running as ObservableState<Any?>).value = true
                    range.completed = false
                    range.needsUpdate = true
                }
                Unit
            }

            13 -> {
                val product = primary as VipProductUi
                val manager = tertiary as VipIapManager
                val billing = manager.billing
                val activity = quaternary as Activity
                val holder = secondary as ManagerHolder

                // With a current plan, existing purchases of type subs are queried; without one,
                // product details are requested instead.
                if (product.currentPlan != null) {
                    val listener = DispatchTask2(13, manager, activity, holder)
                    val task = QueryPurchasesTask(billing, listener, "subs")
                    val timeout = BillingRunnable(29, billing, listener)

                    // The handler uses the calling thread's looper when it has one, and otherwise
                    // the billing UI handler.
                    val handler = if (Looper.myLooper() == null) {
                        billing.uiHandler
                    } else {
                        Handler(Looper.myLooper()!!)
                    }

                    // The query gets a 30000 ms timeout. When executeAsync returns null, the
                    // timeout result is logged and passed to the listener at once with empty
                    // results.
                    if (BillingConnection.executeAsync(task, 30000L, timeout, handler, billing.executor()) == null) {
                        val result = billing.timeoutResult()
                        billing.logResult(25, 9, result)
                        listener.onResult(result, EmptyResults.NONE)
                    }
                } else {
                    billing.queryProductDetails(holder, DispatchTask(11, manager, activity))
                }
                Unit
            }

            14 -> {
                val messages = primary as List<*>
                val viewModel = tertiary as ChatViewModel
                val scope = quaternary as CoroutineScope
                val listState = secondary as ListRow

                // Only the first message's id is used. An empty list gives null, which case 15
                // treats as nothing to scroll to.
                val messageId = (messages.firstOrNull() as ChatMessage2?)?.id
                // The scroll is deferred: a new dispatcher with case 15 is handed to the view
                // model to run after loading.
                viewModel.afterLoad(ActionDispatcher3(messageId, viewModel, scope, listState, 15))
                Unit
            }

            15 -> {
                val messageId = secondary as String?
                val viewModel = primary as ChatViewModel
                val scope = tertiary as CoroutineScope
                val listState = quaternary as ListRow

                if (messageId != null) {
                    // Messages are grouped by thread id and the last message of each group is
                    // kept, with groups in order of first appearance. For example, threads x,y,x
                    // give the last x message, then the last y message.
                    val latest = viewModel.messages()
                        .groupBy { it.threadId }
                        .values
                        .mapNotNull { it.lastOrNull() }

                    // The index is within this per-thread list, not within the full message list.
                    val index = latest.indexOfFirst { it.id == messageId }
                    if (index >= 0) {
                        CoroutineLauncher.launch(scope, null, ListPositionBlock(viewModel, index, listState, null), 3)
                    }
                }
                Unit
            }

            16 -> {
                val sheetState = primary as ValueSource
                val scope = tertiary as CoroutineScope
                val animator = quaternary as SheetAnimator
                val onDismiss = secondary as () -> Any?

                val current = (sheetState.anchoredState.currentValue as ObservableState<Any?>).value as SheetPosition
                // From Expanded, if a partially expanded anchor exists, the sheet steps down to it
                // and onDismiss is not called.
                if (current == SheetPosition.Expanded) {
                    val anchors = sheetState.anchoredState.anchors()
                    if (anchors.positions.containsKey(SheetPosition.PartiallyExpanded)) {
                        // Both coroutines are launched on the same scope, and the early return
                        // skips the dismissal path below.
                        CoroutineLauncher.launch(scope, null, SuspendBlock(animator, null, 16), 3)
                        CoroutineLauncher.launch(scope, null, ExpandBlock(sheetState, null, 0), 3)
                        return Unit
                    }
                }

                // Otherwise the sheet is moved with flag 1, and onDismiss is attached to the
                // launched job's completion.
                CoroutineLauncher.launch(scope, null, ExpandBlock(sheetState, null, 1), 3)
                    .invokeOnCompletion(CompletionCallback(3, onDismiss))
                Unit
            }

            17 -> {
                val sheetState = primary as ValueSource
                val drag = tertiary as Friction
                val fling = quaternary as Friction
                val settle = secondary as Friction
                // Replaces all three friction settings of the sheet state at once.
                sheetState.dragFriction = drag
                sheetState.flingFriction = fling
                sheetState.settleFriction = settle
                Unit
            }

            18 -> {
                val queryState = primary as SettableState<Any?>
                val viewModel = tertiary as ProgramViewModel
                val context = quaternary as Context
                val dialogVisible = secondary as SettableState<Any?>

                // A null query sends nothing, but the dialog is still closed below.
                val query = queryState.value as String?
                if (query != null) {
                    val disposables = viewModel.disposables()
                    val repository = viewModel.repository as ChatLocalStore
                    val api = repository.programApi

                    // The query goes through the program API client, is parsed and is observed on
                    // the main scheduler. The error handler also receives the context.
                    val request = (api.client as RestClient).send(ValueQuery(query, 9, false))
                        .transform(ResponseParsers.parseResponse)
                        .observeOn(UiSchedulers.main())
                    val started = ValueRequest(request, ManagerHolder(viewModel, 12), 1)
                    val finishing = ProgramFallback(viewModel, 0)

                    disposables.add(
                        ActionRequest(started, finishing, 0)
                            .subscribe(ProgramSuccess(viewModel, 17), ProgramError(13, viewModel, context))
                    )
                }

                dialogVisible.value = false
                Unit
            }

            else -> {
                val playerState = primary as SettableState<Any?>
                val playingState = tertiary as SettableState<Any?>
                val loadingState = quaternary as SettableState<Any?>
                val url = secondary as String

                // An existing player toggles between pause and start; a new one is created only
                // when none is stored.
                val current = playerState.value as MediaPlayer?
                if (current != null) {
                    // A player that is still preparing can't be toggled; the prepared handler starts it.
                    if (loadingState.value as Boolean) return Unit
                    if (playingState.value as Boolean) {
                        current.pause()
                        playingState.value = false
                    } else {
                        current.start()
                        playingState.value = true
                    }
                } else {
                    // The loading flag is raised before setup. The prepared and error handlers
                    // both receive the loading and playing states.
                    loadingState.value = true
                    val player = MediaPlayer()
                    val result = runCatching {
                        player.setDataSource(url)
                        player.setOnPreparedListener(PlayerPreparedHandler(1, loadingState, playingState))
                        player.setOnCompletionListener(PlayerCompletionHandler(playingState, 1))
                        player.setOnErrorListener(PlayerErrorHandler(1, loadingState, playingState))
                        // prepareAsync returns without waiting, and the player is stored only if
                        // every setup step before it succeeded.
                        player.prepareAsync()
                        playerState.value = player
                    }
                    // On any setup failure both flags are reset and the unstored player is
                    // released, with any failure from release ignored.
                    if (result.exceptionOrNull() != null) {
                        loadingState.value = false
                        playingState.value = false
                        runCatching { player.release() }
                    }
                }
                Unit
            }
        }
    }
}
