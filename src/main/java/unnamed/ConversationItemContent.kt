/*
 * Renders one member row of a lazy list, picked by index from conversationIds. It builds the
 * display user either from a pending entry in selection mode, or from a cached user lookup merged
 * with the member's group nickname. It then picks a single click behaviour for the row. The row
 * shows a checkbox, a radio or no control, followed by a UserCard or a UserList, and every control
 * calls back into the same ContactsViewModel toggles or detail request.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ConversationItemContent(
    val conversationIds: ArrayList<String>,
    val details: Map<String, GroupMemberData>,
    val pendingStates: Map<String, PendingState>,
    val inSelection: Boolean,
    val allowSelect: Boolean,
    val rowState: ContactsViewModel,
    val highlightEnabled: Boolean,
    val selectedKey: BrowseState<Any?>,
    val dataSource: ChatDataSource,
    val adTracker: AdTracker,
    val user: User,
    val selectedIds: BrowseState<Any?>,
    val expandedIds: BrowseState<Any?>,
    val activeKey: BrowseState<Any?>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val repository = rowState.repository
        val memberId = conversationIds[index]
        val groupMember = details[memberId]
        val pending = pendingStates[memberId]
        // selectedKey must hold a Long or this cast throws; the value only serves as a remember
        // key here.
        val keyValue = selectedKey.value as Long
        // Looked up again whenever the member or the selected key changes
        val cachedUser = remember(memberId, keyValue) { dataSource.lookupUser(memberId) }
        // Pending entries replace the looked-up user only while inSelection; outside selection
        // mode pendingStates is ignored.
        val displayUser = if (inSelection && pending != null) {
            pending.user
        } else {
            UserMetaData(memberId).apply {
                setOriginalImageUrl(cachedUser.getImageUrl())
                setImageUrl(cachedUser.getThumbUrl() ?: cachedUser.getImageUrl())
                // The nickname falls back from a non-blank group nickname, to a non-blank user
                // nickname, to the raw id. For example, a blank group nickname with a null user
                // nickname shows memberId.
                val nickName = groupMember?.getGroupNickName()?.takeIf { it.isNotBlank() }
                    ?: cachedUser.getNickName()?.takeIf { it.isNotBlank() }
                    ?: memberId
                setNickName(nickName)
                setGender(cachedUser.getGender())
                setBirthYear(cachedUser.getBirthYear())
                setBirthMonth(cachedUser.getBirthMonth())
                setBirthDay(cachedUser.getBirthDay())
                setArea(cachedUser.getArea())
                setDistance(cachedUser.getDistance())
                setUserSign(cachedUser.getUserSign())
                setIsVip(cachedUser.isVip())
            }
        }

        // The signed-in user's own row can never be tag-selected or highlighted, although in
        // selection mode it can still be toggled.
        val tagSelectable: Boolean = allowSelect && memberId != repository.session.userId
        val highlightable: Boolean = highlightEnabled && memberId != repository.session.userId

        // Priority is selection, then tag, then highlight. For example, with inSelection and
        // tagSelectable both true a click toggles the selected id, not the tag. When none apply,
        // the row gets no clickable modifier.
        val onRowClick: (() -> Unit)? = when {
            inSelection -> { { rowState.toggleSelectedId(memberId) } }
            tagSelectable -> { { rowState.toggleSelectedTag(memberId) } }
            highlightable -> { { rowState.requestContactDetails(memberId) } }
            else -> null
        }
        val rowModifier = Modifier.fillMaxWidth()
            .then(onRowClick?.let { Modifier.clickable(onClick = it) } ?: Modifier)
        Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
            if (inSelection) {
                // selectedIds and expandedIds must hold Sets, and activeKey a nullable String, or
                // these casts throw during composition.
                val contains = (selectedIds.value as Set<*>).contains(memberId)
                SelectionCheckbox(contains, { rowState.toggleSelectedId(memberId) }, null, false, null)
                Spacer(Modifier.width(8.dp))
            } else if (tagSelectable) {
                val contains = (expandedIds.value as Set<*>).contains(memberId)
                SelectionCheckbox(contains, { rowState.toggleSelectedTag(memberId) }, null, false, null)
                Spacer(Modifier.width(8.dp))
            } else if (highlightable) {
                val selected = (activeKey.value as String?) == memberId
                SelectionRadio(selected, { rowState.requestContactDetails(memberId) }, null, false, null)
                Spacer(Modifier.width(8.dp))
            }

            // A pending member in selection mode is shown as a UserCard, and clicking it requests
            // details instead of toggling the selection.
            if (inSelection && pending != null) {
                val member = pending.chatMember
                UserCard(member, displayUser, { rowState.requestContactDetails(memberId) })
            } else {
                // UserList handles clicks itself only when the row has no handler. That happens
                // only when all three flags are false, so in practice its callback reaches
                // adTracker.openProfile.
                val handlesClick = onRowClick == null
                UserList(
                    displayUser,
                    { clicked ->
                        when {
                            inSelection -> rowState.toggleSelectedId(memberId)
                            tagSelectable -> rowState.toggleSelectedTag(memberId)
                            highlightable -> rowState.requestContactDetails(memberId)
                            else -> adTracker.openProfile(clicked, user)
                        }
                    },
                    handlesClick
                )
            }
        }
    }
}
