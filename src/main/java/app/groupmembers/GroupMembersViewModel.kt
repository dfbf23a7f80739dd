/*
 * Drives a group-members screen: it keeps the contacts that can be invited and the group's current
 * member entries as StateFlows, plus selection sets for inviting and removing. Calling setGroupId
 * starts two independent chains: a contact sync followed by buildCandidates on an IO thread, which
 * fills members, and a two-step member load from groupDataSource, which fills candidates. A users
 * stream subscribed in init refreshes the metadata of members already built and bumps
 * groupVersion. Invite and remove act on the current selection set and the stored group id, so
 * setGroupId must run first. Every Rx subscription is added to queue, and results arrive on the
 * Android main thread.
 */
package app.groupmembers

import app.chat.base.SnackbarManagerBase
import app.repository.ContactRepository
import app.group.model.GroupMemberData
import app.contacts3.ContactSyncApi
import app.group2.GroupDataSource2
import app.pals.Pal
import app.profile.UserMetaData
import app.session.SessionManager2
import app.user.UserDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.comparisons.compareValues

/**
 * ViewModel for inviting contacts to a group and removing group members.
 */
class GroupMembersViewModel(
    private val sessionManager: SessionManager2,
    private val userDataSource: UserDataSource,
    private val snsDataSource: ContactSyncApi,
    private val contactRepository: ContactRepository,
    private val groupDataSource: GroupDataSource2,
    private val isGroupEnabled: Boolean
) : SnackbarManagerBase() {
    companion object {
        /**
         * Runs inside Single.fromCallable on an IO thread, so its blocking repository and user
         * lookups stay off the main thread; anything it throws reaches the error branch in
         * loadMembers, which publishes an empty list.
         */
        private fun buildCandidates(viewModel: GroupMembersViewModel): List<GroupContactCandidate> {
            val currentUserId = viewModel.sessionManager.session().userId
            val settings = viewModel.sessionManager.settingsStore().current()
            val contacts = settings?.contactList ?: emptyList()
            // The repository snapshot is read only when the settings list is null or empty.
            val contactList = contacts.ifEmpty {
                viewModel.contactRepository.loadSnapshot(currentUserId).contacts
            }
            // Sorting happens before de-duplication, so for a repeated palId the first
            // (highest-ranked) entry is the one kept.
            val sorted = contactList.sortedWith(FallbackComparator(ContactRecencyComparator()))
            val mapped = ArrayList<GroupContactCandidate>()
            for (contact in sorted) {
                // A contact's own status object wins; only when it is null is the user fetched
                // from userDataSource.
                val meta = contact.status ?: viewModel.userDataSource.getUser(contact.palId)
                val metaMeta = UserMetaData(contact.palId).apply {
                    imageUrl = meta.imageUrl
                    // A missing thumbnail reuses the full image URL.
                    thumbUrl = meta.thumbUrl ?: meta.imageUrl
                    // Each blank value falls through: label "  " with nickName "Ann" gives "Ann",
                    // and both blank gives the palId.
                    nickName = contact.label?.takeIf { it.isNotBlank() }
                        ?: meta.nickName?.takeIf { it.isNotBlank() }
                        ?: contact.palId
                    gender = meta.gender
                    birthYear = meta.birthYear
                    birthMonth = meta.birthMonth
                    birthDay = meta.birthDay
                    area = meta.area
                    distance = meta.distance
                    userSign = meta.userSign
                    isVip = meta.isVip
                }
                mapped.add(GroupContactCandidate(contact.palId, contact, metaMeta))
            }
            // Keeps the first candidate per userId; for example ids [a, b, a] give [a, b].
            val seen = HashSet<String>()
            val unique = ArrayList<GroupContactCandidate>()
            for (candidate in mapped) {
                if (seen.add(candidate.userId)) {
                    unique.add(candidate)
                }
            }
            return unique
        }

    }

    /**
     * Holds the group's current member entries from groupDataSource, while _members below holds
     * contact candidates from buildCandidates.
     */
    private val _candidates = MutableStateFlow<List<GroupMemberData>>(emptyList())
    private val _members = MutableStateFlow<List<GroupContactCandidate>>(emptyList())
    private val _loading = MutableStateFlow(false)

    private val searchQuery = MutableStateFlow("")
    /**
     * Single selection: at most one id, or null when nothing is chosen.
     */
    private val _selectedUserId = MutableStateFlow<String?>(null)
    private val _selectedIds = MutableStateFlow<Set<String>>(emptySet())
    private val _selectedRemoveIds = MutableStateFlow<Set<String>>(emptySet())
    /**
     * Counter incremented on each applied users update, so observers see a new value even if the
     * member list compares equal.
     */
    private val _groupVersion = MutableStateFlow(0L)

    /**
     * Empty until setGroupId; inviteMembers and removeMembers refuse to run while it is blank.
     */
    private var _groupId = ""

    /**
     * Read from the session on every access rather than cached.
     */
    public val currentUserId: String
        get() = sessionManager.session().userId

    public val candidates: StateFlow<List<GroupMemberData>>
        get() = _candidates

    public val selectedIds: StateFlow<Set<String>>
        get() = _selectedIds

    public val selectedRemoveIds: StateFlow<Set<String>>
        get() = _selectedRemoveIds

    public val selectedUserId: StateFlow<String?>
        get() = _selectedUserId

    public val groupVersion: StateFlow<Long>
        get() = _groupVersion

    public val members: StateFlow<List<GroupContactCandidate>>
        get() = _members

    public val loading: StateFlow<Boolean>
        get() = _loading

    init {
        queue.add(
            userDataSource.observeUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { users ->
                    if (users.isEmpty()) {
                        // An empty emission is ignored, so it never clears or rewrites the member
                        // list.
                        return@subscribe
                    }
                    val userById = users.associateBy { it.userId }
                    val updated = _members.value.map { candidate ->
                        val user = userById[candidate.userId] ?: return@map candidate
                        // Candidates with no matching user keep their old metadata; matched ones
                        // get fresh metadata built from the user.
                        val updatedMeta = UserMetaData(user.userId).apply {
                            imageUrl = user.imageUrl
                            thumbUrl = user.thumbUrl
                            // A blank nickname from the update keeps the name already shown, which
                            // may be the label or palId chosen in buildCandidates.
                            nickName = user.nickName?.takeIf { it.isNotBlank() } ?: candidate.userMetaData.nickName
                            gender = user.gender
                            birthYear = user.birthYear
                            birthMonth = user.birthMonth
                            birthDay = user.birthDay
                            area = user.area
                            distance = user.distance
                            userSign = user.userSign
                            isVip = user.isVip
                        }
                        candidate.copy(userMetaData = updatedMeta)
                    }
                    _members.value = updated
                    _groupVersion.value = _groupVersion.value + 1
                }
        )
    }

    public fun setGroupId(groupId: String) {
        _groupId = groupId
        // Loading is only set when groups are enabled; the disabled branch of refreshGroup resets
        // it to false anyway.
        _loading.value = isGroupEnabled
        // refreshGroup and loadGroup run concurrently; neither waits for the other.
        refreshGroup()
        loadGroup(groupId)
    }

    public fun toggleSelectedUser(userId: String) {
        val selected = _selectedUserId.value
        // Tapping the selected id again clears it: selected "u1" then toggle "u1" gives null,
        // toggle "u2" gives "u2".
        _selectedUserId.value = if (selected == userId) null else userId
    }

    public fun toggleMemberSelection(userId: String) {
        val current = _selectedIds.value.toMutableSet()
        // add returns false when the id is already present, which turns the call into a removal.
        if (!current.add(userId)) {
            current.remove(userId)
        }
        // A new set is assigned rather than mutating the old one, because StateFlow emits only
        // when the new value is not equal to the current one.
        _selectedIds.value = current
    }

    public fun toggleRemoveSelection(userId: String) {
        val current = _selectedRemoveIds.value.toMutableSet()
        if (!current.add(userId)) {
            current.remove(userId)
        }
        _selectedRemoveIds.value = current
    }

    private fun refreshGroup() {
        if (!isGroupEnabled) {
            _members.value = emptyList()
            _loading.value = false
            return
        }
        queue.add(
            snsDataSource.sync()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Members are built after the sync both on success and on failure, so a
                        // failed sync still shows the stored contacts.
                        loadMembers()
                    },
                    {
                        loadMembers()
                    }
                )
        )
    }

    /**
     * Tries groupDataSource.loadMembers first and falls back to loadGroup when that returns no
     * entries or fails; each path ends with setVisible(false).
     */
    private fun loadGroup(groupId: String) {
        setVisible(true)
        queue.add(
            groupDataSource.loadMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    val entries = it.entries ?: emptyList()
                    if (entries.isNotEmpty()) {
                        _candidates.value = entries
                        setVisible(false)
                    } else {
                        loadGroupMembers(groupId)
                    }
                    },
                    {
                    // An error here is not shown; the fallback request reports its own failure.
                    loadGroupMembers(groupId)
                    }
                )
        )
    }

    private fun loadGroupMembers(groupId: String) {
        queue.add(
            groupDataSource.loadGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A null member list is published as empty.
                        _candidates.value = it.groupMemberData ?: emptyList()
                        setVisible(false)
                    },
                    {
                        showMessage(it.message ?: "Failed to load group members")
                        setVisible(false)
                    }
                )
        )
    }

    private fun loadMembers() {
        if (!isGroupEnabled) {
            _members.value = emptyList()
            _loading.value = false
            return
        }
        // buildCandidates is passed this because it lives in the companion and reads the
        // instance's data sources.
        queue.add(
            Single.fromCallable {
                buildCandidates(this)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        _members.value = it
                        _loading.value = false
                    },
                    {
                    // Any failure while building candidates yields an empty list and ends loading.
                    _members.value = emptyList()
                    _loading.value = false
                    }
                )
        )
    }

    public fun inviteMembers(onDone: (() -> Unit)?) {
        val groupId = _groupId
        val userIds = _selectedIds.value.toList()
        // Both a stored group id and at least one selected contact are required; otherwise only a
        // message is shown.
        if (groupId.isBlank() || userIds.isEmpty()) {
            showMessage("Select contacts first")
            return
        }
        setVisible(true)
        queue.add(
            groupDataSource.inviteUsers(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                    showMessage("Invite sent")
                    // The selection is cleared only on success; on failure it stays so the same
                    // invite can be retried.
                    _selectedIds.value = emptySet()
                    setVisible(false)
                    onDone?.invoke()
                    },
                    {
                    showMessage(it.message ?: "Failed to invite members")
                    setVisible(false)
                    }
                )
        )
    }

    public fun removeMembers(onDone: (() -> Unit)?) {
        val groupId = _groupId
        val userIds = _selectedRemoveIds.value.toList()
        if (groupId.isBlank() || userIds.isEmpty()) {
            showMessage("Select members first")
            return
        }
        setVisible(true)
        queue.add(
            groupDataSource.removeUsers(groupId, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        showMessage("Members removed")
                        _selectedRemoveIds.value = emptySet()
                        // onDone runs before the reload, and loadGroup sets visibility true again
                        // until the refreshed member list arrives.
                        onDone?.invoke()
                        loadGroup(groupId)
                    },
                    {
                        // On failure the remove selection is kept.
                        showMessage(it.message ?: "Failed to remove members")
                        setVisible(false)
                    }
                )
        )
    }

    /**
     * Removes the contact for the current session user and asks for that user to be fetched again;
     * _members is not rebuilt here, only through loadMembers or the users stream.
     */
    public fun removeContact(userId: String) {
        contactRepository.removeContact(sessionManager.session().userId, userId)
        userDataSource.requestUserFetch(userId)
    }

    class FallbackComparator(
        private val primary: Comparator<Pal>
    ) : Comparator<Pal> {
        /**
         * Uses the primary order and, only on a tie, compares minutesAgo ascending, so 5 sorts
         * before 30 and a null minutesAgo sorts first.
         */
        override fun compare(left: Pal, right: Pal): Int {
            val primaryCompare = primary.compare(left, right)
            return if (primaryCompare != 0) {
                primaryCompare
            } else {
                compareValues(left.minutesAgo, right.minutesAgo)
            }
        }
    }

    class ContactRecencyComparator : Comparator<Pal> {
        /**
         * Arguments are swapped so the greater active value sorts first; compareValues treats null
         * as smallest, so a null active sorts last.
         */
        override fun compare(left: Pal, right: Pal): Int = compareValues(right.active, left.active)
    }
}
