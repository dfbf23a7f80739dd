/*
 * Holds the observable state for a group's settings screen and starts its group requests.
 * loadGroup and joinGroup run the repository call on the io scheduler, deliver results to their
 * callbacks on the main scheduler, and add each subscription to the inherited compositeDisposable
 * so it is disposed with the view model. The saved fields are baselines, and updateChangedState
 * compares the trimmed editable fields against them to set hasChanges.
 */
package unnamed

class PreferenceState(val accountSession: UserSessionManager,
                          val groupChatRepository: UserGroupDao,
                          val groupRepository: PlaybackService)
    : BaseViewModel() {

    /**
     * Baselines are compared verbatim against trimmed input: a saved name "Team" and input " Team
     * " count as unchanged.
     */
    var savedName = ""
    var savedDescription = ""
    var savedNotice = ""
    var savedExtra = ""

    val groupName = States.stateOf("")
    val groupDescription = States.stateOf("")
    val groupNotice = States.stateOf("")
    val hasChanges = States.stateOf(false)
    val isEditable = States.stateOf(true)
    val canJoin = States.stateOf(true)
    val statusMessage = States.stateOf("")
    val isFreeJoin = States.stateOf(false)
    val isOwner = States.stateOf(false)
    val logoUrl = States.stateOf("")
    val memberRecords = States.stateOf(emptyList<GroupMember>())
    val selectedItem = States.stateOf<Any?>(null)
    val uploadProgress = States.stateOf(0.0)
    val isLoading = States.stateOf(false)
    val isSaving = States.stateOf(false)
    val messageItems = States.stateOf(emptyList<Any>())
    val shareLink = States.stateOf("")
    val shareText = States.stateOf("")

    fun loadGroup(groupId: String) {
        val disposable = groupRepository.fetchGroup(groupId)
                .runOn(BackgroundSchedulers.io)
                .deliverOn(UiScheduler.main())
                .subscribe(GroupEditCallback(this, groupId),
                        ErrorCallback(this, groupId))

        compositeDisposable.add(disposable)
    }

    fun joinGroup(groupId: String) {
        // The user id is read before the request starts and passed to RequestSender together with
        // the group id.
        val userId = accountSession.repository.userId
        // Show UI prompt
        setLoading(true)

        // Loading is switched on before subscribing, so it shows before any result or error
        // callback can run.
        val disposable = groupRepository.joinGroup(groupId)
                .runOn(BackgroundSchedulers.io)
                .deliverOn(UiScheduler.main())
                .subscribe(RequestSender(13, this, userId, groupId),
                        ErrorCallback2(this, groupId))

        compositeDisposable.add(disposable)
    }

    /**
     * Only name, description and notice are compared; any one differing sets hasChanges to true.
     */
    fun updateChangedState() {
        val changed = groupName.value.trim() != savedName
                || groupDescription.value.trim() != savedDescription
                || groupNotice.value.trim() != savedNotice
        hasChanges.setState(null, changed)
    }
}
