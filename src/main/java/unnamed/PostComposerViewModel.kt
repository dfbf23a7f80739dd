/*
 * Holds a blog post draft as Compose state and sends it to the server through BlogRepository.
 * Saved-state arguments choose the post kind. When a blogId is given, the existing post is loaded
 * so updatePost can change its caption and tags. publishPost first handles the head of queuedIds
 * with deletePhoto and otherwise hands off to uploadNext, which uploads one WAITING item at a time
 * and is guarded by isUploading. isSending and isDone report progress, and the MediaPlayer is
 * released when the view model is cleared.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import com.valsania.englishradio.R
import java.io.File
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.exceptions.Exceptions

class PostComposerViewModel(
    private val context: Context,
    private val repository: BlogRepository,
    private val dispatcher: ConnectivityHandler,
    private val navigationHandler: UserSessionManager,
    savedStateHandle: SavedStateHandle
) : MessagesViewModel() {
    /**
     * Upper limit on photos plus uploads together, checked in validateAttachments.
     */
    private val maxMediaCount = 9
    private val sessionId = CursorUtil.generateId()
    private val queuedIds = mutableStateListOf<String>()
    private val postType = mutableStateOf(PostType.TEXT)
    private val textContent = mutableStateOf("")
    private val caption = mutableStateOf("")
    private val tags = mutableStateOf("")
    private val isBusy = mutableStateOf(false)
    private val isSending = mutableStateOf(false)
    private val isDone = mutableStateOf(false)
    private val isPaused = mutableStateOf(false)
    private val isPlaying = mutableStateOf(false)
    private val voiceCount = mutableStateOf<Int?>(0)
    private val videoTitle = mutableStateOf("")
    private val videoCount = mutableStateOf<Int?>(0)
    /**
     * A missing flag defaults to "1", so the post is public unless the argument holds another
     * value.
     */
    val isPublic: Boolean = (savedStateHandle.a("ispublic") as String? ?: "1") == "1"
    val blogId: String? = (savedStateHandle.a("blogId") as String?).let {
        // Blank, absent and "0" all count as a new post, so isBlogPost is false for them.
        if (it.isNullOrBlank() || it == "0") null else it
    }
    val isBlogPost: Boolean = !blogId.isNullOrEmpty()
    var recordFile: File? = null
    var pendingFile: File? = null
    val photos = mutableStateListOf<Uri>()
    val uploads = mutableStateListOf<UploadItem>()
    var isUploading: Boolean = false

    var mediaPlayer: MediaPlayer? = null

    init {
        val modeString = savedStateHandle.a("mode") as String?
        postType.value = PostType.values().firstOrNull { mode -> mode.key == modeString } ?: PostType.TEXT
        if (isBlogPost) {
            loadBlogPost()
        }
    }

    private fun loadBlogPost() {
        val postId = blogId ?: return
        // If the post is not in the store, the draft keeps its mode-based type and empty fields.
        val postWithPhotos = repository.forVisibility(isPublic).findPost(postId) ?: return
        val post = postWithPhotos.post
        // Only media type ordinals 2 and 4 map to voice and video. Every other ordinal is treated
        // as text.
        postType.value = when (post.mediaType.ordinal) {
            2 -> PostType.VOICE
            4 -> PostType.VIDEO
            else -> PostType.TEXT
        }
        tags.value = post.tags
        when (postType.value) {
            PostType.TEXT -> {
                textContent.value = post.content
                photos.addAll(postWithPhotos.recentUsers)
            }
            PostType.VOICE -> {
                caption.value = post.caption
                voiceCount.value = post.mediaCount
            }
            PostType.VIDEO -> {
                caption.value = post.caption
                videoCount.value = post.mediaCount
                videoTitle.value = post.content
            }
        }
    }

    fun publishPost(postId: String) {
        // Queued ids are taken from the head of the list. With none left, control goes straight to
        // uploadNext.
        val firstId = queuedIds.firstOrNull()
        if (firstId != null) {
            val disposables = compositeDisposable()
            val store = repository.forVisibility(isPublic)
            val request = store.service().deletePhoto(postId, firstId, store.visibility)
            val completable = s61(1, request, BlogStorePhotoAction(store, postId, firstId, 1))
            val scheduler = AndroidSchedulers.mainThread()
            val onComplete = ComposerPhotoAction(0, this, firstId, postId)
            val onError = ViewModelErrorConsumer(this, 5)
            val observer = vr0(0, onError, onComplete)
            // Subscribes on the given scheduler; failures other than NPE are reported and wrapped.
            try {
                completable.b(p61(observer, scheduler))
            } catch (error: NullPointerException) {
                throw error
            } catch (error: Throwable) {
                Exceptions.throwIfFatal(error)
                RxJavaPlugins.onError(error)
                val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                wrapped.initCause(error)
                throw wrapped
            }
            disposables.a(observer)
        } else {
            uploadNext(postId)
        }
    }

    fun setSending(sending: Boolean) {
        isSending.value = sending
    }

    fun markDone() {
        isDone.value = true
    }

    fun setPaused(paused: Boolean) {
        isPaused.value = paused
    }

    fun uploadNext(postId: String) {
        // Only one upload runs at a time, so a call made while one is in flight returns without
        // starting another.
        if (isUploading) return
        val nextItem = uploads.firstOrNull { upload -> upload.status.value == UploadStatus.WAITING }
        // With no WAITING item left, the send is finished: sending is cleared and the draft is
        // marked done.
        if (nextItem == null) {
            setSending(false)
            markDone()
            return
        }
        val statusState = nextItem.status
        isUploading = true
        statusState.value = UploadStatus.PROCESSING
        // A saved file is used only if it exists and is non-empty. Otherwise the image at uri is
        // scaled to JPEG with a bound of 1024, and any exception becomes null.
        val bytes = nextItem.file?.takeIf { file -> file.exists() && file.length() > 0L }?.readBytes()
            ?: try {
            RuntimeUtil.getScaledJpegBytes(context, nextItem.uri, maxOf(1024, 1024))
        } catch (error: Exception) {
            null
        }
        if (bytes == null) {
            // The flag is cleared so a later call can start again. The item stays FAILED, not
            // WAITING, so uploadNext will not pick it again.
            isUploading = false
            statusState.value = UploadStatus.FAILED
            setSending(false)
            showError(context.getString(R.string.error_failedToConnect))
            return
        }
        // The position comes after the existing photos. For example, 2 photos on the post and the
        // item third in uploads give 2 + 2 = 4.
        val index = photos.size + uploads.indexOf(nextItem)
        val disposables = compositeDisposable()
        val upload = repository.api.uploadPhoto(
            PhotoUploadInfo(postId, nextItem.description, index),
            bytes
        ).e(m38.y)
        val uploadCallback = BlogUploadCallback(3, repository, postId, isPublic)
        val noAction = Functions.EMPTY_ACTION
        disposables.a(
            ts5(upload, uploadCallback, noAction)
                .g(AndroidSchedulers.mainThread())
                .h(
                    UploadSuccessCallback(nextItem, this, postId),
                    UploadErrorCallback(6, nextItem, this),
                    noAction
                )
        )
    }

    fun stopPlayback() {
        // MediaPlayer.stop throws IllegalStateException in some states, so it is wrapped. Release
        // and clearing still run, and a new player can be made later.
        runCatching { mediaPlayer?.stop() }
        mediaPlayer?.release()
        mediaPlayer = null
        isPlaying.value = false
    }

    fun updatePost() {
        // Only an existing post can be updated. For a new post the call does nothing.
        val postId = blogId ?: return
        setSending(true)
        val disposables = compositeDisposable()
        // A blank or whitespace-only caption is sent as null, while tags are sent as entered.
        val text = getCaption().trim().ifBlank { null }
        val tagText = getTags()
        val store = repository.forVisibility(isPublic)
        val request = store.service().updatePost(postId, text, tagText, store.visibility)
        val completable = s61(1, request, BlogStorePostAction(store, postId, text, tagText, 0))
        val scheduler = AndroidSchedulers.mainThread()
        val onComplete = ComposerAction(this, 1)
        val onError = ViewModelFailureConsumer(this, 9)
        val observer = vr0(0, onError, onComplete)
        // Subscribes on the given scheduler; failures other than NPE are reported and wrapped.
        try {
            completable.b(p61(observer, scheduler))
        } catch (error: NullPointerException) {
            throw error
        } catch (error: Throwable) {
            Exceptions.throwIfFatal(error)
            RxJavaPlugins.onError(error)
            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
            wrapped.initCause(error)
            throw wrapped
        }
        disposables.a(observer)
    }

    override fun onCleared() {
        stopPlayback()
    }

    fun getPostText(): String = if (resolvePostType() == PostType.TEXT) textContent.value else getCaption()

    /**
     * An existing post keeps its stored type. A new one is derived from its media, with video
     * ahead of voice and voice ahead of text.
     */
    fun resolvePostType(): PostType = if (isBlogPost) getPostType() else {
        if (hasVideo()) PostType.VIDEO else if (hasVoice()) PostType.VOICE else PostType.TEXT
    }

    fun getPostType(): PostType = postType.value

    fun getTags(): String = tags.value

    fun getCaption(): String = caption.value

    fun hasAttachments(): Boolean = photos.isNotEmpty() || uploads.isNotEmpty()

    /**
     * The counts are nullable state, and the !! makes a null count throw NullPointerException.
     * Video also needs a non-blank title.
     */
    fun hasVideo(): Boolean = videoCount.value!! > 0 && videoTitle.value.isNotBlank()

    fun hasVoice(): Boolean = voiceCount.value!! > 0

    fun validateAttachments(): Boolean = if (getPostType() != PostType.TEXT) {
        showError(context.getString(R.string.text_blog_video_voice_only_for_new_post))
        false
    } else if (hasVideo() || hasVoice()) {
        showError(context.getString(R.string.text_blog_remove_media_before_photos))
        false
    } else {
        // Reached only for a text post without voice or video. For example, 5 photos and 3 uploads
        // give 8, which is below 9, so the result is true; one more item makes 9 and gives false.
        getPostType() == PostType.TEXT && photos.size + uploads.size < maxMediaCount
    }
}
