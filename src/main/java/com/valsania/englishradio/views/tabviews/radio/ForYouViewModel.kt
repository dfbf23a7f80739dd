/*
 * Drives the For You tab: refresh loads the bundle and the first history pages, and play sends a
 * pick to an episode or a station, looking it up in local storage or over the network first. Every
 * asynchronous result is tied to the value of playbackSession.lastSyncTime read when the request
 * began. A result is dropped if that value has changed by the time it arrives. Requests are added
 * to subscriptions, which onCleared() ends.
 */
package com.valsania.englishradio.views.tabviews.radio

import com.valsania.englishradio.EnglishRadioApp
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import unnamed.ViewTemplate as ContentType
import app.blog.section.MimeType as MediaFormat
import unnamed.MetadataEntry
import unnamed.PlaybackManager
import unnamed.AudioType as PlaybackType
import unnamed.PodcastMode as RadioCategory
import unnamed.RadioRepository
import unnamed.RssPodcast
import unnamed.observableOperator
import java.util.concurrent.TimeUnit
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.a
import unnamed.g
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ForYouViewModel(private val player: PlaybackManager) : ViewModel() {
  private val subscriptions = CompositeDisposable()

  val loading = MutableStateFlow(false)
  val failure = MutableStateFlow(false)
  val playbackFailed = MutableStateFlow(false)
  val resolvingPick = player.currentRequest
  /**
   * Holds history loads in flight, keyed by owner and episode flag. A second load for the same
   * pair is ignored until the first one succeeds or fails, whatever cursor it was given.
   */
  private val loadingHistory = mutableSetOf<Pair<Long, Boolean>>()

  /**
   * Repeats the last playWithOptions call with the same arguments. It stays null until something
   * has been played, so retry() does nothing before that.
   */
  private var retry: (() -> Unit)? = null

  /** The account whose bundle request is the latest one started. */
  private var bundleOwner: Long? = null

  fun refresh() {
    // The account value that every step below, and every late result, is checked against.
    val owner = playbackSession.lastSyncTime
    ForYouState.switchAccount(owner)
    ForYouState.refreshSavedIfNeeded(owner)
    ForYouTags.retryPending()
    // A refresh during a bundle load for the same account starts no second bundle request, but the
    // history loads below still run.
    if (!loading.value || bundleOwner != owner) {
      loading.value = true
      bundleOwner = owner
      failure.value = false
      subscriptions.add(playbackSession.buildActionRequest("bundle")
        .observeOn(AndroidSchedulers.mainThread())
        .g(
          { bundle: ForYouPage ->
            if (bundleOwner == owner) loading.value = false
            // A successful refresh replaces the bundle entries as a whole.
            if (playbackSession.lastSyncTime == owner) ForYouState.bundle.value = bundle.entries
          },
          { _: Throwable ->
            if (bundleOwner == owner) loading.value = false
            // The error state is set only when there is no earlier bundle to keep showing, so a
            // failed refresh over existing entries stays silent.
            if (playbackSession.lastSyncTime == owner) failure.value = ForYouState.bundle.value.isEmpty()
          },
        ))
    }
    // Load the first history page of both lists, stations and episodes.
    if (owner > 0) {
      listOf(false, true).forEach { episode -> loadHistory(owner, "", episode) }
    }
  }

  fun retry() {
    retry?.invoke()
  }

  override fun onCleared() {
    subscriptions.dispose()
  }

  fun loadHistory(
    owner: Long,
    cursor: String,
    episode: Boolean,
  ) {
    val request = owner to episode
    // add returns false for a pair that is already loading. The key is removed on success and on
    // failure, so a failed load can be tried again.
    if (!loadingHistory.add(request)) return
    // Captured now, so that a page arriving after the revision changes is ignored.
    val revision = ForYouState.currentHistoryRevision()
    subscriptions.add(playbackSession.buildActionRequest(
      "history",
      episode = episode,
      cursor = cursor,
    )
      .observeOn(AndroidSchedulers.mainThread())
      .g(
        { page: ForYouPage ->
            loadingHistory.remove(request)
            // A late page is applied only while the account and the history revision are unchanged.
            if (playbackSession.lastSyncTime == owner &&
              ForYouState.currentHistoryRevision() == revision
            ) {
              // The last argument is true only for a first page, that is, when the cursor is
              // empty.
              ForYouState.acceptPage(page, episode, owner, cursor.length == 0)
            }
          },
          { _: Throwable -> loadingHistory.remove(request) },
        ))
  }

  fun play(pick: ForYouPick) {
    playWithOptions(pick, null, null, null, null)
  }

  fun playWithOptions(pick: ForYouPick, transcript: String?, media: RssPodcast?, queueContext: List<Any?>?, openNonLive: ((ForYouPick) -> Unit)?) {
    // Clears any earlier failure before the new attempt.
    playbackFailed.value = false
    val request = if (pick.episode) PlaybackType.PODCAST else PlaybackType.RADIO
    // The player takes care of a pick it is already playing or resolving.
    if (player.handleExistingRequest(request, pick.id, pick.key)) return
    val owner = playbackSession.lastSyncTime
    // Set before the pick is looked up, so retry() repeats this exact pick even if it fails below.
    retry = { playWithOptions(pick, transcript, media, queueContext, openNonLive) }
    if (pick.episode) {
      // The feed is read even when media is given, because the name and artwork below come from
      // it.
      val rssFeed = EnglishRadioApp.instance.storage.radioRepository.getRssFeed(pick.radioID)
      // A given episode wins, then a stored one, then the one listed in the feed.
      val resolved = media
        ?: EnglishRadioApp.instance.storage.radioRepository.getEpisode(pick.radioID, pick.id)
        ?: rssFeed?.getPodcast(pick.id)
      // A pick without a feed takes the feed, name and artwork of the resolved episode.
      val episodePick = if (pick.rssID.isNullOrBlank()) {
        // If both feed lookups return null, the title falls back to the episode's sourceTitle and
        // the art keeps the pick's own. A blank or missing rssId leaves the pick unchanged.
        resolved?.rssId?.takeIf { it.isNotBlank() }?.let { rssId ->
          pick.copy(rssID = rssId, title = rssFeed?.getRssName(rssId) ?: resolved.sourceTitle, art = rssFeed?.getRssUrl(rssId) ?: pick.art)
        } ?: pick
      } else {
        pick
      }
      // Recorded before playback starts, so a later failure still leaves the entry in history.
      // Local history stores episodePick, while the server request uses the original pick's flag
      // and id.
      record(pick, owner, transcript, episodePick)
      if (resolved != null) {
        startEpisode(owner, queueContext, resolved)
        return
      }
      // No episode was found locally, so the player fetches it under pick.key and then starts it
      // or marks a failure.
      player.requestStream(
        pick.key,
        playbackSession.buildActionRequest("episode", id = pick.id),
        { episode: RssPodcast -> startEpisode(owner, queueContext, episode) },
        { markPlaybackFailed(owner) },
      )
      return
    }
    val repository = EnglishRadioApp.instance.storage.radioRepository
    val radio = repository.getPlaylist(pick.radioID)
    // HTML and podcast-only stations are not recorded, the same test startRadio uses. A station
    // missing from the repository is recorded, because both comparisons are true for null.
    val shouldRecord = radio?.contentType != ContentType.HTML && radio?.category != RadioCategory.PODCAST_ONLY
    if (shouldRecord) record(pick, owner, transcript, pick)
    // A cached station that has a URL plays at once.
    if (radio != null && !radio.url.isNullOrBlank()) {
      startRadio(owner, openNonLive, radio)
      return
    }
    // The station is not cached yet: wait up to five seconds for it to arrive
    // from the client, and ask for it.
    val resolved = observableOperator(playbackSession.responseQueue, { entry: MetadataEntry -> entry.id == pick.radioID }, 2).firstOrError().timeout(
      5L,
      TimeUnit.SECONDS,
    )
    // A station that arrives still goes through startRadio, which may open it as non-live or mark
    // a failure.
    player.requestStream(pick.key, resolved, { entry: MetadataEntry -> startRadio(owner, openNonLive, entry) }, { markPlaybackFailed(owner) })
    (EnglishRadioApp.instance.storage.radioRepository as RadioRepository).sources.client.queueTrackIds(listOf(pick.radioID))
  }

  private fun record(pick: ForYouPick, owner: Long, transcript: String?, played: ForYouPick) {
    RadioV2History.add(owner, played, transcript)
    // lastPlayed is stored in whole seconds, so 1700000000123 ms becomes 1700000000.
    ForYouState.addRecent(played.copy(lastPlayed = System.currentTimeMillis() / 1000L), owner)
    // Only a positive owner sends the record request, and its result and errors are ignored.
    if (owner > 0L) {
      subscriptions.add(playbackSession.buildActionRequest("record", pick.episode, pick.id)
        .g({ _: ForYouPage -> }, { _: Throwable -> }))
    }
  }

  private fun startEpisode(owner: Long, queueContext: List<Any?>?, episode: RssPodcast) {
    // Drops the episode if the account changed while it was being looked up.
    if (playbackSession.lastSyncTime != owner) return
    // MPEG4 episodes are not passed to the player. Playback stops and ForYouState.video is set
    // instead.
    if (episode.mimeType == MediaFormat.MPEG4) {
      player.stopPlayback()
      // A downloaded video is played from its file, otherwise from its URL.
      val file = File(EnglishRadioApp.instance.getExternalFilesDir(null), episode.podcastId)
        .takeIf { it.isFile && it.length() > 0L }
      // The file is used only if it exists and is not empty. It is named by podcastId in the app's
      // external files directory.
      ForYouState.video.value = ForYouVideo(file?.absolutePath ?: episode.mediaUrl)
      return
    }
    player.playPodcastEpisode(episode, { markPlaybackFailed(owner) }, queue = queueContext)
  }

  private fun startRadio(owner: Long, openNonLive: ((ForYouPick) -> Unit)?, entry: MetadataEntry) {
    if (playbackSession.lastSyncTime != owner) return
    // Only a playable station goes to the player. HTML or podcast-only entries go to openNonLive,
    // or count as a failure when that is null.
    if (entry.contentType != ContentType.HTML && entry.category != RadioCategory.PODCAST_ONLY) {
      player.playRadio(entry, { markPlaybackFailed(owner) })
      return
    }
    if (openNonLive != null) {
      openNonLive(entry.toForYouPick())
      return
    }
    markPlaybackFailed(owner)
  }

  private fun markPlaybackFailed(owner: Long) {
    // Failure is shown only to the account that started the playback.
    if (playbackSession.lastSyncTime == owner) playbackFailed.value = true
  }

  companion object {
    /**
     * Read fresh on each access, so every use gets the client that is current at that moment.
     */
    @JvmStatic
    val playbackSession
      get() = EnglishRadioApp.instance.network.client

    /**
     * The returned handle is not added to subscriptions, and onLoaded receives null on any error.
     */
    @JvmStatic
    fun loadEpisode(pick: ForYouPick, onLoaded: (ForYouEpisode?) -> Unit): Disposable =
      playbackSession.buildActionRequest("episode", id = pick.id)
        .observeOn(AndroidSchedulers.mainThread())
        .g({ page: ForYouPage -> onLoaded(page.episode) }, { _: Throwable -> onLoaded(null) })
  }
}
