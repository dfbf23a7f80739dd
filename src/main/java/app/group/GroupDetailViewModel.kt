/*
 * Holds the state of a group detail screen as StateFlows and runs the group's remote actions.
 * bindGroup must come first: it stores the group id, which every action checks and returns early
 * if blank, and fills state from the local repository cache before an optional remote refresh. The
 * name, description and notice edit fields are compared, trimmed, against saved baselines to
 * derive isDirty. Each remote call subscribes on the io scheduler, observes on the Android main
 * thread and is added to the inherited queue. Results reach the user through showMessage, and most
 * actions also switch setVisible on at the start and off in both callbacks.
 */
package app.group

import app.chat.api.Outcome
import app.chat.base.SnackbarManagerBase
import app.group2.GroupDataSource2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.group.model.GroupMemberData
import app.group.model.GroupMetaData
import app.net.HttpException as ApiException
import app.repository.GroupRepository
import app.session.SessionManager2
import app.util.Logger

/**
 * sessionManager supplies the current user id, groupRepository is read for cached group and
 * membership records, and groupDataSource issues every remote call as an Rx stream.
 */
class GroupDetailViewModel(
    private val sessionManager: SessionManager2,
    private val groupRepository: GroupRepository,
    private val groupDataSource: GroupDataSource2,
) : SnackbarManagerBase() {
    /**
     * Empty until bindGroup runs, so actions called earlier do nothing.
     */
    private var groupId: String = ""

    private val _groupName = MutableStateFlow("")
    val groupName: StateFlow<String> = _groupName

    private val _editName = MutableStateFlow("")
    val editName: StateFlow<String> = _editName

    private val _groupNotice = MutableStateFlow("")
    val groupNotice: StateFlow<String> = _groupNotice

    private val _editDescription = MutableStateFlow("")
    val editDescription: StateFlow<String> = _editDescription

    private val _editNotice = MutableStateFlow("")
    val editNotice: StateFlow<String> = _editNotice

    /**
     * isDirty is true when any trimmed edit field differs from its baseline. For example,
     * savedName "Team" and an edited name "Team " trim to the same text, so the name does not
     * count as changed.
     */
    private val _isDirty = MutableStateFlow(false)
    val isDirty: StateFlow<Boolean> = _isDirty
    /**
     * Baselines are trimmed copies, set when group data loads and after a successful save or
     * notice update.
     */
    private var savedName: String = ""
    private var savedDescription: String = ""
    private var savedNotice: String = ""

    /**
     * Starts at true until group data arrives.
     */
    private val _freeJoinEnabled = MutableStateFlow(true)
    val freeJoinEnabled: StateFlow<Boolean> = _freeJoinEnabled

    private val _pushEnabled = MutableStateFlow(true)
    val pushEnabled: StateFlow<Boolean> = _pushEnabled

    private val _nickname = MutableStateFlow("")
    val nickname: StateFlow<String> = _nickname

    private val _isJoined = MutableStateFlow(false)
    val isJoined: StateFlow<Boolean> = _isJoined

    private val _isOwner = MutableStateFlow(false)
    val isOwner: StateFlow<Boolean> = _isOwner

    private val _dismissed = MutableStateFlow(false)
    val dismissed: StateFlow<Boolean> = _dismissed

    /**
     * Holds the typed user id that transferOwnership sends, and is cleared after a successful
     * transfer.
     */
    private val _newOwnerId = MutableStateFlow("")
    val newOwnerId: StateFlow<String> = _newOwnerId

    private val _memberCandidates = MutableStateFlow<List<GroupMemberData>>(emptyList())

    private val _members = MutableStateFlow<List<GroupMemberData>>(emptyList())
    val members: StateFlow<List<GroupMemberData>> = _members

    private val _avatarUrl = MutableStateFlow<String?>(null)
    val avatarUrl: StateFlow<String?> = _avatarUrl

    /**
     * Ranges from 0.0 to 1.0, but it is only reset to 0.0 and set to 1.0 on a response, with no
     * intermediate values.
     */
    private val _uploadProgress = MutableStateFlow(0.0)
    val uploadProgress: StateFlow<Double> = _uploadProgress

    private val _uploading = MutableStateFlow(false)
    val uploading: StateFlow<Boolean> = _uploading

    /**
     * Shows cached values right away, then optionally asks the server for fresh ones through the
     * same state updates.
     */
    fun bindGroup(groupId: String, refreshRemote: Boolean) {
        this.groupId = groupId
        Logger.log("[GroupDetail] bind groupId=$groupId")
        val self = sessionManager.currentUser().userId

        // If the cache has no record, the edit fields and flags keep whatever values they already
        // held.
        groupRepository.getGroupInfo(groupId)?.let { group ->
            _editName.value = group.groupName
            _editDescription.value = group.groupDesc.orEmpty()
            _editNotice.value = group.notice.orEmpty()
            // The baselines are set before recomputeDirty, so freshly loaded values always give
            // isDirty false.
            savedName = _editName.value.trim()
            savedDescription = _editDescription.value.trim()
            savedNotice = _editNotice.value.trim()
            recomputeDirty()
            // freeToJoin is compared as a string, so any value other than "0", including null,
            // counts as enabled.
            _freeJoinEnabled.value = group.freeToJoin != "0"
            _isOwner.value = group.ownerId == self
            // Prefers the thumbnail and falls back to the full image URL.
            _avatarUrl.value = group.imageThumbUrl ?: group.imageUrl
            // The cached member list is a raw string, which is parsed into ids with empty
            // nicknames; a later remote fetch replaces it.
            _members.value = parseMembers(group.members)
            // Current and maximum member counts.
            _groupName.value = group.curUserCount.orEmpty()
            _groupNotice.value = group.maxUserCount.orEmpty()
            val rawMembers = group.members.orEmpty()
            Logger.log("[GroupDetail] bind local cache groupId=$groupId membersRaw=$rawMembers count=${_groupName.value}/${_groupNotice.value}")
        }

        // Membership is decided by whether a local user-group record exists for this user and
        // group, not by the member list.
        val ownerData = groupRepository.getUserGroup(self, groupId)
        _isJoined.value = ownerData != null
        ownerData?.let {
            _pushEnabled.value = it.notifyEnabled
            _nickname.value = it.nickName.orEmpty()
        }

        // Candidates are fetched here only if the user was already joined at bind time, whereas
        // refresh fetches them unconditionally.
        if (refreshRemote) {
            refreshRemote(groupId)
            if (_isJoined.value) {
                refreshMemberCandidates(groupId)
            }
        }
    }

    fun refresh() {
        val gid = groupId
        if (gid.isBlank()) return
        refreshRemote(gid)
        refreshMemberCandidates(gid)
    }

    /**
     * Maps the remote result the same way the cached path does, so any unsaved edits are replaced
     * by server values and isDirty returns to false.
     */
    private fun refreshRemote(groupId: String) {
        val self = sessionManager.currentUser().userId
        Logger.log("[GroupDetail] refreshRemote start groupId=$groupId")
        setVisible(true)
        queue.add(
            groupDataSource.fetchGroupDetail(groupId = groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { group ->
                        _editName.value = group.groupName
                        _editDescription.value = group.groupDesc.orEmpty()
                        _editNotice.value = group.notice.orEmpty()
                        savedName = _editName.value.trim()
                        savedDescription = _editDescription.value.trim()
                        savedNotice = _editNotice.value.trim()
                        recomputeDirty()
                        _freeJoinEnabled.value = group.freeToJoin != "0"
                        _isOwner.value = group.ownerId == self
                        // The remote payload names its thumbnail field thumbUrl, unlike the cached
                        // record's imageThumbUrl.
                        _avatarUrl.value = group.thumbUrl ?: group.imageUrl
                        _members.value = group.groupMemberData.orEmpty()
                        Logger.log("[GroupDetail] refreshRemote success groupId=$groupId members=${_members.value.size} count=${group.curUserCount}/${group.maxUserCount}")
                        _groupName.value = group.curUserCount.orEmpty()
                        _groupNotice.value = group.maxUserCount.orEmpty()

                        // Joined state, push setting and nickname are read again from the local
                        // repository after the remote load, not from the payload.
                        val owner = groupRepository.getUserGroup(self, groupId)
                        _isJoined.value = owner != null
                        owner?.let {
                            _pushEnabled.value = it.notifyEnabled
                            _nickname.value = it.nickName.orEmpty()
                        }
                        setVisible(false)
                    },
                    { error ->
                        Logger.log("[GroupDetail] refreshRemote failed groupId=$groupId msg=${error.message}")
                        // On failure the previous state stays in place and only the error text is
                        // shown.
                        showMessage(error.message ?: "Failed to load group detail")
                        setVisible(false)
                    },
                ),
        )
    }

    /**
     * Replaces the member list with the fetched entries and derives the candidate list from them.
     * A failure clears the candidates but leaves members untouched.
     */
    private fun refreshMemberCandidates(groupId: String) {
        Logger.log("[GroupDetail] refreshMemberCandidates start groupId=$groupId")
        queue.add(
            groupDataSource.fetchGroupMembers(groupId = groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        _members.value = result.entries.orEmpty()
                        Logger.log("[GroupDetail] refreshMemberCandidates success groupId=$groupId members=${_members.value.size} updateTime=${result.nextPage}")
                        // Candidates are all members except the current user.
                        _memberCandidates.value = result.entries
                            ?.filter { it.userId != sessionManager.currentUser().userId }
                            ?.distinctBy { it.userId }
                            .orEmpty()
                    },
                    {
                        Logger.log("[GroupDetail] refreshMemberCandidates failed groupId=$groupId")
                        _memberCandidates.value = emptyList()
                    },
                ),
        )
    }

    /**
     * Splits on commas and cuts each token at its first ':', then '@', then '|'. For example, "
     * u1:admin, u2@x ,|y, u1" yields u1, u2, an empty id and u1. The empty id is dropped and the
     * duplicate removed, leaving [u1, u2]. Null or blank input gives an empty list.
     */
    fun parseMembers(rawMembers: String?): List<GroupMemberData> {
        if (rawMembers.isNullOrBlank()) return emptyList()
        return rawMembers.split(",")
            .mapNotNull { part ->
                val token = part.trim()
                val id = token.substringBefore(":")
                    .substringBefore("@")
                    .substringBefore("|")
                    .trim()
                if (id.isBlank()) null else GroupMemberData(userId = id, groupNickName = "")
            }
            .distinctBy { it.userId }
    }

    /**
     * Editing a field re-derives isDirty immediately so the UI can enable or disable saving.
     */
    fun setEditName(value: String) {
        _editName.value = value
        recomputeDirty()
    }

    fun setDescription(value: String) {
        _editDescription.value = value
        recomputeDirty()
    }

    private fun recomputeDirty() {
        _isDirty.value =
            _editName.value.trim() != savedName ||
                _editDescription.value.trim() != savedDescription ||
                _editNotice.value.trim() != savedNotice
    }

    /**
     * Sends only the notice and passes null for name and description. On success the notice and
     * its baseline take the server's gamma value, or the trimmed input if that is null, and onDone
     * runs. onDone never runs on failure.
     */
    fun updateNotice(notice: String, onDone: (() -> Unit)?) {
        val gid = groupId
        if (gid.isBlank()) return
        setVisible(true)
        queue.add(
            groupDataSource.updateGroupInfo(
                groupId = gid,
                groupName = null,
                description = null,
                notice = notice.trim(),
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { payload ->
                        _editNotice.value = payload.gamma ?: notice.trim()
                        savedNotice = _editNotice.value.trim()
                        recomputeDirty()
                        showMessage("Group updated")
                        setVisible(false)
                        onDone?.invoke()
                    },
                    { error ->
                        val ret = (error as? ApiException)?.code
                        val retText = ret?.let { " ret=$it" }.orEmpty()
                        Logger.log("[GroupDetail] updateGroupNoticeDirect failed groupId=$gid$retText msg=${error.message}")
                        showMessage(error.message ?: "Failed to update group$retText")
                        setVisible(false)
                    },
                ),
        )
    }

    /**
     * Captures the trimmed fields at call time and sends only the changed ones, with null for the
     * rest. For example, if only the description changed, name and notice go out as null.
     */
    fun saveGroupInfo() {
        val gid = groupId
        if (gid.isBlank()) return
        val currentName = _editName.value.trim()
        val currentDescription = _editDescription.value.trim()
        val currentNotice = _editNotice.value.trim()
        val nameChanged = currentName != savedName
        val descriptionChanged = currentDescription != savedDescription
        val noticeChanged = currentNotice != savedNotice
        Logger.log(
            "[GroupDetail] saveGroupInfo groupId=$gid changed(name=$nameChanged,desc=$descriptionChanged,notice=$noticeChanged)",
        )

        // No request is made when nothing differs from the baselines.
        if (!nameChanged && !descriptionChanged && !noticeChanged) {
            showMessage("No changes")
            return
        }

        setVisible(true)
        queue.add(
            groupDataSource.updateGroupInfo(
                groupId = gid,
                groupName = currentName.takeIf { nameChanged },
                description = currentDescription.takeIf { descriptionChanged },
                notice = currentNotice.takeIf { noticeChanged },
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Baselines take the values captured when the save began, so text typed
                        // while the request was running still counts as dirty afterwards.
                        savedName = currentName
                        savedDescription = currentDescription
                        savedNotice = currentNotice
                        recomputeDirty()
                        showMessage("Group updated")
                        setVisible(false)
                    },
                    { error ->
                        val ret = (error as? ApiException)?.code
                        val retText = ret?.let { " ret=$it" }.orEmpty()
                        Logger.log("[GroupDetail] saveGroupInfo failed groupId=$gid$retText msg=${error.message}")
                        showMessage(error.message ?: "Failed to update group$retText")
                        setVisible(false)
                    },
                ),
        )
    }

    /**
     * Updates the flow before the call returns and shows no loading state. On failure the flow is
     * set to the opposite of the requested value.
     */
    fun setFreeJoin(enabled: Boolean) {
        val gid = groupId
        if (gid.isBlank()) return
        _freeJoinEnabled.value = enabled
        queue.add(
            groupDataSource.setFreeJoin(gid, enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showMessage("Updated free-join setting")
                    },
                    { error ->
                        _freeJoinEnabled.value = !enabled
                        showMessage(error.message ?: "Failed to update free-join")
                    },
                ),
        )
    }

    /**
     * Same pattern as free-join: the new value is shown at once, and a failure sets the opposite
     * value.
     */
    fun setPushEnabled(enabled: Boolean) {
        val gid = groupId
        if (gid.isBlank()) return
        _pushEnabled.value = enabled
        queue.add(
            groupDataSource.setPushEnabled(gid, enabled)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showMessage("Updated push setting")
                    },
                    { error ->
                        _pushEnabled.value = !enabled
                        showMessage(error.message ?: "Failed to update push setting")
                    },
                ),
        )
    }

    fun setNickname(value: String) {
        _nickname.value = value
    }

    /**
     * A blank trimmed nickname is ignored without a message. No loading state is shown, and the
     * local nickname stays as typed whether the call succeeds or fails.
     */
    fun saveNickname() {
        val gid = groupId
        val value = _nickname.value.trim()
        if (gid.isBlank() || value.isBlank()) return
        queue.add(
            groupDataSource.updateNickname(gid, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showMessage("Group nickname updated")
                    },
                    { error ->
                        showMessage(error.message ?: "Failed to update nickname")
                    },
                ),
        )
    }

    fun setNewOwnerId(value: String) {
        _newOwnerId.value = value
    }

    /**
     * On success the input and candidates are cleared, and both refreshes run so isOwner is
     * recomputed from the server's ownerId.
     */
    fun transferOwnership() {
        val gid = groupId
        val target = _newOwnerId.value.trim()
        if (gid.isBlank() || target.isBlank()) {
            showMessage("Input new owner user ID")
            return
        }
        setVisible(true)
        queue.add(
            groupDataSource.transferOwnership(gid, target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showMessage("Ownership transferred")
                        _newOwnerId.value = ""
                        _memberCandidates.value = emptyList()
                        setVisible(false)
                        refreshRemote(gid)
                        refreshMemberCandidates(gid)
                    },
                    { error ->
                        showMessage(error.message ?: "Failed to transfer ownership")
                        setVisible(false)
                    },
                ),
        )
    }

    /**
     * A blank password stops the call with a message. Success sets the same dismissed flag that
     * leaveGroup sets, so observers treat both outcomes alike.
     */
    fun dismissGroup(passwd: String) {
        val gid = groupId
        if (gid.isBlank()) return
        if (passwd.isBlank()) {
            showMessage("Password is required to dismiss group")
            return
        }
        setVisible(true)
        queue.add(
            groupDataSource.dismissGroup(gid, passwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _dismissed.value = true
                        showMessage("Group dismissed")
                        setVisible(false)
                    },
                    { error ->
                        showMessage(error.message ?: "Failed to dismiss group")
                        setVisible(false)
                    },
                ),
        )
    }

    fun leaveGroup() {
        val gid = groupId
        if (gid.isBlank()) return
        setVisible(true)
        queue.add(
            groupDataSource.quitGroup(gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _dismissed.value = true
                        showMessage("You left the group")
                        setVisible(false)
                    },
                    { error ->
                        showMessage(error.message ?: "Failed to quit group")
                        setVisible(false)
                    },
                ),
        )
    }

    /**
     * The loading state is turned off before the result is inspected, so it ends whichever branch
     * runs.
     */
    fun joinGroup() {
        val gid = groupId
        if (gid.isBlank()) return
        setVisible(true)
        queue.add(
            groupDataSource.joinGroup(gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        setVisible(false)
                        if (!result.tag.isNullOrBlank()) {
                            // Show the server's message without marking the group as joined.
                            showMessage(result.tag!!)
                        } else {
                            // Joined is set before the refreshes so the UI switches at once.
                            // refreshRemote then re-reads membership from the local repository.
                            _isJoined.value = true
                            showMessage("Joined group successfully")
                            refreshRemote(gid)
                            refreshMemberCandidates(gid)
                        }
                    },
                    { error ->
                        showMessage(error.message ?: "Failed to join group")
                        setVisible(false)
                    },
                ),
        )
    }

    /** The server offers no call that removes a group image; a new image replaces it. */
    fun deleteAvatar() {
        showMessage("Pick a new image to replace the group image")
    }

    /**
     * Marks the upload as running and resets progress before the call. Only an Outcome.Response
     * result is handled.
     */
    fun uploadGroupImage(imageFile: File) {
        val gid = groupId
        if (gid.isBlank()) return
        _uploading.value = true
        _uploadProgress.value = 0.0
        queue.add(
            groupDataSource.uploadGroupImage(groupId = gid, file = imageFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { outcome ->
                        when (outcome) {
                            is Outcome.Response<GroupMetaData> -> {
                                // If the result fails to parse, the avatar URL keeps its old value
                                // while progress, the flag and the success message are still
                                // updated.
                                val parsed = outcome.result.getOrNull()
                                parsed?.let { _avatarUrl.value = it.thumbUrl ?: it.imageUrl }
                                _uploadProgress.value = 1.0
                                _uploading.value = false
                                showMessage("Group image updated")
                            }
                        }
                    },
                    { error ->
                        _uploading.value = false
                        _uploadProgress.value = 0.0
                        showMessage(error.message ?: "Failed to update group image")
                    },
                ),
        )
    }
}
