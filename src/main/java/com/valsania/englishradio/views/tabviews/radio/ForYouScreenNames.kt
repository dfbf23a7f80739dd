/*
 * The members that the For You screen (ForYouScreenKt) reads under its names: the player's current
 * item and status, the pick whose playback is being requested, the tab's history, saved, hidden
 * and interest lists, its scroll-to-top requests and feedback, and the play history's account.
 */
package com.valsania.englishradio.views.tabviews.radio

import com.valsania.englishradio.EnglishRadioApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.AnnotatedString
import unnamed.PlaybackStatus

/** The item the player holds, and its status. */
val PlayCenterViewModel.nowPlaying: StateFlow<AnnotatedString>
    get() = playingItemFlow

val PlayCenterViewModel.playback: StateFlow<PlaybackStatus>
    get() = playingStatusFlow

/** The key of the pick whose playback is being requested, or null. */
val ForYouViewModel.playingKey: StateFlow<String?>
    get() = resolvingPick

/** Loads the bundle and the first history pages again (the app is the one the view model reads). */
fun ForYouViewModel.refresh(app: EnglishRadioApp) = refresh()

/** Saves a station for later, or removes it. */
fun ForYouViewModel.toggleSaved(app: EnglishRadioApp, pick: ForYouPick) = ForYouState.toggleSaved(pick)

/** The account's recent history, saved stations, hidden keys and chosen interests. */
val ForYouState.recentPicks: MutableStateFlow<List<ForYouPick>>
    get() = historyState()

val ForYouState.savedPicks: MutableStateFlow<List<ForYouPick>>
    get() = savedState()

val ForYouState.hiddenKeys: MutableStateFlow<Set<String>>
    get() = hiddenState()

val ForYouState.interests: MutableStateFlow<Set<String>>
    get() = preferencesState()

/** History keys removed and not yet deleted on the server, by account. */
val ForYouState.hiddenRecent: MutableStateFlow<Map<Long, Set<String>>>
    get() = pendingHistoryDeletionsState()

/** The account the state holds, or 0 before the first switch. */
val ForYouState.userId: Long
    get() = owner ?: 0L

/** A counter that goes up with each request to scroll the tab back to its top. */
val ForYouState.scrollToTopRequests: MutableStateFlow<Int>
    get() = returnToTopState()

/** A media path as a full URL on the media server, or null for a blank path. */
fun ForYouState.resolveUrl(path: String?): String? = resolveMediaUrl(path)

/** Reverses the action a feedback message announced. */
fun ForYouState.undo(feedback: ForYouState.Feedback) {
    feedback.undo?.invoke()
}

/** Clears the feedback once shown, unless a newer one has replaced it. */
fun ForYouState.clearFeedback(feedback: ForYouState.Feedback) {
    if (this.feedback.value === feedback) this.feedback.value = null
}

/** The string resource of the feedback's message. */
val ForYouState.Feedback.messageRes: Int
    get() = message

/** Loads the play history of an account. */
internal fun RadioV2History.load(owner: Long) = loadForOwner(owner)

/** The recent feed loaded for an episode pick (recent feeds are keyed by episode), or null. */
@Suppress("UNCHECKED_CAST")
fun RadioV2ViewModel.recentFeedFor(pick: ForYouPick): RadioV2RecentFeed? =
    (getRecentFeeds().value as Map<String, RadioV2RecentFeed>)[pick.episodeID]

/** The entry a recent feed opens. */
val RadioV2RecentFeed.entry: RadioV2Entry
    get() = toEntry()
