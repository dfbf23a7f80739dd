/*
 * Runs one of two actions for a post composer view model: mode 0 submits the post, and any other
 * mode clears the tags text. Submission is skipped while a send is in progress; otherwise it
 * branches on the resolved post type into text, voice and video paths. A text edit is compared
 * with the stored post and sent as an edit request only when text or tags differ. New voice and
 * video posts upload their recorded file and map the upload into a post. Each request started here
 * observes on SchedulerProvider's scheduler, and its subscription joins the owner's disposables.
 */
package unnamed

import com.valsania.englishradio.R

class PostSubmitAction(
    private val owner: PostComposerViewModel,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> {
                val audioCount = owner.voiceLength
                val videoCount = owner.videoLength
                val scheduler = TopBarControls.defaultCallback
                val context = owner.context
                val officialPublic = owner.officialPublic
                val repository = owner.repository
                val editPost = owner.editPost
                // isSending blocks a second submission; each branch that starts a request sets it
                // true before building the request.
                if (!owner.isSending.value) {
                    // Ordinal 0 is handled as text, 1 as voice and 2 as video; any other ordinal
                    // returns null instead of Unit.
                    when (owner.resolvePostType().ordinal) {
                        0 -> {
                            val attachments = owner.uploads
                            val blogId = owner.blogId
                            // Text is trimmed first, so whitespace-only input counts as empty.
                            val text = (owner.textContent.value as String).trim()
                            val hasPhoto = owner.photos.isNotEmpty() || attachments.isNotEmpty()
                            // A post needs text, a photo or an upload; with none of them, only an
                            // error message is shown and nothing is sent.
                            if (text.isEmpty() && !hasPhoto) {
                                owner.showMessage(context.getString(R.string.text_blog_empty))
                            } else {
                                owner.setSending(true)
                                if (editPost) {
                                    // On edit, the stored post is looked up by blogId. If it is
                                    // not found, loadedContent is null, the text comparison fails
                                    // and the edit request path runs.
                                    val postBody = repository.client(officialPublic).findPost(blogId)
                                    val loadedContent = postBody?.post?.content
                                    // Both flags are true when the value is unchanged, whatever
                                    // their names say; when text and tags both match, publishPost
                                    // runs and no edit request is sent.
                                    val hasTextChange = loadedContent == text
                                    val tagsLoaded = postBody?.post?.tags
                                    val hasTagChange = tagsLoaded == owner.getTags()
                                    if (hasTextChange && hasTagChange) {
                                        owner.publishPost(blogId)
                                    } else {
                                        val disposables = owner.disposables()
                                        val newTags = owner.getTags()
                                        val reqRepository = repository.client(officialPublic)
                                        val cloudPostReq = reqRepository.service().editPost(blogId, text, newTags, reqRepository.official)
                                        // The edit call is paired with an EditPostSaver that
                                        // carries the repository client, blogId, trimmed text and
                                        // new tags.
                                        val saveRequest = ChainedCompletable(1, cloudPostReq, EditPostSaver(reqRepository, blogId, text, newTags, 1))
                                        val mainThread = SchedulerProvider.scheduler()
                                        val onEdited = EditDoneAction(owner, 2)
                                        val onFailed = EditErrorHandler(owner, 9)
                                        // EditErrorHandler handles failure and EditDoneAction
                                        // handles success; SchedulingObserver delivers both on the
                                        // scheduler from SchedulerProvider.
                                        val observer = CallbackObserver(0, onFailed, onEdited)
                                        try {
                                            // subscribeActual is called directly, so anything it
                                            // throws is handled here. A NullPointerException
                                            // passes through unchanged; any other throwable goes
                                            // through throwIfFatal and ErrorReporter before it is
                                            // rethrown.
                                            saveRequest.subscribeActual(SchedulingObserver(observer, mainThread))
                                        } catch (e: NullPointerException) {
                                            throw e
                                        } catch (e: Throwable) {
                                            // Subscription failures leave wrapped in a NullPointerException
                                            FatalErrors.throwIfFatal(e)
                                            ErrorReporter.onError(e)
                                            val wrapped = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                                            wrapped.initCause(e)
                                            throw wrapped
                                        }
                                        // The observer joins the owner's disposables only after
                                        // subscribing returns without throwing.
                                        disposables.add(observer)
                                    }
                                } else {
                                    val attachmentCount = attachments.size
                                    val disposables = owner.disposables()
                                    val tags = owner.getTags()
                                    val isAnon = owner.anonymity
                                    val reqRepository = repository.client(officialPublic)
                                    // A new post sends the attachment count, the official flag,
                                    // the trimmed text, the tags and the anonymity flag.
                                    val cloudPostReq = reqRepository.service().createPost(attachmentCount, reqRepository.official, text, tags, isAnon)
                                    // The created post is mapped through TextPostSaver, then
                                    // through a RepositoryRefresh built with 0, before
                                    // TextPostSuccess or TextPostError receives the result.
                                    val saved = MappedSingle(cloudPostReq, TextPostSaver(5, reqRepository, text, tags), 2)
                                    val refresh = RepositoryRefresh(repository, officialPublic, 0)
                                    disposables.add(
                                        MappedSingle(saved, refresh, 2)
                                            .observeOn(SchedulerProvider.scheduler())
                                            .subscribe(TextPostSuccess(owner, 9), TextPostError(owner, 10))
                                    )
                                }
                            }
                        }
                        1 -> {
                            if (editPost) {
                                // Editing a voice post uploads nothing: without a voice,
                                // setPaused(true) is called; otherwise updatePost runs.
                                if (!owner.hasVoice()) {
                                    owner.setPaused(true)
                                } else {
                                    owner.updatePost()
                                }
                            } else {
                                val audioFile = owner.pendingFile
                                // A new voice post needs a pending file and a voiceLength value
                                // above 0, read as Int; a length of 0 shows the failed-to-record
                                // message instead.
                                if (audioFile != null && audioCount.value as Int > 0) {
                                    owner.setSending(true)
                                    val disposables = owner.disposables()
                                    val str = owner.getCaption().trim()
                                    // A blank caption is sent as null rather than as an empty
                                    // string.
                                    val txt = if (!str.isBlank()) str else null
                                    val tags = owner.getTags()
                                    val voiceLength = audioCount.value as Int
                                    val reqRepository = repository.client(officialPublic)
                                    val uploader = reqRepository.uploader
                                    val official = reqRepository.official
                                    // The audio is uploaded with an .mp3 suffix and transformed by
                                    // AUDIO_MAPPER. VoicePostMapper then maps it into a post, and
                                    // a RepositoryRefresh built with 2 follows.
                                    val produce = uploader.upload(AudioPostRequest(official, voiceLength, txt, tags), audioFile, ".mp3")
                                        .transform(SpanFactory.AUDIO_MAPPER)
                                    val cloudPostReq = VoicePostMapper(voiceLength, reqRepository, tags, txt)
                                    val mapped = MappedSource(produce, cloudPostReq, scheduler)
                                    val refresh = RepositoryRefresh(repository, officialPublic, 2)
                                    disposables.add(
                                        MappedSource(mapped, refresh, scheduler)
                                            .observeOn(SchedulerProvider.scheduler())
                                            .subscribe(SwitchCallback(owner, 8), MultiHandler(owner, 9), scheduler)
                                    )
                                } else {
                                    owner.showMessage(context.getString(R.string.text_failed_to_record))
                                }
                            }
                        }
                        2 -> {
                            if (editPost) {
                                // Video edits follow the voice rule, checking hasVideo instead.
                                if (!owner.hasVideo()) {
                                    owner.setPaused(true)
                                } else {
                                    owner.updatePost()
                                }
                            } else {
                                val recordedVideo = owner.recordFile
                                // A new video post needs recordFile and a videoLength above 0;
                                // otherwise the upload-video message is shown.
                                if (recordedVideo != null && videoCount.value as Int > 0) {
                                    owner.setSending(true)
                                    val disposables = owner.disposables()
                                    val str = owner.getCaption().trim()
                                    val caption: String? = if (str.isBlank()) null else str
                                    val tags2 = owner.getTags()
                                    val videoLength = videoCount.value as Int
                                    val reqRepository = repository.client(officialPublic)
                                    val uploader = reqRepository.uploader
                                    val official = reqRepository.official
                                    // The file's absolute path is encoded with TextEncoder and
                                    // sent in the request next to the caption and tags.
                                    val encodedPath = TextEncoder.encode(recordedVideo.absolutePath)
                                    val videoType = VideoPostRequest(official, videoLength, caption, tags2, encodedPath)
                                    // The video is uploaded with an .mp4 suffix and transformed by
                                    // KIND_9. ObjectHolder maps it into a post, and a
                                    // RepositoryRefresh built with 1 follows.
                                    val upload = uploader.upload(videoType, recordedVideo, ".mp4").transform(TextInputClassifier.KIND_9)
                                    val postMapper = ObjectHolder(reqRepository, tags2, caption, videoLength)
                                    val mapped = MappedSource(upload, postMapper, scheduler)
                                    val refresh = RepositoryRefresh(repository, officialPublic, 1)
                                    disposables.add(
                                        MappedSource(mapped, refresh, scheduler)
                                            .observeOn(SchedulerProvider.scheduler())
                                            .subscribe(DispatchingCallback(owner, 6), EventDispatcherAdapter(owner, 7), scheduler)
                                    )
                                } else {
                                    owner.showMessage(context.getString(R.string.text_uploadvideo))
                                }
                            }
                        }
                        else -> {
                            // An unknown post type calls SemanticsBlock.unexpectedBranch and
                            // returns null.
                            SemanticsBlock.unexpectedBranch()
                            return null
                        }
                    }
                }
                // Unit is returned whether a request started, a message was shown or isSending
                // blocked the call.
                Unit
            }
            else -> {
                // Every mode other than 0 resets tagsText to an empty string.
                owner.tagsText.value = ""
                Unit
            }
        }
    }
}
