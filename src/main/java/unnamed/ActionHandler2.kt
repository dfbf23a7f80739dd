/*
 * A Function1 that chooses one of several actions on a RadioPlayerViewModel by kind, casting its
 * argument to the type that kind expects; a mismatched argument throws ClassCastException. Kind 0
 * starts an auto-play fetch. Kinds 1, 3 and 4 resolve a title from an id and an optional nickname,
 * and kind 5 appends text to the search draft. Kind 6 and the default branch return Boolean
 * predicates.
 */
package unnamed

class ActionHandler2(
    val owner: RadioPlayerViewModel,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val owner = this.owner
        when (kind) {
            // The callback runs at once if the channel id is blank, auto-play is already on, or
            // loading is in progress. Otherwise a fetch starts and the callback is passed to both
            // the success and error handlers.
            0 -> {
                val listId = p1 as () -> Unit

                val channelId = owner.channelId
                if (channelId.isBlank()) {
                    listId.invoke()
                    return Unit
                }

                if (owner.autoPlay) {
                    listId.invoke()
                    return Unit
                }

                if (owner.isLoading.value) {
                    listId.invoke()
                    return Unit
                }

                // autoPlay is set before subscribing, so repeat invocations while the fetch is
                // pending take the early-return path.
                owner.autoPlay = true
                val res = owner.dataSource.fetch(channelId, owner.currentAudioUrl)
                    .subscribeOn(BackgroundSchedulers.worker)
                    .observeOn(Schedulers.main())
                    .subscribe(
                        DispatchHolder(18, owner, listId),
                        SessionAdapter(18, owner, listId)
                    )
                owner.disposables.add(res)
                return Unit
            }
            1 -> {
                val user = p1 as GroupMemberData
                val id = user.userId
                val groupName = user.groupNickName
                // A blank nickname such as "" or "  " becomes null, so resolveTitle gets only the
                // id.
                val name = if (groupName.isNotBlank()) groupName else null
                return owner.resolveTitle(id, name)
            }
            2 -> {
                // The argument is only type-checked here; the returned Action2 does not depend on
                // it.
                p1 as Notification2
                return Action2(owner, 9)
            }
            3 -> {
                val member = p1 as GroupMemberData
                val id = member.userId
                val groupName = member.groupNickName
                val name = if (groupName.isNotBlank()) groupName else null
                return owner.resolveTitle(id, name)
            }
            4 -> {
                val info = p1 as CopyableRequest
                val id = info.primaryText
                val groupName = info.secondaryText
                val name = if (groupName.isNotBlank()) groupName else null
                return owner.resolveTitle(id, name)
            }
            5 -> {
                val raw = p1 as String
                // With search text "ab" and raw "c", the draft becomes "abc".
                val combined = owner.searchText.value.toString() + raw
                owner.updateDraft(combined)
                return Unit
            }
            6 -> {
                val user = p1 as GroupMemberData
                val id = user.userId
                // True for every member except the current user, so it can serve as a filter.
                return id != owner.getCurrentUserId()
            }
            else -> {
                // Covers kind 7 and any other unmatched kind. It returns true when the flag value
                // differs from the current channel id.
                val original = p1 as FlagState
                return original.value != owner.channelId
            }
        }
    }
}
