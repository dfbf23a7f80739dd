/*
 * Runs one of many small UI, preference, file and network actions as a single suspend function,
 * chosen by a number fixed at construction. The three captured values are cast to whatever the
 * chosen action needs, so a value of the wrong type throws ClassCastException when the action
 * runs, not at construction. Most actions return Unit. The download returns a File or null, the
 * save actions pass on saveFile's result, and variant 23 returns 0 or 1. Variants 1, 17 and 18 act
 * only while a saved-state counter is above zero, then set it back to 0 so they act once per
 * signal.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import kotlin.io.copyTo
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// One suspend block class for several actions; `variant` picks the action, the other fields hold its captured values.
// Variants 6-13, 20 and 21 work on the receiver instead of `primary`.
@Suppress("UNCHECKED_CAST")
class ChatActionLambda(private val variant: Int, private var primary: Any?, private val secondary: Any?, private val tertiary: Any?) : suspend (Any?) -> Any? {
    /**
     * Any variant not listed, including negative ones, falls into the final branch, which calls a
     * callback with a File.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (variant) {
        // All four handlers share the same adTracker and user. CommentSource reads blogId now, so
        // blogId must already be set before this runs.
        0 -> { val viewModel = (primary as BlogCommentsController); val adTracker = (tertiary as AdTracker); val user = (secondary as User); viewModel.commentState.onItemClick = ItemClickHandler(adTracker, user, 1); viewModel.trackedAction = ControllerAction(6, viewModel, adTracker, user); viewModel.userAction = TrackerAction(adTracker, user, 0); viewModel.commentSource = CommentSource(viewModel.blogId); Unit }
        // A counter of 0 or less does nothing. Otherwise the page's copy of the blog is replaced
        // and the items are copied into a new ArrayList before updateState. The counter and blog
        // id are cleared even when the id is blank or the blog is missing, so a stale signal is
        // not retried.
        1 -> { if (((tertiary as ValueState<*>).getValue() as Number).toLong() <= 0L) Unit else { val user = (secondary as User); val remoteBlogId = (user.savedState().get("blogCommentsUpdatedBlogId") as String?); if (remoteBlogId.isNullOrBlank()) { } else { val viewModel = (primary as BlogListViewModel); val blog = viewModel.blogRepository.source(viewModel.showsOwnBlogs()).findById(remoteBlogId); if (blog != null) { val page = viewModel.currentPage; if (page != null) { page.replace(blog); viewModel.blogs.updateState(null, ArrayList(page.items)); viewModel.notifyChanged() } }; }; user.savedState().set(0L, "blogCommentsUpdatedNonce"); user.savedState().remove("blogCommentsUpdatedBlogId"); Unit } }
        // Variants 2 and 3 differ only in taking a path string or a File. Both use the mode from
        // SaveOptions.
        2 -> MediaFileUtils.saveFile(primary as Context, File(tertiary as String), (secondary as SaveOptions).mode)
        3 -> MediaFileUtils.saveFile(primary as Context, tertiary as File, (secondary as SaveOptions).mode)
        // Variant 15 does the same load for SearchViewModel's emoji groups.
        4 -> { (primary as EmojiGroupLoader).load(tertiary as Context, (secondary as ChatViewModel2).emojiGroups()); Unit }
        // Downloads the video into the cache; any failure yields null.
        5 -> { val getVideoUrl = (primary as String); var conn: HttpURLConnection? = null; try { val url = URL(getVideoUrl); val c = url.openConnection(); conn = (c as? HttpURLConnection) ?: return null; conn.instanceFollowRedirects = true; conn.connectTimeout = 15000; conn.readTimeout = 30000; conn.requestMethod = "GET"; conn.connect(); val code = conn.responseCode; if (code !in 200..299) { return null }; val dir = File((tertiary as Context).cacheDir, "chat_video"); dir.mkdirs(); val ext = MediaFileUtils.extensionOf(getVideoUrl); val file = File(dir, "chat_video_" + (secondary as String?) + "_" + System.currentTimeMillis() + ext); conn.inputStream.use { input -> file.outputStream().use { output -> input.copyTo(output) } }; if (!file.exists() || file.length() <= 0L) { file.delete(); return null }; file } catch (e: Exception) { null } finally { conn?.disconnect() } }
        // Variants 6 to 12 each store one typed value under a key built from the name in tertiary.
        // The cast must match exactly, so a Double passed to variant 6 throws instead of
        // converting.
        6 -> { (receiver as PrefsEditor).put(PrefKeys.floatKey(tertiary as String), (secondary as Float)); Unit }
        7 -> { (receiver as PrefsEditor).put(PrefKeys.intKey(tertiary as String), (secondary as Int)); Unit }
        // Unlike its neighbours, this variant builds the key with TrackTag instead of a PrefKeys
        // builder.
        8 -> { (receiver as PrefsEditor).put(TrackTag(tertiary as String), (secondary as Double)); Unit }
        9 -> { (receiver as PrefsEditor).put(PrefKeys.longKey(tertiary as String), (secondary as Long)); Unit }
        10 -> { (receiver as PrefsEditor).put(PrefKeys.booleanKey(tertiary as String), (secondary as Boolean)); Unit }
        11 -> { (receiver as PrefsEditor).put(PrefKeys.stringKey(tertiary as String), (secondary as String)); Unit }
        12 -> { (receiver as PrefsEditor).put(PrefKeys.stringSetKey(tertiary as String), (secondary as Set<String>)); Unit }
        // Deletes what is stored under the name s through several key builders, including
        // DataStorePreferences' related and extra keys. Removing a key that is absent is harmless
        // here.
        13 -> { val s = tertiary as String; val tracker = receiver as PrefsEditor; tracker.remove(PrefKeys.intKey(s)); tracker.remove(TrackTag(s)); tracker.remove(TrackTag(s)); tracker.remove(TrackTag(s)); tracker.remove(TrackTag(s)); tracker.remove(TrackTag(s)); tracker.remove(TrackTag(s)); tracker.remove(DataStorePreferences.relatedKey(s)); tracker.remove(DataStorePreferences.extraKey(s)); Unit }
        // Pushes each selected user in the set's iteration order, skipping anyone already on the
        // back stack or in contacts. The back stack is read again on every pass.
        14 -> { val users = ((primary as ValueState<*>).getValue() as Set<User>); val backStackNavigator2 = (tertiary as BackStackNavigator); val contacts = (secondary as SnapshotStateList<User>); for (user in users) { if ((backStackNavigator2.navigatorState().backStack.flow.getValue() as List<User>).contains(user).not() && !contacts.contains(user)) { backStackNavigator2.navigatorState().push(user) } }; Unit }
        15 -> { (primary as EmojiGroupLoader).load(tertiary as Context, (secondary as SearchViewModel).emojiGroups()); Unit }
        // The skip flag is removed from the entry state, so it only takes effect once.
        16 -> { val skipRefresh = ((primary as Tracker).navigation.currentUser()?.savedState()?.remove("skip_group_detail_refresh_once") == true); val groupState = (tertiary as PreferenceState); val groupId = (secondary as String); val isMemberState = groupState.isMember; val isEmpty = groupState.note; val groupStateChanged = groupState.label; val isA2C = groupState.notice; val nickname = groupState.description; val kbcNickname = groupState.name; groupState.currentGroupId = groupId; val user = groupState.session.account.id; val finalizeGroup = groupState.groups; val gd = finalizeGroup.findGroup(groupId); if (gd != null) { kbcNickname.set(gd.name); nickname.updateState(null, gd.description ?: ""); isA2C.updateState(null, gd.notice ?: ""); groupState.savedName = (kbcNickname.getValue() as String).trim(); groupState.savedDescription = (nickname.getValue() as String).trim(); groupState.savedNotice = (isA2C.getValue() as String).trim(); groupState.updateEditState(); groupState.enabled.updateState(null, gd.enabledFlag != "0"); groupState.isOwner.updateState(null, gd.ownerId == user); val kbcNickname2 = groupState.avatar; kbcNickname2.set(gd.customAvatar ?: gd.avatar); val membersState = groupState.members; val groupIdentity = gd.memberList; val groupName2 = if (groupIdentity.isNullOrBlank()) emptyList() else groupIdentity.split(",").mapNotNull { s -> val trimmed = s.trim(); val attachmentData = trimmed.b0(":"); val timestamp = attachmentData.b0("@"); val timestamp2 = timestamp.b0("|"); val memberId = timestamp2.trim().toString(); if (memberId.isBlank()) null else GroupMemberData(memberId, "") }.distinctBy { it.getUserId() }; membersState.set(groupName2); groupStateChanged.updateState(null, gd.label ?: ""); isEmpty.updateState(null, gd.note ?: ""); val groupName = groupStateChanged.getValue(); val isEmpty2 = isEmpty.getValue(); groupName.toString(); isEmpty2.toString(); }; val membership = finalizeGroup.findMembership(user, groupId); isMemberState.updateState(null, membership != null); if (membership != null) { groupState.memberRole.updateState(null, membership.role); groupState.memberName.updateState(null, membership.displayName ?: "") }; if (!skipRefresh) { groupState.loadGroup(groupId); if (isMemberState.getValue() as Boolean) groupState.loadMembers(groupId) }; Unit }
        // The flag is only ever set to true here. Clearing it is left to whoever reads it. The
        // counter is reset so the same signal does not set it again.
        17 -> { if (((primary as ValueState<*>).getValue() as Number).toLong() <= 0L) Unit else { (tertiary as ValueState<Boolean>).setValue(true); (secondary as User).savedState().set(0L, "groupInviteSentNonce"); Unit } }
        // Reloads both the group and its members for the stored group id. A blank id skips the
        // reloads but still resets the counter.
        18 -> { if (((tertiary as ValueState<*>).getValue() as Number).toLong() <= 0L) Unit else { val groupState = (primary as PreferenceState); val currentGroupId = groupState.currentGroupId; if (!currentGroupId.isBlank()) { groupState.loadGroup(currentGroupId); groupState.loadMembers(currentGroupId) }; (secondary as User).savedState().set(0L, "groupMembersUpdatedNonce"); Unit } }
        // The adapter receives tertiary first and secondary second. Swapping them at construction
        // would swap the two callbacks.
        19 -> (primary as AnimatedImageDrawable).registerAnimationCallback(AnimationCallbackAdapter((tertiary as Function0<Unit>), (secondary as Function0<Unit>)))
        // Same as variants 6 to 12, except that the caller supplies a ready-made TrackTag key.
        20 -> { (receiver as PrefsEditor).put((tertiary as TrackTag), (secondary as Long)); Unit }
        // Starts two ListenerTasks on the receiver scope with the same listener and gesture state,
        // numbered 1 and 2. Their launches are independent, so their order of completion is not
        // fixed. The branch's value is the second launch's result.
        21 -> { val scope = (receiver as TaskScope); val onTracking = StartMode.DEFAULT; val applyConfig = (tertiary as ExtendedListener); val touchDownAt = (secondary as GestureState); TaskLauncher.launch(scope, null, ListenerTask(applyConfig, touchDownAt, null, 1), 1); TaskLauncher.launch(scope, null, ListenerTask(applyConfig, touchDownAt, null, 2), 1) }
        // Acts only when the current number is not in the excluded list. The target mode is 1 when
        // inactive, or when both selection and queue are empty, and 0 otherwise. For example, if
        // active is true, selection is empty and the queue holds 2 items, the target is 0.
        // applyMode runs only if the mode differs.
        22 -> { if (!((primary as ArrayList<Int>).contains(((secondary as ValueState<*>).getValue() as Number).toInt()))) { val state = (tertiary as AppContext2); val uiState = state.uiState; val validName = if (!(state.active.getValue() as Boolean) || (uiState.selection.getValue() as Collection<*>).isEmpty() && (uiState.queue.getValue() as Collection<*>).isEmpty()) 1 else 0; if ((state.mode.getValue() as Number).toInt() != validName) { state.applyMode(validName) } }; Unit }
        // 1 only when there are no messages and every membership is approved and active.
        23 -> { val groupId = (tertiary as String); if (!(primary as ChatHistoryDao).findMessages(1, groupId).isEmpty()) 0 else { val members = (secondary as GroupRepository).memberships(groupId); if (members.any { !it.approved || !it.active }) 0 else 1 } }
        // Turns the secondary flag off once the primary flag is on and the value is at most 0.01.
        // For example, 0.005 clears it, while 0.02 leaves it set.
        24 -> { if (((primary as ValueState<*>).getValue() as Boolean) && ((tertiary as ReadableState<*>).getValue() as Number).toFloat() <= 0.01f) { (secondary as ValueState<Boolean>).setValue(false) }; Unit }
        else -> { val file = ((tertiary as ValueState<*>).getValue() as File?); if (file != null) { (primary as Function2<File, Int, Any?>).invoke(file, ((secondary as ReadableState<*>).getValue() as Number).toInt()) }; Unit }
    }
}
