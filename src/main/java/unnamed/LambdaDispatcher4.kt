/*
 * Packs many small callbacks into one function object. A constructor stores a kind number and up
 * to three arguments, and invoke() casts those arguments back to the types that kind expects and
 * runs the matching branch. Most branches are UI event handlers: they flip shared state holders,
 * start requests whose subscriptions are kept by the view model, or forward to a view model.
 * Others filter a certificate chain, copy styled text to the clipboard, or run a nested
 * composition with its state swapped for the duration. Callers must give each kind its arguments
 * in the right types and order, because every branch casts them without checking.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.util.Base64
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.valsania.englishradio.R
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.tls.CertificateChainCleaner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.exceptions.Exceptions

/**
 * kind picks the branch in invoke(), and any value outside 0..28 falls to the last branch. The
 * three arguments are stored as given and are only cast when invoke() runs, so a wrong type fails
 * there with ClassCastException and not at construction.
 */
public class LambdaDispatcher4 public constructor(
    @JvmField public val kind: Int,
    @JvmField public val firstArg: Any?,
    @JvmField public val secondArg: Any?,
    @JvmField public val thirdArg: Any?,
) : () -> Any? {

  /**
   * Builds kind 27 from the composer, block and reusables in that order. The marker parameter is
   * accepted but is never stored.
   */
  public constructor(
      composer: Composer,
      block: Preconditions2,
      reusables: ReusableState,
      marker: CompositionMarker,
  ) : this(27, composer, block, reusables)

  /**
   * Builds kind 12. The parameter order is swapped: certificates go to firstArg and the pinner to
   * secondArg, which matches the casts in branch 12.
   */
  public constructor(
      pinner: CertificatePinner,
      certificates: List<*>,
      hostname: String,
  ) : this(12, certificates, pinner, hostname)

  /**
   * Dispatches on kind. Each branch reads firstArg, secondArg and thirdArg in its own order.
   * Handler branches return Unit, while branches 0, 11, 12 and 18 return a computed value.
   */
  public override fun invoke(): Any? {
    when (kind) {
      0 ->  {
        val sections: List<RadioV2Section> = firstArg as List<RadioV2Section>
        val target: SectionSelection = secondArg as SectionSelection
        val page: RadioBrowseLoader = thirdArg as RadioBrowseLoader
        val targetId: String = target.sectionId
        val onSongClick: (Any) -> Unit = { song: Any ->
            page.onChartSong(song)
        }

        // Maps each section id to the id of its root section. The filter below uses it to find the
        // sections that hang under the selected one.
        val rootBySectionId: Map<String, String> = buildSectionTitles(sections)
        // Returns an empty list when no section has the requested id, so an unknown or stale
        // selection shows nothing instead of failing.
        val targetSection: RadioV2Section = sections.firstOrNull { it.id == targetId } ?: return emptyList<Any>()
        // Sections whose root is the selected section contribute their items first
        val relatedSections: List<RadioV2Section> = sections.filterTo(ArrayList()) { section: RadioV2Section ->
            rootBySectionId[section.id] == targetSection.id
        }
        val relatedItems = relatedSections.flatMapTo(ArrayList()) { section -> section.items }
        // The related items come first, followed by the selected section's own items. After they
        // become catalog entries wired to onSongClick, the result is capped at 100. For example,
        // two related sections with 60 items each plus 10 own items give 130 entries, of which the
        // first 100 are kept.
        return relatedItems.plus(targetSection.items).buildCatalogItems(null, onSongClick).take(100)
      }
      1 ->  {
        val scope: CoroutineScope = firstArg as CoroutineScope
        val isInitialSetupDone: SettableState<Any?> = secondArg as SettableState<Any?>
        val onEvent: ValueSource = thirdArg as ValueSource
        val mode: DelayMode = DelayMode.LATER
        // Check and set together make this a one-shot: only the first call while the flag is false
        // launches the coroutine, and later calls do nothing.
        if (!(isInitialSetupDone.value as Boolean)) {
          isInitialSetupDone.value = true
          CoroutineLauncher.launch(scope, null, ChatCoroutine(onEvent, mode, null, 5), 3)
        }
        return Unit
      }
      2 ->  {
        val isComplete: Ref.BooleanRef = firstArg as Ref.BooleanRef
        val subFlowDisposable: Ref.ObjectRef<*> = secondArg as Ref.ObjectRef<*>
        val compositeDisposable: CompositeDisposable = thirdArg as CompositeDisposable
        // The completion flag is set before the pending sub-subscription is handed to
        // compositeDisposable.d, so code that reads isComplete afterwards sees the finished state.
        isComplete.element = true
        val disposable: Subscription2? = subFlowDisposable.element as Subscription2?
        if (disposable != null) {
          compositeDisposable.delete(disposable)
        }
        return Unit
      }
      3 ->  {
        val cion: Waiter = firstArg as Waiter
        val data: SingleFlightGate = secondArg as SingleFlightGate
        val i: Ref.IntRef = thirdArg as Ref.IntRef
        // The waiter is released before the counter changes, whether or not the generation
        // matches.
        cion.release()
        val state: AtomicInteger = data.counter
        val expected: Int = i.element
        // Decrement only while the generation stored in bits 27..30 still matches
        do {
          val old: Int = state.get()
        } while (!state.compareAndSet(old, if ((old ushr 27 and 0xf) == expected) old - 1 else old))
        return Unit
      }
      4 ->  {
        val state: Ref2 = firstArg as Ref2
        val scope: CoroutineScope = secondArg as CoroutineScope
        val onExitApp: SettableState<Any?> = thirdArg as SettableState<Any?>
        // When the state is inactive, nothing is launched and onExitApp keeps its current value.
        if (state.isActive()) {
          CoroutineLauncher.launch(scope, null, DispatchSuspendLambda(state, null, 0), 3)
          onExitApp.value = false
        }
        return Unit
      }
      5 ->  {
        val blogComment: BlogCommentMetaData = firstArg as BlogCommentMetaData
        val clipboardManager: ClipboardHolder = secondArg as ClipboardHolder
        val hideReportCommentDialog: SettableState<Any?> = thirdArg as SettableState<Any?>
        // The dialog is hidden before the copy starts, so it closes even if building the clip
        // fails.
        hideReportCommentDialog.value = false
        // A voice comment has no text, so its duration is copied instead. A duration of "12" gives
        // "12 secs", and a null duration gives "0 secs". A null text comment copies an empty
        // string.
        val text: String = if (blogComment.type == ContentKind.VOICE) {
          (blogComment.duration ?: "0") + " secs"
        } else {
          blogComment.content ?: ""
        }
        var displayText: CharSequence = text
        val annotatedText = vn(text)
        val manager: ClipboardManager = (clipboardManager as af).a()
        val spans: List<*>? = annotatedText.c
        // Styled ranges travel with the clip as Base64-encoded span annotations
        if (!(spans ?: emptyList<Any>()).isEmpty()) {
          val spannable = SpannableString(displayText)
          val encoder = xba(19, false)
          encoder.b = Parcel.obtain()
          val ranges: List<*> = spans ?: emptyList<Any>()
          val size: Int = ranges.size
          for (index in 0 until size) {
            val range = ranges[index] as un
            val style = range.a as kr7
            val start: Int = range.b
            val end: Int = range.c
            (encoder.b as Parcel).recycle()
            encoder.b = Parcel.obtain()
            val color = style.a
            val background: Long = style.l
            val letterSpacing: Long = style.h
            val fontSize: Long = style.b
            val colorValue: Long = color.b()
            val unspecifiedColor: Long = Color.h
            // Each style field is written as a tag byte followed by its value, and only when it
            // differs from the unspecified value or is non-null. Fields left at their defaults add
            // nothing to the payload.
            if (colorValue != unspecifiedColor) {
              encoder.g(1.toByte())
              encoder.j(style.a.b())
            }
            val unspecifiedUnit: Long = z98.c
            if (!z98.a(fontSize, unspecifiedUnit)) {
              encoder.g(2.toByte())
              encoder.i(fontSize)
            }
            val weight = style.c
            if (weight != null) {
              encoder.g(3.toByte())
              val weightValue: Int = weight.a
              (encoder.b as Parcel).writeInt(weightValue)
            }
            val fontStyle = style.d
            if (fontStyle != null) {
              val styleValue: Int = fontStyle.a
              encoder.g(4.toByte())
              // Writes 1 only when styleValue is 1. Every other value, including 0, is written as
              // 0.
              encoder.g(if (styleValue == 0 || styleValue != 1) 0.toByte() else 1.toByte())
            }
            val synthesis = style.e
            if (synthesis != null) {
              val synthesisValue: Int = synthesis.a
              encoder.g(5.toByte())
              // Maps the stored value to a compact code: 0 becomes 0, 65535 becomes 1, 1 becomes
              // 2, 2 becomes 3, and anything else becomes 0.
              val synthesisCode: Int = if (synthesisValue != 0) {
                if (synthesisValue == 65535) {
                  1
                } else if (synthesisValue == 1) {
                  2
                } else if (synthesisValue == 2) {
                  3
                } else {
                  0
                }
              } else {
                0
              }
              encoder.g(synthesisCode.toByte())
            }
            val styleText: String? = style.g
            if (styleText != null) {
              encoder.g(6.toByte())
              (encoder.b as Parcel).writeString(styleText)
            }
            if (!z98.a(letterSpacing, unspecifiedUnit)) {
              encoder.g(7.toByte())
              encoder.i(letterSpacing)
            }
            val shift = style.i
            if (shift != null) {
              val shiftValue: Float = shift.a
              encoder.g(8.toByte())
              encoder.h(shiftValue)
            }
            val transform = style.j
            if (transform != null) {
              encoder.g(9.toByte())
              encoder.h(transform.a)
              encoder.h(transform.b)
            }
            if (background != unspecifiedColor) {
              encoder.g(10.toByte())
              encoder.j(background)
            }
            val decoration = style.m
            if (decoration != null) {
              encoder.g(11.toByte())
              val decorationValue: Int = decoration.a
              (encoder.b as Parcel).writeInt(decorationValue)
            }
            val shadow = style.n
            if (shadow != null) {
              encoder.g(12.toByte())
              encoder.j(shadow.a)
              val packedOffset: Long = shadow.b
              // The packed offset holds two floats, one in the upper 32 bits and one in the lower
              // 32 bits. Each half is reinterpreted bit for bit, not converted numerically.
              encoder.h(Float.fromBits((packedOffset shr 32).toInt()))
              encoder.h(Float.fromBits((0xffffffffL and packedOffset).toInt()))
              encoder.h(shadow.c)
            }
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and Base64 flag 0 is DEFAULT. The
            // annotation key names the span style class, and the value is the encoded parcel
            // bytes.
            spannable.setSpan(
                Annotation("androidx.compose.text.SpanStyle",
                    Base64.encodeToString((encoder.b as Parcel).marshall(), 0)),
                start, end, 33)
          }
          displayText = spannable
        }
        // Whether or not spans were added, the text goes on the clipboard through
        // ClipData.newPlainText.
        manager.setPrimaryClip(ClipData.newPlainText("plain text", displayText))
        return Unit
      }
      6 ->  {
        val blogPostViewModel: BlogPostViewModel = firstArg as BlogPostViewModel
        val adTracker: AdTracker = secondArg as AdTracker
        val zalnoTraLinks: User = thirdArg as User
        val ownerUserId: String = blogPostViewModel.getUserId()
        // A blank owner id skips the gift shop call entirely.
        if (!ownerUserId.isBlank()) adTracker.logZalnoTra(ownerUserId, zalnoTraLinks)
        return Unit
      }
      7 ->  {
        val actionMenu: CommentActionMenu = firstArg as CommentActionMenu
        val commentId: String = secondArg as String
        val comment: BlogCommentMetaData = thirdArg as BlogCommentMetaData
        // Packs the comment id with the comment's author id and name into one event for the menu's
        // user click handler.
        actionMenu.onUserClick(CommentEvent(commentId, comment.authorId, comment.authorName))
        return Unit
      }
      8 ->  {
        val actionMenu: CommentActionMenu = firstArg as CommentActionMenu
        val key: String = secondArg as String
        val commentId: String = thirdArg as String
        actionMenu.onActionSelect(key, commentId)
        return Unit
      }
      9 ->  {
        val viewModel: BlogBaseViewModel = firstArg as BlogBaseViewModel
        val adTracker: AdTracker = secondArg as AdTracker
        val zalnoTraLinks: User = thirdArg as User
        val gifterId: String = viewModel.session.user.id
        // Uses the signed-in user's id. A blank id means no session user, and no event is logged.
        if (!gifterId.isBlank()) adTracker.logZalnoTra(gifterId, zalnoTraLinks)
        return Unit
      }
      10 ->  {
        val commentId: SettableState<Any?> = firstArg as SettableState<Any?>
        val viewModel: BlogBaseViewModel = secondArg as BlogBaseViewModel
        val showSeamlessDeleteCommentsDialog: SettableState<Any?> = thirdArg as SettableState<Any?>
        val targetCommentId: String? = commentId.value as String?
        if (targetCommentId != null) {
          val listState = viewModel.listState
          if (listState != null) {
            val target: BlogInfoWrapper? = listState.itemsById[targetCommentId] as BlogInfoWrapper?
            if (target != null) {
              if (!viewModel.isOwnItem(target)) {
                viewModel.showPermissionError()
              } else {
                val disposables: CompositeDisposable = viewModel.disposables
                val deletion = viewModel.repository.delete(targetCommentId, viewModel.isPremium())
                val scheduler = AndroidSchedulers.mainThread()
                // On success, ItemAction kind 4 receives the view model and the target. Failures
                // go to ViewModelCallback kind 9.
                val onDeleted = ItemAction(4, viewModel, target)
                val onFailed = ViewModelCallback(viewModel, 9)
                val observer = vr0(0, onFailed, onDeleted)
                // A NullPointerException is rethrown unchanged. Any other throwable is passed to
                // Exceptions.throwIfFatal and RxJavaPlugins.onError and then thrown wrapped in a NullPointerException with the
                // original as its cause.
                try {
                  deletion.b(p61(observer, scheduler))
                } catch (e: NullPointerException) {
                  throw e
                } catch (e: Throwable) {
                  Exceptions.throwIfFatal(e)
                  RxJavaPlugins.onError(e)
                  val wrapped: Throwable = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                  wrapped.initCause(e)
                  throw wrapped
                }
                // The observer is added to the view model's disposables only after the subscribe
                // call returns without throwing.
                disposables.add(observer)
              }
            }
          }
        }
        // Both resets run on every path, including when nothing was deleted, so the dialog always
        // closes and the selection is cleared.
        showSeamlessDeleteCommentsDialog.value = false
        commentId.value = null
        return Unit
      }
      11 ->  {
        val coordinates: LayerHolderOwner = firstArg as LayerHolderOwner
        val layoutCoordinates: LayerHolder = secondArg as LayerHolder
        val localRect: lf = thirdArg as lf
        // A null rect from rectFor means there is nothing to bring into view, and the branch
        // returns null.
        val predefinedSong: CharRect? = LayerHolderOwner.rectFor(coordinates, layoutCoordinates, localRect)
        var relocationOffset: Any? = null
        if (predefinedSong != null) {
          val exactOffset: ScrollerState = coordinates.scrollState
          // A viewport size still equal to -1L means the scroller has not been placed. That case
          // is reported through the illegal-state helper.
          if (PointOps.sameSize(exactOffset.viewportSize, -1L)) {
            Preconditions3.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
          }
          // The rect is shifted by the destination offset that the scroll state computes from its
          // measured size, and the shifted rect is the result.
          relocationOffset = predefinedSong.translate(
              exactOffset.computeDestination(predefinedSong, exactOffset.measuredSize(), 0L) xor -0x7fffffff80000000L)
        }
        return relocationOffset
      }
      12 ->  {
        val hostname: CertificatePinner = secondArg as CertificatePinner
        var peerCertificates: List<Certificate> = firstArg as List<Certificate>
        val cleanedPeerCertificates: String = thirdArg as String
        val certificateChainCleaner: CertificateChainCleaner? = hostname.b
        // Without a chain cleaner, or when the cleaner returns null, the peer certificates are
        // used unchanged.
        if (certificateChainCleaner != null) {
          val baseResult: List<Certificate>? = certificateChainCleaner.a(cleanedPeerCertificates, peerCertificates)
          if (baseResult != null) peerCertificates = baseResult
        }
        // Every certificate is cast to X509Certificate, so a non-X.509 entry throws
        // ClassCastException.
        return peerCertificates.map { it as X509Certificate }
      }
      13 ->  {
        val errorCallback: KeyboardController? = firstArg as KeyboardController?
        val keyboardController: ErrorHandler = secondArg as ErrorHandler
        val email: SettableState<Any?> = keyboardController.emailState
        val password: SettableState<Any?> = keyboardController.passwordState
        val error: Context = thirdArg as Context
        if (errorCallback != null) (errorCallback as a22).a()
        // Checks run in a fixed order and stop at the first failure: empty email, then a password
        // shorter than minPasswordLength, then a confirmation that does not match. Only input that
        // passes all three is sent.
        if (((email as MutableState<Any?>).value as String).length == 0) {
          keyboardController.showError(error.getString(R.string.error_field_required))
        } else if (((password as MutableState<Any?>).value as String).length < keyboardController.minPasswordLength) {
          keyboardController.showError(error.getString(R.string.error_invalid_password))
        } else if (!(((password as MutableState<Any?>).value as String) == ((keyboardController.confirmPasswordState as MutableState<Any?>).value as String))) {
          keyboardController.showError(error.getString(R.string.error_mismatch_password))
        } else {
          val disposables: CompositeDisposable = keyboardController.disposables()
          val repository = keyboardController.repository
          val emailValue: String = (email as MutableState<Any?>).value as String
          val passwordValue: String = (password as MutableState<Any?>).value as String
          // The request is mapped through ObserverWrapper.MAPPER and then passed to f(AndroidSchedulers.mainThread()).
          // SubscribeAction 13 and FinallyAction 12 wrap it, and the resulting subscription is
          // stored in the controller's disposables.
          val request = (repository.client.service as AccountApi)
              .submit(PasswordRequest(emailValue, passwordValue, 0, false))
              .d(ObserverWrapper.MAPPER)
              .f(AndroidSchedulers.mainThread())
          val onSubscribe = SubscribeAction(keyboardController, 13)
          val subscribed = al7(request, onSubscribe, 1)
          val onFinally = FinallyAction(keyboardController, 12)
          disposables.add(zk7(subscribed, onFinally, 0).g(
              SuccessConsumer(keyboardController, 9),
              ContextErrorConsumer(7, keyboardController, error)))
        }
        return Unit
      }
      14 ->  {
        val chatInputHandler: (ActionLambda, PickerMode) -> Unit = firstArg as (ActionLambda, PickerMode) -> Unit
        val open: ActionLambda = secondArg as ActionLambda
        // Always opens the picker in ALLOW_IMAGE mode, whatever the caller would otherwise choose.
        chatInputHandler.invoke(open, PickerMode.ALLOW_IMAGE)
        return Unit
      }
      15 ->  {
        val errorCallback: KeyboardController? = firstArg as KeyboardController?
        val keyboardController: ChatViewModel = secondArg as ChatViewModel
        val voiceRecordingDialogVisible: SettableState<Any?> = thirdArg as SettableState<Any?>
        // The dialog is hidden first, then the optional callback runs, and only then does the
        // input mode switch to voice.
        voiceRecordingDialogVisible.value = false
        if (errorCallback != null) (errorCallback as a22).a()
        val type: MessageType = MessageType.VOICE
        keyboardController.inputModeFlow.k(null, type)
        return Unit
      }
      16 ->  {
        val chatViewModel: ChatViewModel = firstArg as ChatViewModel
        val onVoiceCancel: () -> Unit = secondArg as () -> Unit
        val isRecording: SettableState<Any?> = thirdArg as SettableState<Any?>
        val stopped: Boolean = false
        // Resets both the UI flag and the view model's recording flow, zeroes the amplitude, and
        // only then calls the cancel callback.
        isRecording.value = stopped
        chatViewModel.recordingFlow.k(null, stopped)
        chatViewModel.amplitudeFlow.k(null, 0.0)
        onVoiceCancel()
        return Unit
      }
      17 ->  {
        val onClick: () -> Unit = firstArg as () -> Unit
        val isPlaying: BrowseState<Any?> = secondArg as BrowseState<Any?>
        val showPlayerSheet: SettableState<Any?> = thirdArg as SettableState<Any?>
        // While playback is active, a tap opens the player sheet instead of running onClick.
        if (isPlaying.value as Boolean) {
          showPlayerSheet.value = true
        } else {
          onClick()
        }
        return Unit
      }
      18 ->  {
        val hostname: CertificatePinner = firstArg as CertificatePinner
        val unverifiedHandshake: Handshake = secondArg as Handshake
        val cleanedPeerCertificates: Address = thirdArg as Address
        // The non-null assertion throws when the pinner has no chain cleaner. Unlike branch 12,
        // the cleaner's result is returned as is, without a fallback to the raw list.
        val certificateChainCleaner: CertificateChainCleaner = hostname.b!!
        val peerCertificates: List<Certificate> = unverifiedHandshake.a()
        return certificateChainCleaner.a(cleanedPeerCertificates.h.d, peerCertificates)
      }
      19 ->  {
        val errorCallback: FilterableListViewModel = firstArg as FilterableListViewModel
        val followingToUnfollow: SettableState<Any?> = secondArg as SettableState<Any?>
        val showUnfollowDialog: SettableState<Any?> = thirdArg as SettableState<Any?>
        // The dialog closes even when no member was selected. Without a user id, no request is
        // sent and loading stays unchanged.
        val currentVal: ChatMember? = followingToUnfollow.value as ChatMember?
        val userId: String? = currentVal?.userId
        showUnfollowDialog.value = false
        if (userId != null) {
          errorCallback.setLoading(true)
          val disposables: CompositeDisposable = errorCallback.disposables
          val api = errorCallback.api
          val request = api.service().unfollow(userId)
          val mapper = ResponseMapper(api, 16)
          // On success, ScreenActionHandler2 kind 9 receives the view model and user id. Errors go
          // to ErrorHandlerAdapter kind 9.
          disposables.add(al7(request, mapper, 2).f(AndroidSchedulers.mainThread()).g(
              ScreenActionHandler2(9, errorCallback, userId),
              ErrorHandlerAdapter(errorCallback, 9)))
        }
        return Unit
      }
      20 ->  {
        val layoutCoordinates: ScrollerState = firstArg as ScrollerState
        val markSeen: AnimationController = secondArg as AnimationController
        val localRect: fo0 = thirdArg as fo0
        val requests = layoutCoordinates.pendingRequests
        // Resume queued requests from the newest one while their rects are already visible
        while (true) {
          val vector = requests.vector as sj5
          // Reads the count of queued requests. An empty queue ends the loop.
          var size: Int = vector.c
          if (size == 0) {
            break
          }
          if (size == 0) {
            throw NoSuchElementException("MutableVector is empty.")
            return null
          }
          size--
          val rect: CharRect? = (vector.a[size] as ScrollRequest).rectProvider.invoke() as CharRect?
          if (if (rect == null) false else !ScrollerState.isVisible(layoutCoordinates, rect, 0L, 0L, 3)) {
            break
          }
          val current = requests.vector as sj5
          (current.l(current.c - 1) as ScrollRequest).continuation.resumeWith(Result.success(Unit))
        }
        // Focus tracking stops once the focused rect is fully visible. Otherwise it stays on for
        // later passes.
        if (layoutCoordinates.trackingFocus) {
          val efficientFishingRod: CharRect? = layoutCoordinates.focusedRectProvider.invoke() as CharRect?
          if (efficientFishingRod != null && ScrollerState.isVisible(layoutCoordinates, efficientFishingRod, 0L, 0L, 3)) {
            layoutCoordinates.trackingFocus = false
          }
        }
        // The scroll delta is always recomputed for the given rect, even when no request was
        // resumed.
        markSeen.scrollDelta = layoutCoordinates.computeScrollDelta(localRect, 0L)
        return Unit
      }
      21 ->  {
        val state: PanelState = firstArg as PanelState
        val onComplete: SettableState<Any?> = secondArg as SettableState<Any?>
        val onError: SettableState<Any?> = thirdArg as SettableState<Any?>
        dm6.e(onComplete, false)
        val countsFlow = state.store.countsFlow
        var current: Any?
        do {
          current = countsFlow.value
        } while (!countsFlow.i(current, UiCounts.copyMasked(current as UiCounts, 0, 0, 0, 0, 0, 0, 0, 0, 0, 509)))
        // onError is set to true only after the counts update has succeeded.
        onError.value = true
        return Unit
      }
      22 ->  {
        val viewModel: PanelState = firstArg as PanelState
        val adTracker: AdTracker = secondArg as AdTracker
        val zalnoTraLinks: User = thirdArg as User
        // Logged-in users go straight to the editor in TEXT mode. Everyone else is sent to the
        // login requirement with the same links object.
        if (viewModel.sessionHolder.session.account.isLoggedIn()) adTracker.openEditor(true, null, zalnoTraLinks, Blog.TEXT)
        else adTracker.requireLogin(zalnoTraLinks)
        return Unit
      }
      23 ->  {
        val tracker: Tracker = firstArg as Tracker
        val isPlaying: BrowseState<Any?> = secondArg as BrowseState<Any?>
        val showFavoritesSheet: SettableState<Any?> = thirdArg as SettableState<Any?>
        // While playback is active, the sheet stays open and the tracker is not hidden.
        if (isPlaying.value as Boolean) return Unit
        showFavoritesSheet.value = false
        tracker.hide()
        return Unit
      }
      24 ->  {
        val adTracker: AdTracker = firstArg as AdTracker
        val viewModel: ProfileViewModel = secondArg as ProfileViewModel
        val zalnoTraLinks: User = thirdArg as User
        // Opens the profile for the user shown on the page, not necessarily the signed-in user.
        val pageUserId = viewModel.pageState.currentUserId()
        adTracker.openProfile(pageUserId, zalnoTraLinks)
        return Unit
      }
      25 ->  {
        val viewModel: ProfileViewModel = firstArg as ProfileViewModel
        val targetUserId: SettableState<Any?> = secondArg as SettableState<Any?>
        val resetShowUnfollowDialog: SettableState<Any?> = thirdArg as SettableState<Any?>
        // Clears the dialog flag, then shows loading in both the dialog state and the view model
        // before the fetch starts.
        targetUserId.value = false
        val loading: Boolean = true
        resetShowUnfollowDialog.value = loading
        (viewModel.loadingState as MutableState<Any?>).value = loading
        // FilterOp(1) is fetched and mapped with Mapper.RESULT. ResultConsumer 18 and
        // FailureConsumer 20 handle the outcomes, and the subscription is kept in the view model's
        // disposables.
        val disposable: Subscription2 = viewModel.repository.api.fetch(FilterOp(1))
            .d(Mapper.RESULT)
            .g(ResultConsumer(viewModel, 18), FailureConsumer(viewModel, 20))
        viewModel.disposables().a(disposable)
        return Unit
      }
      26 ->  {
        val onOpenPlayer: () -> Unit = firstArg as () -> Unit
        val network: ForYouViewModel = secondArg as ForYouViewModel
        val onPlay: ForYouPick = thirdArg as ForYouPick
        // The player is opened before playback starts. The pick is played with every optional
        // setting left null.
        onOpenPlayer()
        network.playWithOptions(onPlay, null, null, null, null)
        return Unit
      }
      27 -> {
        val composer: Composer = firstArg as Composer
        val block: Preconditions2 = secondArg as Preconditions2
        val reusables: ReusableState = thirdArg as ReusableState
        val holder = composer.M
        // Each saved field is restored in a finally block, innermost first, so composer and holder
        // return to their earlier state even if composer.I throws.
        val previousBlock = holder.b
        // Runs the nested composition with swapped state and restores everything afterwards
        try {
          holder.b = block
          val previousReusables = composer.G
          val previousIndices = composer.o
          val previousPending = composer.v
          // The indices and pending fields are cleared for the nested run, so it cannot see the
          // outer composition's entries.
          composer.o = null
          composer.v = null
          try {
            composer.G = reusables
            val previousFlag: Boolean = holder.e
            try {
              holder.e = false
              composer.I(null, null)
            } finally {
              holder.e = previousFlag
            }
          } finally {
            composer.G = previousReusables
            composer.o = previousIndices
            composer.v = previousPending
          }
        } finally {
          holder.b = previousBlock
        }
        return Unit
      }
      28 -> {
        val settings: RecentlyPlayedSettings = firstArg as RecentlyPlayedSettings
        val mode: ThemeMode = secondArg as ThemeMode
        val showThemeSheet: SettableState<Any?> = thirdArg as SettableState<Any?>
        // The flow is updated first for immediate UI effect, then the mode key is stored under
        // app_theme_mode, and only then is the sheet hidden.
        settings.themeModeFlow.k(null, mode)
        settings.preferences.put("app_theme_mode", mode.key)
        showThemeSheet.value = false
        return Unit
      }
      else -> {
        // Handles kind 28's counterpart for language and also every kind above 28. It publishes
        // the code, stores it under app_language, sets the locale settings, passes it to xp.j
        // through mp4.a, and finally hides the sheet.
        val settings: RecentlyPlayedSettings = firstArg as RecentlyPlayedSettings
        val code: String = secondArg as String
        val showLanguageSheet: SettableState<Any?> = thirdArg as SettableState<Any?>
        settings.languageFlow.k(null, code)
        settings.preferences.put("app_language", code)
        settings.localeSettings.languageCode = code
        xp.j(mp4.a(code))
        showLanguageSheet.value = false
        return Unit
      }
    }
  }
}
