/*
 * Runs one action for a blog comment, chosen by mode. Mode 0 loads the comment thread when the
 * user is logged in, marks the view model busy and delivers results on the main scheduler to
 * callbacks tracked by the view model's disposables. Any other mode plays the comment's voice clip
 * through the shared playback state in self.menu: the clip that is already current toggles between
 * pause and resume, and any other clip stops the current one and starts a new MediaPlayer. A blank
 * audio url does nothing.
 */
package unnamed

import android.media.MediaPlayer

/**
 * Implements () -> Unit so it can be passed wherever a no-argument callback is expected.
 */
class VoicePlaybackTask(val self: BlogPostViewModel,
                        val request: BlogCommentMetaData,
                        val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val blogId = request.blogId
                val commentId = request.commentId

                // When logged out, nothing happens and busy is not set.
                if (self.isLoggedIn()) {
                    self.setBusy(true)

                    val disp = self.disposables()
                    val source = self.cache.loadComments(blogId, commentId, self.isPublic)
                    val scheduler = UiScheduler.main()
                    val action = ViewModelAction(self, 6)
                    val callback = ViewModelCallback(self, 6)
                    // The same observer is subscribed, wrapped so its callbacks run on the main
                    // scheduler, and then added to the disposables.
                    val observer = CallbackObserver(0, callback, action)
                    // A NullPointerException passes through unchanged; any other non-fatal
                    // throwable is reported to ErrorHooks and rethrown as a NullPointerException
                    // whose cause is the original, so only that one type leaves this block.
                    try {
                        source.subscribe(ScheduledObserver(observer, scheduler))
                    } catch (e: NullPointerException) {
                        throw e
                    } catch (e: Throwable) {
                        FatalErrors.rethrowIfFatal(e)
                        ErrorHooks.report(e)
                        val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                        npe.initCause(e)
                        throw npe
                    }
                    // Reached only if subscribe did not throw.
                    disp.add(observer)
                }
            }

            else -> {
                val vmgr = self.menu
                val ticker = vmgr.progressTicker
                val handler = vmgr.mainHandler
                val playingId = vmgr.playbackPosition
                val playingState = vmgr.pausedState

                // A null url becomes empty and surrounding whitespace is removed, so a blank url
                // skips playback entirely.
                val voiceUrlDirectly = request.audioUrl?.trim() ?: ""

                if (!voiceUrlDirectly.isBlank()) {
                    // Example: blogId "7" and commentId "12" give "7_12", the key compared with
                    // the currently playing id.
                    val id = request.blogId + "_" + request.commentId
                    if (playingId.value == id) {
                        // Toggle the current playback
                        val player = vmgr.mediaPlayer
                        // With no player stored yet, a repeated tap does nothing.
                        if (player != null) {
                            try {
                                if (player.isPlaying) {
                                    player.pause()
                                    playingState.setState(null, false)
                                    // The progress ticker runs only while playing: it is removed
                                    // on pause and posted on resume.
                                    handler.removeCallbacks(ticker)
                                } else {
                                    player.start()
                                    playingState.setState(null, true)
                                    handler.post(ticker)
                                }
                            } catch (e: Exception) {
                                // Any failure in pause or start stops playback as a whole.
                                vmgr.stopPlayback()
                            }

                        }
                    } else {
                        // Stop other playback if active
                        vmgr.stopPlayback()

                        // Reset UI
                        playingId.setState(null, id)
                        // The shared state is reset before the new player exists, so the new id
                        // shows as current but paused while the player prepares.
                        vmgr.mutedState.setState(null, true)
                        playingState.setState(null, false)
                        vmgr.volumeState.setState(null, 0f)

                        // Setup this audio instance
                        val player = MediaPlayer()
                        try {
                            player.setDataSource(voiceUrlDirectly)
                            player.setOnPreparedListener(MediaPreparedListener(vmgr, 0))
                            player.setOnCompletionListener(MediaCompletionListener(vmgr, 1))
                            player.setOnErrorListener(MediaErrorListener(vmgr, 1))
                            // prepareAsync returns before preparation ends; MediaPreparedListener
                            // is notified when preparation finishes.
                            player.prepareAsync()

                            // The player is stored only after setup succeeds; on any exception
                            // stopPlayback runs instead.
                            vmgr.mediaPlayer = player
                        } catch (e: Exception) {
                            player.release()
                            vmgr.stopPlayback()
                        }

                    }
                }
            }
        }
    }
}
