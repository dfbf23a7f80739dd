/*
 * Packs five untyped values and a case number into one no-argument callback. invoke casts the five
 * slots to the types the chosen case expects and runs that case's action: an in-app review
 * request, report or comment submission, hover reset, reward sending, microphone permission
 * checks, a scroll request, a question request or a radio pick. The secondary constructors only
 * map differently ordered arguments onto the same five slots. A caller must therefore pass values
 * whose types match the case it selects, or the casts throw ClassCastException. Cases that start
 * network work add the subscription to a disposable container and return at once, and every case
 * returns Unit.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel
import java.util.Locale

/**
 * Runs one of several UI actions, selected by [caseIndex], on the captured values.
 */
class ActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {

    /**
     * Builds case 9. The context goes to first, the keyboard to second, the input state to third,
     * the empty-input flag to fourth and the channel to fifth, matching the casts in that case.
     */
    constructor(
        keyboard: KeyboardController?,
        channel: EventChannel,
        context: Context,
        inputState: MutableState2<Any?>,
        emptyInputState: MutableState2<Any?>,
    ) : this(context, keyboard, inputState, emptyInputState, channel, 9)

    /**
     * Takes the third slot after the fifth, typed as MutableState2, and stores each argument under
     * its own name, so only the parameter order differs from the primary constructor.
     */
    constructor(
        first: Any?,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        third: MutableState2<Any?>,
        caseIndex: Int,
    ) : this(first, second, third, fourth, fifth, caseIndex)

    // The flag only selects this argument order.
    constructor(
        first: Any?,
        third: Any?,
        fourth: Any?,
        second: Any?,
        fifth: Any?,
        caseIndex: Int,
        reordered: Boolean,
    ) : this(first, second, third, fourth, fifth, caseIndex)

    /**
     * Each branch casts only the slots it uses, so a wrong type in a used slot throws before that
     * branch changes any state. Any caseIndex outside 0 to 9, including a negative one, falls to
     * the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (caseIndex) {
        // The review flag is set first, so it becomes true even when the context is not an
        // Activity and no review is requested.
        0 -> {
            val context = first as Context
            val scope = second as LaunchScope
            val reviewShown = third as MutableState2<Any?>
            val dialogPageTitle = fourth as MutableState2<Any?>
            val animationHelper = fifth as AnimationHelper
            reviewShown.value = true
            // Only an Activity context starts the review request; otherwise that part is skipped
            // but the coroutine below still launches.
            val activity = context as? Activity
            if (activity != null) {
                val application = activity.applicationContext
                // Falls back to the activity itself when its application context is null.
                val reviewClient = ReviewServiceClient(application ?: activity)
                val reviewManager = com.google.android.play.core.review.b(reviewClient)
                val client = reviewManager.a
                val logger = ReviewServiceClient.logger
                logger.log("requestInAppReview (%s)", client.packageName)
                val connection = client.connection
                val task: Task<Any?>
                // A null connection means the review service cannot be reached, so the task is
                // failed at once instead of posting a request.
                if (connection == null) {
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e(
                            "PlayCore",
                            PlayLogger.format(
                                logger.tag,
                                "Play Store app is either not installed or not the official version"
                            )
                        )
                    }
                    // The message uses error code -1. When the table has no entry for -1, the
                    // description part is empty; otherwise it is the table text followed by a
                    // parenthesized reference that ends with the code's name.
                    val errorMessages = ReviewErrorCodes.messages
                    val message = String.format(
                        Locale.getDefault(),
                        "Review Error(%d): %s",
                        -1,
                        if (!errorMessages.containsKey(-1)) ""
                        else errorMessages[-1] as String +
                            " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                            ReviewErrorCodes.names[-1] as String + ")"
                    )
                    task = Tasks.forException<Any?>(ReviewRequestException(Status(-1, message, null, null)))
                } else {
                    // One completion source is given to both wrappers, so whichever of them
                    // completes it ends the single task assigned below.
                    val source = TaskCompletionSource<Any?>()
                    val requestTask = RequestReviewTask(client, source, source)
                    val serviceCall = ServiceCallTask(connection, source, source, requestTask)
                    // The request runs through the connection's handler, so the task may still be
                    // pending when this branch returns.
                    connection.handler().post(serviceCall)
                    task = source.task
                }
                // The listener gets the review manager and activity and runs when the task
                // completes, whether it succeeded or failed.
                task.addOnCompleteListener(ReviewTaskListener(0, reviewManager, activity))
            }

            // Launched whether or not a review was requested; it carries the scope, the dialog
            // title state and the animation helper.
            Coroutines.launch(scope, null, SuspendBlock(scope, dialogPageTitle, animationHelper, null, 6), 3)
            Unit
        }

        // User and screen are read from their states before the text is checked; a blank
        // description skips the request but still closes the dialog.
        1 -> {
            val vm = first as ListViewModel
            val description = second as MutableState2<Any?>
            val reportUser = third as MutableState2<Any?>
            val reportScreen = fourth as MutableState2<Any?>
            val showReportDialog = fifth as MutableState2<Any?>
            val userId = (reportUser.value as ReportUser).userId
            val screen = reportScreen.value as ReportScreen
            // Trimming first makes whitespace-only input count as blank.
            val trimmed = (description.value as String).trim()
            if (!trimmed.isBlank()) {
                // The cast requires the view model's repository to be the default implementation.
                val repository = vm.reportRepository as DefaultReportRepository
                // The request runs on the io scheduler and reports back on the main thread; the
                // subscription is held in the view model's disposables.
                vm.disposables.add(
                    repository.reportService.api.submitReport(
                        ReportRequest(screen.screenId, screen.screenName, trimmed, 1)
                    )
                        .subscribeOn(AppSchedulers.io)
                        .observeOn(MainSchedulers.mainThread())
                        .subscribe(
                            ReportResultLambda(vm, userId, 1),
                            ReportErrorLambda(vm, 3),
                        )
                )
            }
            // Closes the dialog at once, without waiting for the report result.
            showReportDialog.value = false
            Unit
        }

        2 -> {
            val vm = first as BlogPostViewModel
            val onShowLoginDlg = second as AdTracker
            val userProfile = fourth as User
            val focusController = fifth as FocusController
            val sendCommentStatus = third as MutableState2<Any?> // Pair value
            // A logged-out user only gets the login prompt; focus, input and the pending status
            // stay untouched.
            if (!vm.isLoggedIn()) {
                // If not logged in, navigate to login screen
                onShowLoginDlg.showLogin(userProfile)
            } else {
                (focusController as FocusControllerImpl).clearFocus(8, true, true)
                // A null pending status means no reply is selected, so the comment is aimed at the
                // blog post itself.
                if ((sendCommentStatus.value as Pair<*, *>?) == null) {
                    vm.commentTarget = PostCommentTarget(vm.blogId)
                }

                val inputText = vm.inputText
                // Line endings are replaced in order: CRLF first, so "a\r\nb" becomes "a\nb"
                // rather than "a\n\nb", then any lone CR.
                val normalizedInsertComment = (inputText.value as String)
                    .replace("\r\n", "\n")
                    .replace("\r", "\n")
                    .trim()
                // Login is checked again here. Text that is empty after trimming sends nothing,
                // but the status is still cleared below.
                if (normalizedInsertComment.isNotEmpty() && vm.isLoggedIn()) {
                    // Stores the normalized text back into the input state before the request is
                    // built.
                    inputText.updateState(null, normalizedInsertComment)
                    val target = vm.commentTarget
                    // Any target other than the two known kinds yields null, and nothing is sent.
                    val blogId: String? = when (target) {
                        is PostCommentTarget -> target.blogId
                        is ReplyCommentTarget -> target.blogId
                        else -> null
                    }

                    if (blogId != null) {
                        val isReplyTarget = target is ReplyCommentTarget
                        val replyTo = if (isReplyTarget) (target as ReplyCommentTarget).replyUserId else null
                        val replyText = if (isReplyTarget) (target as ReplyCommentTarget).replyText else null
                        // A reply to the user's own comment is sent as a plain comment: reply user
                        // and text are passed as null, and isReply is false.
                        val isOwnComment = replyTo == vm.session.user.userId
                        val actionId = IdGenerator.newId()
                        // isReply needs a reply user that is not blank and is not the current
                        // user.
                        val isReply = replyTo != null && !replyTo.isBlank() && !isOwnComment
                        // Read but not used further.
                        val analyticsLazy = AnalyticsHolder.lazyInstance
                        // The event carries the same actionId and isReply that both result
                        // callbacks receive.
                        AnalyticsProvider.get().tracker?.logEvent(
                            "blog_comment_action",
                            mapOf(
                                "blog_id" to blogId,
                                "pending_id" to actionId,
                                "comment_type" to "text",
                                "is_reply" to isReply
                            ),
                            null,
                            "BlogAllCommentsViewModel.sendTextComment"
                        )

                        // Sending is flagged before subscribing; the success and error callbacks
                        // get the view model, blog id, action id and reply flag.
                        vm.setSending(true)
                        vm.disposables().add(
                            vm.blogRepository.source(vm.sourceFlag)
                                .postComment(
                                    blogId,
                                    if (isOwnComment) null else replyTo,
                                    if (isOwnComment) null else replyText,
                                    normalizedInsertComment
                                )
                                .observeOn(MainSchedulers.mainThread())
                                .subscribe(
                                    CommentResultLambda(0, vm, blogId, actionId, isReply),
                                    CommentResultLambda(1, vm, blogId, actionId, isReply)
                                )
                        )
                    }
                }
                // Clears the reply selection after every attempt by a logged-in user, even when
                // nothing was sent.
                sendCommentStatus.value = null
            }
            Unit
        }

        // Gathers the blog id, the session text, a painter and a pixel size, and passes them to
        // the callback.
        3 -> {
            val callback = first as Function4<Any?, Any?, Any?, Any?, Any?>
            val blog = second as BlogInfoWrapper
            val session = third as SessionItem
            val imageSlot = fourth as ImageSlot
            val density = fifth as DisplayDensity
            val blogId = blog.info.id
            val text = session.text
            val image = imageSlot.image
            // A painter is built only from a loaded image; a missing or unloaded image gives the
            // empty painter.
            val painter = if (image != null) {
                val loaded = if (image.isLoaded()) image else null
                if (loaded != null) Painters.fromImage(loaded, true) else PainterSpec.empty
            } else {
                PainterSpec.empty
            }
            // Read but not used further.
            val spacing = BlogDefaults.spacing
            // The last argument is 16 converted to pixels with the given density.
            callback.invoke(blogId, text, painter, density.toPixels(16.0f))
            Unit
        }

        4 -> {
            val isHover = first as BrowseState<Any?>
            val showHoverRow = second as MutableState2<Any?>
            val btnUp = third as MutableState2<Any?>
            val btnDown = fourth as MutableState2<Any?>
            val hoveredLineIndex1 = fifth as MutableState2<Any?>
            // The pressed state, hover row and hovered line are reset only when both the hover
            // value and the up-button flag are false; if either is true, nothing changes.
            if (!(isHover.value as Boolean) && !(btnUp.value as Boolean)) {
                btnDown.value = false
                showHoverRow.value = false
                hoveredLineIndex1.value = null
            }
            Unit
        }

        5 -> {
            val vm = first as BlogDetailViewModel
            val dialogState = second as MutableState2<Any?>
            val selectedBlogId = third as MutableState2<Any?>
            val selectedAmount = fourth as MutableState2<Any?>
            val pendingState = fifth as MutableState2<Any?>
            // A null selected blog id makes the whole case do nothing.
            val blogId = selectedBlogId.value as String?
            if (blogId != null) {
                val amount = (selectedAmount.value as Number).toInt()
                // Built before the checks but passed only to the success callback, so the dialog
                // states are reset only after a successful reward.
                val onRewarded = StateResetLambda(dialogState, pendingState, selectedBlogId, 1)
                val repository = vm.blogRepository
                // A busy view model or an amount of zero or less returns without any message.
                if (!vm.isBusy() && amount > 0) {
                    val flag = vm.sourceFlag()
                    val blog = repository.source(flag).findBlog(blogId)
                    // A blog that is not found still proceeds; a found blog is rejected when the
                    // view model excludes it.
                    if (blog == null || !vm.isExcluded(blog)) {
                        // A missing account counts as a zero balance. For example, a reward of 5
                        // with no account calls the insufficient-balance callback instead of
                        // sending.
                        val account = vm.userStore.state.current as UserAccount?
                        if ((account?.balance() ?: 0) < amount) {
                            vm.onInsufficientBalance.invoke()
                        } else {
                            // Loading is set before the request is made; the error callback
                            // handles a failed request.
                            vm.isLoading.updateState(null, true)
                            vm.disposables.add(
                                repository.sendReward(blogId, amount, vm.sourceFlag())
                                    .observeOn(MainSchedulers.mainThread())
                                    .subscribe(
                                        RewardSuccessLambda(vm, blogId, amount, onRewarded),
                                        ViewModelErrorLambda(vm, 8)
                                    )
                            )
                        }
                    }
                }
            }
            Unit
        }

        6 -> {
            val context = first as Context
            val requestPermission = second as SpeechRecognizerHelper
            val frameVm: MessageHost = fourth as ChatViewModel2
            val hasCameraPermission = fifth as PermissionLauncher
            val booleanValue = third as MutableState2<Any?>
            // A check result of 0 means the permission is granted. The recognizer is then
            // initialized, and a failed initialization shows a message through the host.
            if (Permissions.check(context, "android.permission.RECORD_AUDIO") == 0) {
                if (!requestPermission.initialize(context)) {
                    frameVm.showMessage(context.getString(com.valsania.englishradio.R.string.text_failed_to_initialize_mic))
                }
            } else {
                // Without the permission, the flag is set before the permission request is
                // launched.
                booleanValue.value = true
                hasCameraPermission.launch("android.permission.RECORD_AUDIO", null)
            }
            Unit
        }

        // Same flow as case 6, with a SearchViewModel as the message host.
        7 -> {
            val context = first as Context
            val requestPermission = second as SpeechRecognizerHelper
            val frameVm: MessageHost = fourth as SearchViewModel
            val hasCameraPermission = fifth as PermissionLauncher
            val booleanValue = third as MutableState2<Any?>
            if (Permissions.check(context, "android.permission.RECORD_AUDIO") == 0) {
                if (!requestPermission.initialize(context)) {
                    frameVm.showMessage(context.getString(com.valsania.englishradio.R.string.text_failed_to_initialize_mic))
                }
            } else {
                booleanValue.value = true
                hasCameraPermission.launch("android.permission.RECORD_AUDIO", null)
            }
            Unit
        }

        8 -> {
            val messages = first as List<*>
            val scope = second as LaunchScope
            val onBrowseScrollRequest = third as Function1<Any?, Any?>
            val scrollItems = fourth as List<*>
            val scrollLayoutManager = fifth as ListRow

            // Uses the first message whose source is a SessionItemSource; when none exists, the
            // scroll lambda receives a null id. Every element is cast to ChatMessage while
            // searching.
            val aiMessage = messages.firstOrNull { (it as ChatMessage).source is SessionItemSource } as ChatMessage?
            onBrowseScrollRequest.invoke(
                ScrollLambda(aiMessage?.id, scrollItems, scope, scrollLayoutManager, 10)
            )
            Unit
        }

        9 -> {
            val context = first as Context
            val client = second as KeyboardController?
            val optimalChannelName = third as MutableState2<Any?>
            val nodeId = fourth as MutableState2<Any?>
            val vm = fifth as EventChannel
            // Input that is empty after trimming sets the fourth state to true and sends nothing.
            if ((optimalChannelName.value as InputFieldValue).annotated.text.trim().isEmpty()) {
                nodeId.value = true
            } else {
                // The keyboard is hidden only when a controller was passed in.
                if (client != null) {
                    (client as KeyboardControllerImpl).hide()
                }

                val question = (optimalChannelName.value as InputFieldValue).annotated.text.trim()
                val disposables = vm.disposables
                val request = vm.questionService.ask(question)
                val mapper = EventMapperLambda(vm, 27)
                // The request is wrapped first by the mapper and then by the finishing action; the
                // subscription is added to the channel's disposables, and both result callbacks
                // get the context.
                val mapped = MappedSingle(request, mapper, 1)
                val finallyAction = EventActionLambda(vm, 17)
                disposables.add(
                    FinallySingle(mapped, finallyAction, 0).subscribe(
                        EventSuccessLambda(22, vm, context),
                        EventErrorLambda(23, vm, context, false)
                    )
                )
            }
            Unit
        }

        else -> {
            // A non-null pick code plays the pick with its card index and the entry's source; a
            // null code only opens the station without autoplay.
            val pickCode = first as String?
            val viewModel = second as RadioV2ViewModel
            val pick = third as ForYouPick
            val cardIndex = fourth as Int?
            val entry = fifth as RadioV2Entry
            // Read but not used further.
            val openPickTag = RADIO_V2_OPEN_PICK
            if (pickCode != null) {
                viewModel.playPick(
                    stationId = pick.stationId,
                    pickCode = pickCode,
                    cardIndex = cardIndex,
                    source = entry.source,
                )
            } else {
                viewModel.openStation(stationId = pick.stationId, autoPlay = false)
            }
            Unit
        }
    }

}
