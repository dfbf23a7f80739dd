package app.chat3

import android.content.Context
import app.chat.base.SnackbarManagerBase
import app.chat.repository.ChatRepository
import app.chat.repository.Message
import app.chat4.MessageDataSource
import app.group.model.UserGroupMetaData
import app.group2.GroupDataSource2
import app.repository.GroupRepository
import app.session.SessionManager2
import app.user.UserDataSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user's recent conversations and groups, read from the local stores. */
class ConversationViewModel(
    private val appContext: Context,
    private val sessionMgr: SessionManager2,
    private val userDataSource: UserDataSource,
    private val chatRepository: ChatRepository,
    private val groupRepository: GroupRepository,
    private val messageDataSource: MessageDataSource,
    private val groupDataSource: GroupDataSource2
) : SnackbarManagerBase() {
    private val conversations = MutableStateFlow<List<Message>>(emptyList())
    val conversationsFlow: StateFlow<List<Message>> get() = conversations

    private val groups = MutableStateFlow<List<UserGroupMetaData>>(emptyList())
    val groupsFlow: StateFlow<List<UserGroupMetaData>> get() = groups

    // A group sync, a group message or a dismissed group reads both lists again, on the main thread.
    init {
        queue.add(
            Observable.merge(groupDataSource.groupUpdates(), groupDataSource.groupTitleUpdates())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshAll() }, {})
        )
    }

    /** Reads both lists again; a visitor has none. */
    fun refreshAll() {
        if (!sessionMgr.isLoggedIn()) {
            conversations.value = emptyList()
            groups.value = emptyList()
            return
        }
        val userId = sessionMgr.session().userId()
        conversations.value = chatRepository.recentMessages(userId, 50)
        groups.value = groupRepository.userGroups(userId)
        touchLastUpdate()
    }

    /** The group's name as its stored info has it, or its id while none is stored. */
    fun groupName(groupId: String): String = groupRepository.getGroupInfo(groupId)?.groupName ?: groupId

    /** The pal's nickname as the user store has it, or the id while it has none. */
    fun palName(palId: String): String = userDataSource.getUser(palId).nickName ?: palId
}
