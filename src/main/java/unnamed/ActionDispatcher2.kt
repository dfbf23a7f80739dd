/*
 * Runs one of many unrelated actions against the single target and returns that action's result,
 * which is Unit when the action only has side effects. Each branch first casts target to the type
 * it expects, so a kind paired with the wrong target throws ClassCastException. Branches that
 * start background work build a reactive chain that runs on SchedulerPool.background, delivers on
 * the main thread scheduler, and registers the subscription in the owner's disposables. The two
 * largest branches decode images: kind 6 decodes a still bitmap with EXIF orientation and
 * size-based sampling, and kind 21 decodes an animated GIF.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.valsania.englishradio.R
import java.io.File
import java.io.IOException
import java.security.cert.X509Certificate
import java.util.Objects
import kotlin.jvm.internal.KTypeParameterBase
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.RangesKt
import kotlin.time.AbstractLongTimeSource
import okhttp3.Handshake
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection

/**
 * A no-argument function whose body is chosen by [kind]; [target] is the object the chosen action works on.
 */
class ActionDispatcher2(
    val target: Any?,
    val kind: Int
) : () -> Any? {
    /**
     * Every branch returns directly, so no kind falls through to the next one; any kind not
     * listed, including negative values, goes to the else branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val timeSource = target as AbstractLongTimeSource
                return AbstractLongTimeSource.a(timeSource)
            }
            1 -> {
                val route = target as ActionTarget
                TargetActions.perform(route)
                return Unit
            }
            2 -> {
                val response = target as ResponseSource
                return response.read()
            }
            3 -> {
                val vm = target as ListViewModel
                val items = vm.items
                val list = items.value as Iterable<ListItem>

                // Counts only items whose isNew flag is set, so an empty list also gives zero and
                // shows the no-new-messages text.
                val newCount = list.count { item ->
                    item.isNew
                }

                if (newCount <= 0) {
                    val appContext = AppComponentHolder.context()
                    vm.showMessage(appContext.getString(R.string.text_no_new_messages))
                } else {
                    (items.value as Iterable<ListItem>).forEach { item ->
                        item.isNew = false
                    }
                    // The items were changed in place, so the state is given a new list built from
                    // them rather than the same instance.
                    items.setState((items.value as Iterable<*>).toList())
                    // Queued pending items are dropped and any refreshRunnable already posted to
                    // vm.handler is cancelled before the repository work starts.
                    vm.pendingItems.clear()
                    vm.handler.removeCallbacks(vm.refreshRunnable)
                    val disposables = vm.disposables
                    val repository = vm.repository
                    val task: CompletableTask
                    // Without a session the repository is never called; an already-completed task
                    // is used so the observer's completion callback still runs.
                    if (!repository.hasSession()) {
                        task = CompletedTask.instance
                    } else {
                        val action = RepositoryAction(repository, 5)
                        val actionTask = ActionCompletable(action, 1)
                        val scheduler = SchedulerPool.background
                        Objects.requireNonNull(scheduler, "scheduler is null")
                        // The first repository action runs on the background scheduler and its
                        // completion is delivered on the main thread; the second repository action
                        // is chained to run after that.
                        val scheduled = ScheduledCompletable(actionTask, scheduler, 1)
                        val mainScheduler = MainThread.scheduler()
                        val observed = ScheduledCompletable(scheduled, mainScheduler, 0)
                        val finalAction = RepositoryAction(repository, 0)
                        task = ChainedCompletable(1, observed, finalAction)
                    }
                    val onComplete = CompleteAction(vm, 2)
                    val onError = ErrorConsumer(vm, 4)
                    // The observer takes the error consumer first and the completion action
                    // second, and it is added to vm.disposables so it can be disposed together
                    // with the view model's other subscriptions.
                    val observer = CallbackObserver(0, onError, onComplete)
                    task.subscribe(observer)
                    disposables.add(observer)
                }
                return Unit
            }
            4 -> {
                val viewModel = target as ProfileViewModel
                val profileSource = viewModel.profileState as MutableValueState
                // The cast to a non-null ProfileInfo throws if the state currently holds null.
                return profileSource.value as ProfileInfo
            }
            5 -> {
                val owner = target as ScreenOwner
                return owner
            }
            6 -> {
                val job = target as BitmapDecodeJob
                val options = BitmapFactory.Options()
                val request = job.options
                val data = job.source
                val source = data.source()
                val decodeResult = CatchingSource(source)
                val decoder = BufferedByteSource(decodeResult)
                // With inJustDecodeBounds the first decode only fills outWidth, outHeight,
                // outMimeType and outConfig and allocates no pixels; the flag is switched off
                // right after so that the final decode returns a bitmap.
                options.inJustDecodeBounds = true

                // Read only the image bounds first.
                val inputStream = decoder.peek()
                // This pass and the EXIF pass both read through decoder.peek(), and only the final
                // decode reads decoder itself, so that final decode must stay last.
                BitmapFactory.decodeStream(SourceInputStream(inputStream, 1), null, options)
                // Any exception held by decodeResult from the read is rethrown here instead of
                // continuing with missing bounds; the same check repeats after the EXIF pass and
                // after the final decode.
                if (decodeResult.exception != null) throw decodeResult.exception!!
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                // EXIF is read only when the bounds pass reported a mime type in
                // ExifUtils.supportedMimeTypes; every other image gets ExifData.NONE.
                val exifDecoder = if (outMimeType != null && ExifUtils.supportedMimeTypes.contains(outMimeType)) {
                    val fileDescriptor = SourceInputStream(decoder.peek(), 1)
                    val transformation = ExifSourceStream(fileDescriptor)
                    val exifReader = ExifReader(transformation)
                    val orientation = exifReader.orientation()
                    // This follows the standard EXIF orientation values: 2, 4, 5 and 7 are
                    // mirrored, 3 and 4 turn 180, 5 and 8 turn 270, and 6 and 7 turn 90. For
                    // example, orientation 7 gives flipped = true with 90 degrees.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotation = when (exifReader.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifData(flipped, rotation)
                } else {
                    ExifData.NONE
                }
                val degrees = exifDecoder.rotationDegrees
                val isFlipped = exifDecoder.isFlipped
                if (decodeResult.exception != null) throw decodeResult.exception!!
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                // The requested color space is applied only on API 26 and above; a null colorSpace
                // leaves the decoder default.
                if (sdkInt >= 26) {
                    val colorSpace = request.colorSpace
                    if (colorSpace != null) {
                        ColorSpaceCompat.apply(options, colorSpace)
                    }
                }
                val scalingValue = request.premultipliedAlpha
                val appContext = request.context
                val size = request.size
                options.inPremultiplied = scalingValue
                var config = request.config
                // A pending flip or rotation is drawn into a new bitmap created with the decoded
                // bitmap's config, and Bitmap.createBitmap rejects HARDWARE, so a null or hardware
                // config becomes ARGB_8888.
                if ((isFlipped || degrees > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // JPEG carries no alpha channel, so when the request allows it ARGB_8888 is
                // narrowed to RGB_565, which uses half the bytes per pixel.
                if (request.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose outConfig is RGBA_F16 keeps that config unless HARDWARE was
                // requested, so high-precision pixel data is not narrowed.
                options.inPreferredConfig = if (sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                    && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val originalSize = data.metadata()
                // A resource decoded at its original size is scaled by density in the same way as
                // resource loading. For example, inDensity 160 and a screen at 480 dpi give a 3x
                // bitmap.
                if (originalSize is ResourceMetadata && size == TargetSize.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = originalSize.density
                    options.inTargetDensity = appContext.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    if (outWidth > 0) {
                        val outHeight = options.outHeight
                        if (outHeight > 0) {
                            // For 90 or 270 degrees the source width and height are swapped, so
                            // the target size is compared against the image as it will appear
                            // after rotation.
                            val isRotated = degrees == 90 || degrees == 270
                            val srcWidth = if (isRotated) outHeight else outWidth
                            val srcHeight = if (isRotated) outWidth else outHeight
                            val scale = request.scale
                            val dstWidth = if (size == TargetSize.ORIGINAL) srcWidth else Dimensions.toPixels(size.width, scale)
                            val dstHeight = if (size == TargetSize.ORIGINAL) srcHeight else Dimensions.toPixels(size.height, scale)
                            // Each ratio is the integer division rounded down to a power of two.
                            // For example, a 4000x3000 source for a 1000x1000 target gives
                            // highestOneBit(4) = 4 and highestOneBit(3) = 2, so FILL samples by 2
                            // and FIT by 4.
                            val widthRatio = Integer.highestOneBit(srcWidth / dstWidth)
                            val heightRatio = Integer.highestOneBit(srcHeight / dstHeight)
                            val ratioUnit = when (scale) {
                                ScaleMode.FILL -> min(widthRatio, heightRatio)
                                ScaleMode.FIT -> max(widthRatio, heightRatio)
                            }
                            // A source smaller than the target gives a ratio of 0, which is raised
                            // to 1 so that no subsampling happens.
                            val rawScale = ratioUnit.coerceAtLeast(1)
                            options.inSampleSize = rawScale
                            val sampleSize = rawScale.toDouble()
                            // This is the scale that still remains after subsampling. For FILL in
                            // the example, 1000 / (4000 / 2) = 0.5 and 1000 / (3000 / 2) ≈ 0.667,
                            // and FILL takes the larger value, 0.667, so the short side still
                            // covers the target.
                            val widthScale = dstWidth / (srcWidth / sampleSize)
                            val heightScale = dstHeight / (srcHeight / sampleSize)
                            var finalScale = when (scale) {
                                ScaleMode.FILL -> max(widthScale, heightScale)
                                ScaleMode.FIT -> min(widthScale, heightScale)
                            }
                            if (request.allowInexactSize) {
                                finalScale = RangesKt.b(finalScale)
                            }
                            // Only an exact 1.0 disables density scaling; any other value, even
                            // one very close to 1.0, sets inScaled.
                            val isUnscaled = finalScale == 1.0
                            options.inScaled = !isUnscaled
                            // The remaining scale is applied by the decoder as a density ratio.
                            if (!isUnscaled) {
                                // The decoder scales by inTargetDensity / inDensity, so keeping
                                // one side at Int.MAX_VALUE gives the finest integer ratio. For
                                // example, a scale of 2.0 gives inDensity ≈ 1073741824 against
                                // Int.MAX_VALUE.
                                if (finalScale > 1.0) {
                                    options.inDensity = (Int.MAX_VALUE / finalScale).roundToInt()
                                    options.inTargetDensity = Int.MAX_VALUE
                                } else {
                                    options.inDensity = Int.MAX_VALUE
                                    options.inTargetDensity = (Int.MAX_VALUE * finalScale).roundToInt()
                                }
                            }
                        } else {
                            // When the bounds pass found no positive width or height, no ratio can
                            // be computed, so the image is decoded without sampling or scaling.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }

                // use closes decoder after the full decode, whether it returns or throws.
                var result: Bitmap? = decoder.use { BitmapFactory.decodeStream(SourceInputStream(it, 1), null, options) }
                if (decodeResult.exception != null) throw decodeResult.exception!!
                val decoded: DecodeResult?
                if (result != null) {
                    // Setting the bitmap density to the display density lets BitmapDrawable report
                    // the bitmap's pixel size as its intrinsic size without rescaling it.
                    result.density = appContext.resources.displayMetrics.densityDpi
                    if (isFlipped || degrees > 0) {
                        // The flip is applied before the rotation, and both turn around the bitmap
                        // centre, which moves the content away from the origin.
                        val matrix = Matrix()
                        val px = result.width / 2f
                        val py = result.height / 2f
                        if (isFlipped) {
                            matrix.postScale(-1f, 1f, px, py)
                        }
                        if (degrees > 0) {
                            matrix.postRotate(degrees.toFloat(), px, py)
                        }
                        val mappedBounds = RectF(0f, 0f, result.width.toFloat(), result.height.toFloat())
                        matrix.mapRect(mappedBounds)
                        // The mapped bounds are shifted back to the origin. For example, a 400x300
                        // bitmap turned 90 degrees around (200, 150) maps to left 50, top -50, so
                        // it is translated by (-50, 50) to fill a 300x400 output.
                        if (mappedBounds.left != 0f || mappedBounds.top != 0f) {
                            matrix.postTranslate(-mappedBounds.left, -mappedBounds.top)
                        }
                        // For 90 and 270 degrees the output takes the swapped dimensions; for 180
                        // degrees or a flip alone it keeps the decoded size.
                        val output = if (degrees != 90 && degrees != 270) {
                            Bitmap.createBitmap(result.width, result.height, result.config ?: Bitmap.Config.ARGB_8888)
                        } else {
                            Bitmap.createBitmap(result.height, result.width, result.config ?: Bitmap.Config.ARGB_8888)
                        }
                        Canvas(output).drawBitmap(result, matrix, DecodeUtils.paint)
                        // The decoded bitmap is recycled once it has been drawn into the output,
                        // and result then refers only to the transformed copy.
                        result.recycle()
                        result = output
                    }
                    val resources = appContext.resources
                    val drawable = BitmapDrawable(resources, result)
                    // The result is marked as sampled when the decoder either subsampled the image
                    // or scaled it by density.
                    val isSampled = options.inSampleSize > 1 || options.inScaled
                    decoded = DecodeResult(drawable, isSampled)
                } else {
                    Failures.illegalState("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                    decoded = null
                }
                return decoded
            }
            7 -> {
                val boundedReader = target as BoundedReader
                // reset is called only when the reader reports that it is bounded; otherwise this
                // kind does nothing.
                val isBounded = boundedReader.isBounded()
                if (isBounded) {
                    boundedReader.reset()
                }
                return Unit
            }
            8 -> {
                val messageFlowProvider = target as MessageFlowProvider
                // When the subscription is not active, only onInactive runs and no feed load
                // starts.
                val hasActiveSubscription = messageFlowProvider.subscription.status.isActive()

                if (!hasActiveSubscription) {
                    messageFlowProvider.onInactive.invoke()
                } else {
                    // The first argument to load is 1 when the provider is not already loading and
                    // 0 when it is.
                    val isIdle = if (!messageFlowProvider.isLoading()) 1 else 0
                    val disposables = messageFlowProvider.disposables()
                    disposables.add(
                        messageFlowProvider.repository
                            .feed(messageFlowProvider.isGroup)
                            .load(
                                isIdle,
                                messageFlowProvider.targetId
                            )
                            .observeOn(MainThread.scheduler())
                            .subscribe(
                                ResultConsumer(messageFlowProvider, 7),
                                FailureConsumer(messageFlowProvider, 7)
                            )
                    )
                }
                return Unit
            }
            9 -> {
                val uiState = target as UiState

                uiState.setLoading(false)

                return Unit
            }
            10 -> {
                val permissionGate = target as PermissionGate

                return permissionGate
            }
            11 -> {
                val dialogState = target as DialogState

                // Hides the dialog by setting its isVisible state to false.
                val isVisible = dialogState.isVisible
                (isVisible as MutableValueState).value = false
                return Unit
            }
            12 -> {
                val dialogState = target as DialogController

                val onConfirm = dialogState.onConfirm
                if (onConfirm != null) {
                    onConfirm.invoke()
                }
                // true is returned whether or not an onConfirm callback was set.
                return true
            }
            13 -> {
                val httpHandshake = target as Handshake
                val certChain = httpHandshake.a()
                // Each certificate in the handshake's chain is cast to X509Certificate, so an
                // element of any other type throws ClassCastException.
                val x509Chain = certChain.map { it as X509Certificate }
                return x509Chain
            }
            14 -> {
                val adSettings = target as AdSettings

                val timeoutValue = adSettings.timeout()
                return timeoutValue
            }
            15 -> {
                val navEntry = target as NavEntry

                // Wraps the entry in a Destination with 0f as its second argument.
                val destination = Destination(navEntry, 0f)
                return destination
            }
            16 -> {
                val profileUpdater = target as GroupCreateViewModel

                val context = profileUpdater.context

                // Nothing happens while the view model is busy, which stops a second create
                // request from starting during an upload.
                val hasMissingField = profileUpdater.isBusy()

                if (!hasMissingField) {
                    val rawGroupName = profileUpdater.groupName.value as String
                    val trimmedGroupName = rawGroupName.trim()

                    val rawGroupDescription = profileUpdater.groupDescription.value as String
                    val trimmedGroupDescription = rawGroupDescription.trim()

                    val rawGroupLogoPath = profileUpdater.groupLogo.value as File?
                    val hasGroupName = trimmedGroupName.isNotBlank()
                    // Checks run in a fixed order: name, then description, then logo. Only the
                    // first failure is shown, and a value made only of whitespace counts as
                    // missing.
                    if (!hasGroupName) {
                        val errorMsg = context.getString(R.string.string_invalid_grpnm)
                        profileUpdater.showMessage(errorMsg)
                    } else {
                        val hasGroupDescription = trimmedGroupDescription.isNotBlank()
                        if (!hasGroupDescription) {
                            val errorMsg = context.getString(R.string.string_invalid_grpdesc)
                            profileUpdater.showMessage(errorMsg)
                        } else {
                            // The logo must be set and the file must exist on disk at this moment;
                            // a stale path fails here rather than during the upload.
                            val hasLogoFile = rawGroupLogoPath != null && rawGroupLogoPath.exists()
                            if (!hasLogoFile) {
                                val errorMsg = context.getString(R.string.string_invalid_grplogo)
                                profileUpdater.showMessage(errorMsg)
                            } else {
                                // The busy flag, zero progress and the cleared createdGroup are
                                // set before the request is built, so the UI reflects the new
                                // attempt at once.
                                profileUpdater.setBusy(true)
                                profileUpdater.uploadProgress.updateState(null, 0.0)
                                profileUpdater.createdGroup.setState(null)
                                val disposables = profileUpdater.disposables
                                val repository = profileUpdater.groupRepository
                                // Only the trimmed name goes into the create request; the
                                // description and logo are passed to the success handler for the
                                // following steps.
                                val createRequest = NamedRequest(
                                    trimmedGroupName,
                                    5,
                                    false
                                )
                                val updateResult = repository.remote.service.createGroup(createRequest)
                                val mappedResult = updateResult.map(ResponseMappers.checkResult)
                                val processedResult = mappedResult.subscribeOn(SchedulerPool.background)
                                val observedResult = processedResult.observeOn(MainThread.scheduler())
                                // The success handler receives the trimmed description, the logo
                                // file and the trimmed name, in that order after kind 6 and the
                                // view model.
                                val successHandler = UpdateSuccessConsumer(6, profileUpdater, trimmedGroupDescription, rawGroupLogoPath, trimmedGroupName)
                                val errorHandler = ErrorConsumer(profileUpdater, 17)
                                val subscriptionDisposable = observedResult.subscribe(successHandler, errorHandler)
                                disposables.add(subscriptionDisposable)
                            }
                        }
                    }
                }
                return Unit
            }
            17 -> {
                val incomingMessage = target as IncomingMessage

                incomingMessage.close()

                return Unit
            }
            18 -> {
                val sessionState = (target as SessionState) as SessionStateImpl

                val isActive = sessionState.isActive()

                return isActive
            }
            19 -> {
                val cacheFile = target as File

                // The key is removed while holding KeyedCacheLock.lock, so activeKeys is never
                // changed at the same time from another thread that takes the same lock.
                synchronized(KeyedCacheLock.lock) {
                    // The absolute path is the key, so two File objects for the same path release
                    // the same entry.
                    val cacheKey = cacheFile.absolutePath

                    KeyedCacheLock.activeKeys.remove(cacheKey)

                    return Unit
                }
            }
            20 -> {
                val authResult = target as PendingAuth

                // Blocks the calling thread until the signal is released.
                authResult.signal.await()
                return Unit
            }
            21 -> {
                val result = target as GifDecodeJob

                val data = result.source
                val options = result.options

                val source = data.source()
                val source2 = GifFrameSource(source)
                val decoder = BufferedByteSource(source2)

                val movie = decoder.use {
                    val inputStream = it.inputStream()
                    Movie.decodeStream(inputStream)
                }

                var decoded: DecodeResult? = null
                // A null Movie, or one with a zero width or height, is reported as a GIF decode
                // failure.
                if (movie != null && movie.width() > 0 && movie.height() > 0) {
                    // RGB_565 is used only when the movie is opaque and the options allow it;
                    // otherwise a HARDWARE config is replaced by ARGB_8888 before it is given to
                    // the drawable.
                    val config = if (movie.isOpaque && options.allowRgb565) {
                        Bitmap.Config.RGB_565
                    } else {
                        val preferredConfig = options.config
                        if (Build.VERSION.SDK_INT >= 26 && preferredConfig == Bitmap.Config.HARDWARE) {
                            Bitmap.Config.ARGB_8888
                        } else {
                            options.config
                        }
                    }
                    val scale = options.scale
                    val parameters = options.parameters
                    val animatedDrawable = GifMovieDrawable(movie, config, scale)
                    // A missing repeat count defaults to -1, and any value below -1 is rejected.
                    // For example, -2 leads to the invalid repeatCount failure.
                    val repeatCount = (parameters.value("coil#repeat_count") as Int?) ?: -1
                    if (repeatCount >= -1) {
                        animatedDrawable.repeatCount = repeatCount
                        val onStart = parameters.value("coil#animation_start_callback") as (() -> Unit)?
                        val onEnd = parameters.value("coil#animation_end_callback") as (() -> Unit)?
                        if (onStart != null || onEnd != null) {
                            // A callbacks entry is added only when at least one of the start and
                            // end callbacks is present.
                            val animationCallbacks = AnimationCallbacks(onStart, onEnd)
                            animatedDrawable.callbacks.add(animationCallbacks)
                        }
                        // The drawable is returned only when no animated transformation parameter
                        // is set; any value there goes to AnimatedTransforms.unsupported.
                        if (parameters.value("coil#animated_transformation") == null) {
                            animatedDrawable.animatedTransformation = null
                            animatedDrawable.opacityMode = OpacityMode.UNCHANGED
                            animatedDrawable.isTransformationApplied = false
                            animatedDrawable.invalidateSelf()
                            decoded = DecodeResult(animatedDrawable, false)
                        } else {
                            AnimatedTransforms.unsupported()
                        }
                    } else {
                        Failures.illegalArgument("Invalid repeatCount: $repeatCount")
                    }
                } else {
                    Failures.illegalState("Failed to decode GIF.")
                }
                return decoded
            }
            22 -> {
                val trimmedText = target as InputFieldModel

                val inputField = trimmedText.isExpanded
                // Always sets isExpanded to false.
                val shouldClearInput = false
                inputField.updateState(null, shouldClearInput)

                return Unit
            }
            23 -> {
                val selectionEvent = target as GroupEditViewModel

                val itemId = selectionEvent.itemId
                // hasSelectionId is true when itemId is blank, so the edit runs only for a
                // non-blank id.
                val hasSelectionId = itemId.isBlank()
                if (!hasSelectionId) {
                    val rawSubject = selectionEvent.subject.value as String
                    val trimmedSubject = rawSubject.trim()

                    val rawMessage = selectionEvent.message.value as String
                    val trimmedMessage = rawMessage.trim()

                    val rawAttachment = selectionEvent.attachment.value as String
                    val trimmedAttachment = rawAttachment.trim()
                    val isSubjectUnchanged = trimmedSubject == selectionEvent.originalSubject
                    val isMessageUnchanged = trimmedMessage == selectionEvent.originalMessage
                    val isAttachmentUnchanged = trimmedAttachment == selectionEvent.originalAttachment
                    // Values are compared after trimming, so a change that only adds whitespace
                    // counts as no change.
                    val hasNoChanges = isSubjectUnchanged && isMessageUnchanged && isAttachmentUnchanged
                    if (hasNoChanges) {
                        selectionEvent.showMessage("No changes")
                    } else {
                        selectionEvent.setBusy(true)
                        val disposables = selectionEvent.disposables
                        val repository = selectionEvent.repository
                        // Unchanged fields are sent as null, so only edited fields are sent. For
                        // example, a new subject alone sends (itemId, subject, null, null).
                        val updateResult = repository.updateGroup(
                            itemId,
                            if (isSubjectUnchanged) null else trimmedSubject,
                            if (isMessageUnchanged) null else trimmedMessage,
                            if (isAttachmentUnchanged) null else trimmedAttachment
                        )
                        val sendResult = updateResult.subscribeOn(SchedulerPool.background)
                        val observedResult = sendResult.observeOn(MainThread.scheduler())
                        val successHandler = UpdateSuccessConsumer(11, selectionEvent, trimmedMessage, trimmedAttachment, trimmedSubject)
                        // The error consumer is given itemId along with the view model.
                        val errorHandler = UpdateErrorConsumer(selectionEvent, itemId)
                        val subscriptionDisposable = observedResult.subscribe(successHandler, errorHandler)
                        disposables.add(subscriptionDisposable)
                    }
                }

                return Unit
            }
            24 -> {
                val syncState = target as SyncPager

                val isActive = syncState.isLoading()
                // The next page is requested only when no load is running and hasMore is true. It
                // uses page + 1, so page must be the last page that was loaded.
                if (!isActive) {
                    val isEnabled = syncState.hasMore.value as Boolean
                    if (isEnabled) {
                        val attemptNumber = syncState.page
                        syncState.loadPage(attemptNumber + 1, false)
                    }
                }

                return Unit
            }
            25 -> {
                val paywallState = target as VipUpsellTracker

                val preferences = paywallState.preferences
                val currentTimeMillis = System.currentTimeMillis()
                // The time is stored as epoch milliseconds written as a decimal string, not as a
                // number.
                preferences.putString("vip_upsell_last_shown_at", currentTimeMillis.toString())

                return Unit
            }
            26 -> {
                val httpConnection = target as Http2Connection

                try {
                    val sourceId = httpConnection.a0
                    val errorCode = false
                    val lastGoodStreamId = 0
                    sourceId.I(2, lastGoodStreamId, errorCode)
                } catch (e: IOException) {
                    // An IOException from the call is caught and passed to c with PROTOCOL_ERROR
                    // in both error-code positions, so it does not propagate out of invoke.
                    val errorCode = ErrorCode.PROTOCOL_ERROR
                    httpConnection.c(errorCode, errorCode, e)
                }
                return Unit
            }
            27 -> {
                val dataBuffer = target as DataBuffer

                val collectedData = dataBuffer.snapshot()
                // The hash is computed over a snapshot of the buffer's current contents.
                val messageDigest = HashUtils.hash(collectedData)
                return messageDigest
            }
            28 -> {
                val hapticFeedback = target as ViewRef

                val context = hapticFeedback.view as View
                val appContext = context.context
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the service is
                // looked up through the view's own context.
                val serviceName = "input_method"
                val systemService = appContext.getSystemService(serviceName)
                val inputMethodManager = systemService as InputMethodManager
                return inputMethodManager
            }
            else -> return KTypeParameterBase.a(target as KTypeParameterBase)
        }
    }

}
