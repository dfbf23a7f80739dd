/*
 * Holds the state of a blog compose and edit screen and turns it into create, update and delete
 * calls on BlogDataSource. A post is text with up to nine images, one voice recording or one
 * video; the helper properties work out which attachments are still allowed and which post type is
 * in effect. submit sends each type down its own publish path, and text posts go through a chain
 * on the main thread: update or create the blog, delete the remote images marked for removal, then
 * upload the pending images one at a time. Each step starts the next from its success callback,
 * and the last step clears busy and sets finished.
 */
package app.blogedit

import com.valsania.englishradio.R
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import app.blog2.BlogDataSource
import app.blog5.BlogEditMode
import app.blog5.MessageType
import app.chat.base.SnackbarQueueViewModel
import app.net.ImageResult
import app.net.UploadResult
import app.profile.UserMetaData
import app.session.SessionManager2
import app.upload.UploadStatus
import app.util.FileUtil
import app.util.Logger
import blog.BlogImageMetaData
import location.BaseLocationProvider
import location.MapOverlayItem
import java.io.File
import java.util.UUID

class ComposeViewModel(
    appContext: Context,
    private val blogDataSource: BlogDataSource,
    private val locationMgr: MapOverlayItem,
    private val sessionMgr: SessionManager2,
    savedStateHandle: SavedStateHandle,
) : SnackbarQueueViewModel() {
    private val context = appContext
    /**
     * Hard cap on images per text post, counting already uploaded images and pending local ones
     * together.
     */
    private val maxImages = 9
    /**
     * Random per view model instance; only sent with createTextBlog when a new text post is
     * created.
     */
    val draftId: String = UUID.randomUUID().toString()
    private var voiceFile: File? = null
    private var videoFile: File? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Guard that lets only one image upload run at a time; it is set in uploadImage and cleared by
     * either listener before the next upload can start.
     */
    private var uploadInProgress = false
    /**
     * Ids of remote images removed while editing; deleteNextRemoteImage removes each id only after
     * its delete call succeeds, so a failed delete keeps the id for the next save.
     */
    val pendingImageIds = mutableStateListOf<String>()
    /**
     * Starts from the saved-state mode and is replaced in init by the stored content type when an
     * existing blog is edited.
     */
    private val postType = mutableStateOf(BlogEditMode.TEXT)
    /**
     * Text posts use bodyText and voice or video posts use mediaText as the caption; setText
     * decides which of them is written.
     */
    private val bodyText = mutableStateOf("")
    private val mediaText = mutableStateOf("")
    /**
     * Holds the location title shown with the post; requestLocation writes it and every publish
     * path sends it as the location or tags argument.
     */
    private val tags = mutableStateOf("")
    val locating = mutableStateOf(false)
    val busy = mutableStateOf(false)
    val finished = mutableStateOf(false)
    val confirmVisible = mutableStateOf(false)
    val playing = mutableStateOf(false)
    private val voiceDuration = mutableStateOf(0)
    private val videoFileName = mutableStateOf("")
    private val videoDuration = mutableStateOf(0)
    /**
     * Images already on the server, either loaded from the edited blog or added by
     * UploadProgressListener after a successful upload.
     */
    private val uploadedImages = mutableStateListOf<BlogImageMetaData>()
    /**
     * Local images not yet uploaded; an item leaves this list only when its upload succeeds or the
     * user removes it.
     */
    private val pendingUploads = mutableStateListOf<DownloadItem>()

    private fun setBusy(value: Boolean) {
        this.busy.value = value
    }

    fun setVideoFileName(value: String) {
        this.videoFileName.value = value
    }

    fun setVideoDuration(value: Int) {
        this.videoDuration.value = value
    }

    fun setFinished(value: Boolean) {
        this.finished.value = value
    }

    fun setConfirmVisible(value: Boolean) {
        this.confirmVisible.value = value
    }

    /**
     * Adds picked images as pending uploads, copying each one into the cache first; nothing is
     * uploaded until a text post is published.
     */
    fun addImages(uris: List<Uri>) {
        if (!this.validateAddImages()) return
        // Example: with 3 uploaded and 2 pending images, 9 - 3 - 2 = 4, so at most the first 4 of
        // the picked uris are taken.
        val remaining =
            this.maxImages - this.getUploadedImages().size - this.getPendingUploads().size
        if (remaining <= 0) return
        uris.take(remaining).forEach { uri ->
            val downloaded = FileUtil.copyToCache(this@ComposeViewModel.context, uri, "blog_img_")
            // If the cache copy fails, the original uri is kept and the item has no file, so
            // uploadImage reads its bytes through the uri later.
            val resolved = if (downloaded != null) Uri.fromFile(downloaded) else uri
            this.getPendingUploads().add(DownloadItem(resolved, downloaded))
        }
    }

    fun setBodyText(value: String) {
        this.bodyText.value = value
    }

    /**
     * Set once in init: editMode is true exactly when a usable blogId came from the saved state.
     */
    val editMode: Boolean
    val blogId: String?
    val isPublic: Boolean

    /**
     * Images are allowed only on text posts and only while uploaded plus pending images stay below
     * maxImages.
     */
    val canAttachImage: Boolean
        get() = this.getPostType() == BlogEditMode.TEXT &&
                this.getUploadedImages().size + this.getPendingUploads().size < this.maxImages

    fun setLocating(value: Boolean) {
        this.locating.value = value
    }

    val hasVoiceFile: Boolean
        get() = this.voiceFile != null

    /**
     * Also sets the file name, which hasVideo needs together with a positive duration.
     */
    fun setVideoFile(file: File, secs: Int) {
        this@ComposeViewModel.videoFile = file
        this@ComposeViewModel.setVideoDuration(secs)
        this@ComposeViewModel.setVideoFileName(file.name)
    }

    /**
     * When editing, only a text post may take attachments; a new post may take one only while it
     * has neither a video nor a voice recording.
     */
    val canAttachMedia: Boolean
        get() {
            if (this.editMode) {
                return this.getPostType() == BlogEditMode.TEXT
            }
            return !this.hasVideo && !this.hasVoice
        }

    /**
     * Playback is stopped first so the player never keeps playing a recording that is being
     * replaced.
     */
    fun setVoiceFile(file: File, secs: Int) {
        this.stopPlayback()
        this.voiceFile = file
        this.setVoiceDuration(secs)
    }

    /**
     * Video can be recorded only for a new post that has no images and no voice recording;
     * canRecordVoice below applies the same rule with the roles swapped.
     */
    val canRecordVideo: Boolean
        get() = !this.editMode && !this.hasAttachedImages && !this.hasVoice

    fun setPlaying(value: Boolean) {
        this.playing.value = value
    }

    /**
     * Deletes the cached copy, if there is one, before the item is dropped from the pending list.
     */
    fun removeUpload(item: DownloadItem) {
        item.file?.delete()
        this.pendingUploads.remove(item)
    }

    val canRecordVoice: Boolean
        get() = !this.editMode && !this.hasAttachedImages && !this.hasVideo

    /**
     * Reads the limit from the app config of the logged-in user's settings and falls back to 15
     * when the settings or the config are missing.
     */
    val maxVoiceSeconds: Int
        get() {
            val config = this.sessionMgr.getLoginStore().getUserSettings()
                ?.appConfig
            return config?.getMaxVideoSeconds() ?: 15
        }

    /**
     * Falls back to the fixed default when no user settings or app config are loaded.
     */
    val maxUploadBytes: Int
        get() {
            val config = this.sessionMgr.getLoginStore().getUserSettings()
                ?.appConfig
            return config?.getMaxVideoSize() ?: 2097152
        }

    fun setVoiceDuration(secs: Int) {
        this.voiceDuration.value = secs
    }

    /**
     * Checks the fields that belong to the effective post type; whitespace-only text does not
     * count as content.
     */
    val hasDraftContent: Boolean
        get() {
            return when (this.effectivePostType) {
                BlogEditMode.TEXT -> this.getBodyText().trim()
                    .isNotEmpty() || this.hasAttachedImages || this.hasVideo || this.hasVoice

                BlogEditMode.VOICE -> this.hasVoice || this.getMediaText().trim()
                    .isNotEmpty() || this.getTags().trim().isNotEmpty()

                BlogEditMode.VIDEO -> this.hasVideo || this.getMediaText().trim()
                    .isNotEmpty() || this.getTags().trim()
                    .isNotEmpty()
            }
        }

    /**
     * Deletes the recorded file and resets the name and duration, which makes hasVideo false.
     */
    fun clearVideo() {
        this@ComposeViewModel.videoFile?.delete()
        this@ComposeViewModel.videoFile = null
        this@ComposeViewModel.setVideoFileName("")
        this@ComposeViewModel.setVideoDuration(0)
    }

    /**
     * When editing, only the caption and tags can change; if the video is gone, the confirm dialog
     * is shown instead and saveEdit handles the result.
     */
    fun publishVideo() {
        if (this.editMode) {
            if (!this.hasVideo) {
                this.setConfirmVisible(true)
                return
            }
            this.updateMediaCaption()
            return
        }
        val file = this.videoFile
        // A new video post needs both a file and a positive duration; otherwise a validation
        // message is shown and no request is made.
        if (file == null || this.getVideoDuration() <= 0) {
            val msg = this.context.getString(R.string.blog_text_validation_video_missing)
            this.showMessage(msg)
            return
        }
        this.setBusy(true)
        val caption = this.getMediaText().trim()
        // Only an UploadResult.Uploaded response clears busy and finishes; any other response
        // leaves busy set, and an error clears it and shows the error text or a generic message.
        this.getQueue().add(
            this.blogDataSource.createVideoBlog(
                this.isPublic,
                caption.ifBlank { null },
                this.getTags(),
                file,
                this.getVideoDuration(),
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        if (response is UploadResult.Uploaded) {
                            this@ComposeViewModel.setBusy(false)
                            this@ComposeViewModel.setFinished(true)
                        }
                    },
                    Consumer { t ->
                        this@ComposeViewModel.setBusy(false)
                        val msg = t.localizedMessage
                            ?: this@ComposeViewModel.context.getString(R.string.app_error)
                        this@ComposeViewModel.showMessage(msg)
                    },
                ),
        )
    }

    /**
     * Same flow as publishVideo for voice posts; the tags value is passed as the location
     * argument, and a blank caption is sent as null.
     */
    fun publishVoice() {
        if (this.editMode) {
            if (!this.hasVoice) {
                this.setConfirmVisible(true)
                return
            }
            this.updateMediaCaption()
            return
        }
        val file = this.voiceFile
        if (file == null || this.getVoiceDuration() <= 0) {
            val msg = this.context.getString(R.string.blog_text_validation_voice_missing)
            this.showMessage(msg)
            return
        }
        this.setBusy(true)
        val caption = this.getMediaText().trim()
        this.getQueue().add(
            this.blogDataSource.createVoiceBlog(
                isPublic = this.isPublic,
                text = caption.ifBlank { null },
                location = this.getTags(),
                voiceFile = file,
                duration = this.getVoiceDuration(),
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer { response ->
                        if (response is UploadResult.Uploaded) {
                            this@ComposeViewModel.setBusy(false)
                            this@ComposeViewModel.setFinished(true)
                        }
                    },
                    Consumer { t ->
                        this@ComposeViewModel.setBusy(false)
                        val msg = t.localizedMessage
                            ?: this@ComposeViewModel.context.getString(R.string.app_error)
                        this@ComposeViewModel.showMessage(msg)
                    },
                ),
        )

    }

    /**
     * Safe to call at any time, including when no player exists; it always ends with playing set
     * to false.
     */
    fun stopPlayback() {
        // MediaPlayer.stop throws if the player is not in a state that allows stopping, so the
        // call is wrapped and release still runs.
        runCatching { this@ComposeViewModel.mediaPlayer?.stop() }
        this@ComposeViewModel.mediaPlayer?.release()
        this@ComposeViewModel.mediaPlayer = null
        this@ComposeViewModel.setPlaying(false)
    }

    /**
     * Stops playback before deleting the file so the player does not hold a file that no longer
     * exists.
     */
    fun clearVoice() {
        this.stopPlayback()
        this.voiceFile?.delete()
        this.voiceFile = null
        this.setVoiceDuration(0)
    }

    /**
     * Entry point of the publish button; it sends each effective post type to its own publish
     * method.
     */
    fun submit() {
        // A second tap while a request is running does nothing.
        if (this.isBusy()) return
        when (this.effectivePostType) {
            BlogEditMode.TEXT -> this.publishText()
            BlogEditMode.VOICE -> this.publishVoice()
            BlogEditMode.VIDEO -> this.publishVideo()
        }
    }

    /**
     * Runs after the user accepts the confirm dialog that publishVideo or publishVoice show when
     * an edited media post has no media left; it deletes the whole blog and then finishes.
     */
    fun saveEdit() {
        val id = this.blogId ?: return
        this.setConfirmVisible(false)
        this.setBusy(true)
        this.getQueue().add(
            this.blogDataSource.deleteBlog(id, this.isPublic)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        this@ComposeViewModel.setBusy(false)
                        this@ComposeViewModel.setFinished(true)
                    },
                    Consumer {
                        this@ComposeViewModel.setBusy(false)
                        val msg = it.localizedMessage
                            ?: this@ComposeViewModel.context.getString(R.string.app_error)
                        this@ComposeViewModel.showMessage(msg)
                    },
                ),
        )
    }

    /**
     * When editing, the text and tags are updated only if they changed and the image chain runs
     * after that; a new post is created first, and the id it returns is used to upload the pending
     * images.
     */
    fun publishText() {
        val body = this.getBodyText().trim()
        // A post may have an empty body as long as it has at least one image, either uploaded or
        // pending.
        val hasImages = this.getUploadedImages().isNotEmpty() || this.getPendingUploads().isNotEmpty()
        if (body.isEmpty() && !hasImages) {
            val msg = this.context.getString(R.string.blog_text_validation_empty)
            this.showMessage(msg)
            return
        }
        this.setBusy(true)
        if (this.editMode) {
            val id = this.blogId!!
            val account = this.blogDataSource.getBlog(this.isPublic, id)
            // If the stored blog cannot be loaded, the comparisons yield true, so the update is
            // sent.
            val textChanged = account?.metaData?.title != body
            val locationChanged = account?.metaData?.location != this.getTags()
            // When nothing changed, the update call is skipped and the chain goes straight to
            // deleting removed images and uploading new ones.
            if (!textChanged && !locationChanged) {
                this.deleteNextRemoteImage(id)
                return
            }
            this.getQueue().add(
                this.blogDataSource.updateTextBlog(id, this.isPublic, body, this.getTags())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Carries the chain on to the image deletions; busy stays set until
                            // the chain ends.
                            this@ComposeViewModel.deleteNextRemoteImage(this@ComposeViewModel.blogId!!)
                        },
                        Consumer {
                            this@ComposeViewModel.setBusy(false)
                            val msg = it.localizedMessage
                                ?: this@ComposeViewModel.context.getString(R.string.app_error)
                            this@ComposeViewModel.showMessage(msg)
                        },
                    ),
            )
            return
        }
        // The pending count is read before the request starts and sent along with createTextBlog.
        val imageCount = this.getPendingUploads().size
        this.getQueue().add(
            this.blogDataSource.createTextBlog(
                this.isPublic, body, this.getTags(), this.draftId, imageCount, 0,
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { newBlogId -> this@ComposeViewModel.uploadNextPendingImageInternal(newBlogId) },
                    Consumer {
                        this@ComposeViewModel.setBusy(false)
                        val msg = it.localizedMessage
                            ?: this@ComposeViewModel.context.getString(R.string.app_error)
                        this@ComposeViewModel.showMessage(msg)
                    },
                ),
        )
    }

    /**
     * Gives the editor the field that matches the effective type, the counterpart of setText.
     */
    fun getCurrentText(): String {
        if (this.effectivePostType == BlogEditMode.TEXT) {
            return this.getBodyText()
        }
        return this.getMediaText()
    }

    // In edit mode the removed remote image is remembered and deleted when saving.
    fun removeImage(image: BlogImageMetaData) {
        val imageId = image.imageId
        // Blank ids are never queued and an id is queued only once, so each remote image is
        // deleted at most one time.
        if (this.editMode && imageId.isNotBlank() && !this.pendingImageIds.contains(imageId)) {
            this.pendingImageIds.add(imageId)
        }
        // The image leaves the visible list at once; the server copy is deleted only during the
        // next save.
        this.uploadedImages.remove(image)
    }

    fun dismissConfirm() {
        this.setConfirmVisible(false)
    }

    val currentAccount: UserMetaData?
        get() {
            val user = this.sessionMgr.getLoginStore() ?: return null
            return user.getUser()
        }

    /**
     * An edited post keeps its stored type; a new post is VIDEO if a video exists, otherwise VOICE
     * if a recording exists, otherwise TEXT.
     */
    val effectivePostType: BlogEditMode
        get() {
            if (this.editMode) return this.getPostType()
            if (this.hasVideo) return BlogEditMode.VIDEO
            if (this.hasVoice) return BlogEditMode.VOICE
            return BlogEditMode.TEXT
        }

    /**
     * Sends only the caption and tags of an existing voice or video post; with no blogId it
     * returns without doing anything.
     */
    fun updateMediaCaption() {
        val id = this.blogId ?: return
        this.setBusy(true)
        val caption = this.getMediaText().trim()
        this.getQueue().add(
            this.blogDataSource.updateMediaBlog(id, this.isPublic, caption.ifBlank { null }, this.getTags())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        this@ComposeViewModel.setBusy(false)
                        this@ComposeViewModel.setFinished(true)
                    },
                    Consumer {
                        this@ComposeViewModel.setBusy(false)
                        val msg = it.localizedMessage
                            ?: this@ComposeViewModel.context.getString(R.string.app_error)
                        this@ComposeViewModel.showMessage(msg)
                    },
                ),
        )
    }

    fun getPostType(): BlogEditMode {
        return this.postType.value
    }

    fun getUploadedImages(): SnapshotStateList<BlogImageMetaData> {
        return this.uploadedImages
    }

    /**
     * For a new post the text goes into both fields, so it survives when attaching or clearing
     * media changes the effective type; an edited post writes only the field of its fixed type.
     */
    fun setText(value: String) {
        if (this.editMode) {
            if (this.getPostType() == BlogEditMode.TEXT) {
                this.setBodyText(value)
            } else {
                this.setMediaTextValue(value)
            }
            return
        }
        this.setBodyText(value)
        this.setMediaTextValue(value)
    }

    fun setTags(value: String) {
        this.setTagsValue(value)
    }

    fun isBusy(): Boolean {
        return this.busy.value
    }

    fun getTags(): String {
        return this.tags.value
    }

    fun getMediaText(): String {
        return this.mediaText.value
    }

    fun getVideoFileName(): String {
        return this.videoFileName.value
    }

    fun getVideoDuration(): Int {
        return this.videoDuration.value
    }

    fun isFinished(): Boolean {
        return this.finished.value
    }

    fun isConfirmVisible(): Boolean {
        return this.confirmVisible.value
    }

    fun getBodyText(): String {
        return this.bodyText.value
    }

    fun isLocating(): Boolean {
        return this.locating.value
    }

    fun getPendingUploads(): SnapshotStateList<DownloadItem> {
        return this.pendingUploads
    }

    fun isPlaying(): Boolean {
        return this.playing.value
    }

    fun getVoiceDuration(): Int {
        return this.voiceDuration.value
    }

    /**
     * Both parts are needed: in edit mode the duration and name come from stored metadata and no
     * local file exists.
     */
    val hasVideo: Boolean
        get() = this.getVideoDuration() > 0 && this.getVideoFileName().isNotBlank()

    /**
     * Only the duration is checked, so an edited voice post counts as having voice without a local
     * file.
     */
    val hasVoice: Boolean
        get() = this.getVoiceDuration() > 0

    val hasAttachedImages: Boolean
        get() = this.getUploadedImages().isNotEmpty() || this.getPendingUploads().isNotEmpty()

    /**
     * Shows why images are refused and otherwise defers to canAttachImage; the count check there
     * fails without a message.
     */
    fun validateAddImages(): Boolean {
        if (this.getPostType() != BlogEditMode.TEXT) {
            val msg = this.context.getString(R.string.blog_media_images_text_only)
            this.showMessage(msg)
            return false
        }
        if (this.hasVideo || this.hasVoice) {
            val msg = this.context.getString(R.string.blog_media_one_attachment_only)
            this.showMessage(msg)
            return false
        }
        return this.canAttachImage
    }

    /**
     * Each refusal shows its own message; editing refuses first, then existing images, then an
     * existing recording.
     */
    fun validateVoiceRecording(): Boolean {
        if (this.editMode) {
            val msg = this.context.getString(R.string.blog_media_images_text_only)
            this.showMessage(msg)
            return false
        }
        if (this.hasAttachedImages) {
            val msg = this.context.getString(R.string.blog_media_images_present)
            this.showMessage(msg)
            return false
        }
        if (this.hasVoice) {
            val msg = this.context.getString(R.string.blog_media_recording_one_only)
            this.showMessage(msg)
            return false
        }
        return true
    }

    /**
     * Same order of checks as validateVoiceRecording, but for an existing video.
     */
    fun validateVideoRecording(): Boolean {
        if (this.editMode) {
            val msg = this.context.getString(R.string.blog_media_images_text_only)
            this.showMessage(msg)
            return false
        }
        if (this.hasAttachedImages) {
            val msg = this.context.getString(R.string.blog_media_images_present)
            this.showMessage(msg)
            return false
        }
        if (this.hasVideo) {
            val msg = this.context.getString(R.string.blog_media_recording_one_only)
            this.showMessage(msg)
            return false
        }
        return true
    }

    /**
     * Releases the player so it does not outlive the view model.
     */
    override fun onCleared() {
        this.stopPlayback()
        super.onCleared()
    }

    /**
     * Reads the navigation arguments; edit state has to be set before any property that depends on
     * editMode is used.
     */
    init {
        // A missing visibility argument counts as public, and only the value 1 means public.
        this.isPublic = (savedStateHandle.get<String>("ispublic") ?: "1") == "1"
        val rawBlogId = savedStateHandle.get<String>("blogId")
        // A missing, blank or 0 id means a new post.
        this.blogId = if (rawBlogId.isNullOrBlank() || rawBlogId == "0") null else rawBlogId
        this.editMode = this.blogId != null
        // This mode applies only when no stored blog is found; otherwise the stored content type
        // replaces it below.
        this.setPostType(BlogEditMode.fromValue(savedStateHandle.get<String>("mode")))
        if (this.editMode) {
            // Loads the blog through the data source; if it returns null, the fields stay empty
            // and the mode from the arguments remains.
            val account = this.blogDataSource.getBlog(this.isPublic, this.blogId!!)
            if (account != null) {
                val type = account.metaData.contentType
                val mode = when (type) {
                    MessageType.VOICE -> BlogEditMode.VOICE
                    MessageType.VIDEO -> BlogEditMode.VIDEO
                    else -> BlogEditMode.TEXT
                }
                this.setPostType(mode)
                this.setTagsValue(account.metaData.location)
                when (this.getPostType()) {
                    BlogEditMode.TEXT -> {
                        this.setBodyText(account.metaData.title)
                        this.uploadedImages.addAll(account.images)
                    }

                    BlogEditMode.VOICE -> {
                        this.setMediaTextValue(account.metaData.subtitle)
                        // The duration of an edited voice post comes from the replyCount field of
                        // the stored metadata.
                        this.setVoiceDuration(account.metaData.replyCount)
                    }

                    BlogEditMode.VIDEO -> {
                        this.setMediaTextValue(account.metaData.subtitle)
                        this.setVideoDuration(account.metaData.replyCount)
                        // The video fields are filled from replyCount and title so that hasVideo
                        // is true for the stored video.
                        this.setVideoFileName(account.metaData.title)
                    }
                }
            }
        }
    }

    /**
     * Toggles playback of the local recording; it needs a recorded file and does nothing for an
     * edited post that has none.
     */
    fun togglePlayback() {
        val file = this.voiceFile ?: return
        if (this.isPlaying()) {
            this.stopPlayback()
            return
        }
        // Any older player is released before a new one is created, so at most one player exists.
        this.stopPlayback()
        val player = MediaPlayer()
        runCatching {
            player.setDataSource(file.absolutePath)
            player.setOnCompletionListener { this@ComposeViewModel.stopPlayback() }
            player.prepare()
            player.start()
            player
        }.onSuccess {
            this.mediaPlayer = it
            this.setPlaying(true)
        }.onFailure {
            // The new player is released on failure, and the failure message is shown.
            player.release()
            val msg = it.localizedMessage ?: this.context.getString(R.string.app_error)
            this.showMessage(msg)
        }
    }

    fun setMediaTextValue(value: String) {
        this.mediaText.value = value
    }

    fun setTagsValue(value: String) {
        this.tags.value = value
    }

    /** Löscht die zuvor beim Editieren entfernten Remote-Bilddateien (rekursiv). */
    fun deleteNextRemoteImage(targetBlogId: String) {
        // Takes one id at a time; each success removes it and calls this method again, so the
        // deletions run one after another.
        val image = this@ComposeViewModel.pendingImageIds.firstOrNull()
        // When nothing is left to delete, the chain moves on to the pending uploads.
        if (image == null) {
            this@ComposeViewModel.uploadNextPendingImageInternal(targetBlogId)
            return
        }
        this@ComposeViewModel.getQueue().add(
            this@ComposeViewModel.blogDataSource.deleteImage(targetBlogId, this@ComposeViewModel.isPublic, image)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        this@ComposeViewModel.pendingImageIds.remove(image)
                        this@ComposeViewModel.deleteNextRemoteImage(targetBlogId)
                    },
                    Consumer {
                        // A failed delete stops the chain; the image id stays queued.
                        this@ComposeViewModel.setBusy(false)
                        val msg = it.localizedMessage
                            ?: this@ComposeViewModel.context.getString(R.string.app_error)
                        this@ComposeViewModel.showMessage(msg)
                    },
                ),
        )
    }

    /**
     * Picks the first WAITING item, so FAILED items are skipped; when none is left, the whole save
     * is done.
     */
    fun uploadNextPendingImageInternal(targetBlogId: String) {
        // Returns while another upload is running, which keeps uploads one at a time.
        if (this@ComposeViewModel.uploadInProgress) return
        val item = this@ComposeViewModel.pendingUploads.firstOrNull {
            it.status == UploadStatus.WAITING
        }
        if (item == null) {
            this@ComposeViewModel.setBusy(false)
            this@ComposeViewModel.setFinished(true)
            return
        }
        this@ComposeViewModel.uploadImage(targetBlogId, item)
    }

    /**
     * Marks the item PROCESSING, reads its bytes and starts the upload; the listeners continue the
     * chain or stop it.
     */
    fun uploadImage(targetBlogId: String, item: DownloadItem) {
        this@ComposeViewModel.uploadInProgress = true
        item.status = UploadStatus.PROCESSING

        // Prefers a cached file that exists and is not empty, and otherwise reads the bytes
        // through the item's uri.
        val bytes = item.file
            ?.takeIf { it.exists() && it.length() > 0 }
            ?.readBytes()
            ?: FileUtil.readUriBytes(this@ComposeViewModel.context, item.uri)
        // Unreadable bytes mark the item FAILED and end the chain with a generic error.
        if (bytes == null) {
            this@ComposeViewModel.uploadInProgress = false
            item.status = UploadStatus.FAILED
            this@ComposeViewModel.setBusy(false)
            val msg = this@ComposeViewModel.context.getString(R.string.app_error)
            this@ComposeViewModel.showMessage(msg)
            return
        }
        // Example: with 2 uploaded images and the item first in the pending list, the position is
        // 2; after it succeeds it moves to uploaded, so the next item gets 3 + 0 = 3.
        val position = this@ComposeViewModel.uploadedImages.size +
                this@ComposeViewModel.pendingUploads.indexOf(item)
        this@ComposeViewModel.getQueue().add(
            this@ComposeViewModel.blogDataSource.uploadImage(
                targetBlogId, this@ComposeViewModel.isPublic, item.id, position, bytes,
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    UploadProgressListener(
                        item = item,
                        viewModel = this@ComposeViewModel,
                        targetBlogId = targetBlogId,
                    ),
                    UploadFailureListener(item = item, viewModel = this@ComposeViewModel),
                ),
        )
    }

    /**
     * The permission check runs only when the manager is a BaseLocationProvider; other managers
     * skip it.
     */
    fun requestLocation() {
        val provider = this.locationMgr as? BaseLocationProvider
        if (provider != null && !provider.hasLocationPermission) {
            val msg = this.context.getString(R.string.blog_text_location_permission_missing)
            this.showMessage(msg)
            return
        }
        this.setLocating(true)
        this.getQueue().add(
            this.locationMgr.getBadge().take(1).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    this@ComposeViewModel.setLocating(false)
                    // Takes the title of the provider's current location, or an empty string if
                    // there is no provider or no location.
                    this@ComposeViewModel.setTagsValue(
                        provider?.locationData?.getTitle().orEmpty(),
                    )
                },
                Consumer {
                    this@ComposeViewModel.setLocating(false)
                    val msg = it.localizedMessage
                        ?: this@ComposeViewModel.context.getString(R.string.blog_text_location_failed)
                    this@ComposeViewModel.showMessage(msg)
                },
            ),
        )
        // Checked after subscribing: when location is disabled, locating is cleared and a failure
        // shown at once while the subscription stays queued.
        if (!this.locationMgr.isEnabled()) {
            this.setLocating(false)
            this.showMessage(this.context.getString(R.string.blog_text_location_failed))
        }
    }

    fun setPostType(value: BlogEditMode) {
        this.postType.value = value
    }

    /**
     * Handles progress and completion of one image upload and, on completion, starts the next
     * upload for the same blog id.
     */
    class UploadProgressListener(
        private val item: DownloadItem,
        private val viewModel: ComposeViewModel,
        private val targetBlogId: String,
    ) : Consumer<ImageResult> {

        override fun accept(result: ImageResult) {
            when (result) {
                is ImageResult.Progress -> {
                    val total = result.total.toFloat()
                    val current = result.current.toFloat()
                    // The total is raised to at least 1, so a zero total does not divide by zero;
                    // for example 512 of 2048 gives 0.25.
                    val fraction = current / total.coerceAtLeast(1f)
                    this.item.progress = fraction
                }

                is ImageResult.Uploaded -> {
                    this.item.status = UploadStatus.FINISHED
                    val meta = result.imageMetaData
                    // The thumbnail falls back to the full image url when the server sends none.
                    viewModel.getUploadedImages().add(
                        BlogImageMetaData(
                            meta.imageId,
                            meta.imageUrl,
                            meta.thumbUrl ?: meta.imageUrl,
                        ),
                    )
                    // The cached copy is no longer needed once the server has the image.
                    this.item.file?.delete()
                    viewModel.getPendingUploads().remove(this.item)
                    // The flag must be cleared before chaining, or the next call would return at
                    // once and the save would never finish.
                    viewModel.uploadInProgress = false
                    // naechstes Bild mit der aufgemeldeten, ggf. neuen Blog-Id hochladen
                    viewModel.uploadNextPendingImageInternal(this@UploadProgressListener.targetBlogId)
                }
            }
        }
    }

    /**
     * Ends the upload chain on error: the item stays in the pending list marked FAILED and the
     * user sees the error.
     */
    class UploadFailureListener(
        private val item: DownloadItem,
        private val viewModel: ComposeViewModel,
    ) : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            Logger.log(t.toString())
            // The FAILED status keeps uploadNextPendingImageInternal from picking this item again.
            this.item.status = UploadStatus.FAILED
            viewModel.uploadInProgress = false
            viewModel.setBusy(false)
            val msg = t.localizedMessage
                ?: viewModel.context.getString(R.string.app_error)
            viewModel.showMessage(msg)
        }
    }
}
