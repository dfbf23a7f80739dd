/*
 * Runs the confirm action of a group screen in one of three modes, tried in order: add the
 * selected contacts, add the selected members, or hand ownership to a chosen member. The first two
 * post a GroupSetRequest through the view model's API on the IO scheduler, handle the result on
 * the main thread and register the subscription with the view model's CompositeDisposable, then
 * return without navigating. Ownership transfer writes the chosen id, a display name and a
 * timestamp into the previous entry's saved state, then navigates back; that navigation also runs
 * when no mode applies.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import androidx.compose.runtime.State;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class GroupTransferAction implements Function0 {
    /**
     * The flags are checked in field order; the two adding modes count only with a non-empty
     * selection.
     */
    public final boolean addingContacts;
    public final ContactsViewModel viewModel;
    public final boolean addingMembers;
    public final boolean transferringOwner;
    public final Map membersById;
    public final NavController tracker;
    public final State selectedContactIds;
    public final State selectedMemberIds;
    public final State newOwnerId;

    public GroupTransferAction(boolean z, ContactsViewModel contactsViewModel, boolean z2, boolean z3, Map map, NavController tracker, State browseState, State browseState2, State browseState3) {
        this.addingContacts = z;
        this.viewModel = contactsViewModel;
        this.addingMembers = z2;
        this.transferringOwner = z3;
        this.membersById = map;
        this.tracker = tracker;
        this.selectedContactIds = browseState;
        this.selectedMemberIds = browseState2;
        this.newOwnerId = browseState3;
    }

    @Override
    public final Object invoke() {
        ContactsViewModel contactsViewModel = this.viewModel;
        PlaybackService apiService = contactsViewModel.apiService;
        CompositeDisposable compositeDisposable = contactsViewModel.disposables;
        boolean z = this.addingContacts;
        NavController tracker = this.tracker;
        // The emptiness test reads selectedContactIds, while the ids sent come from the view
        // model's selectedIdsState. An empty selection here falls through to the next mode instead
        // of showing a message.
        if (z && !((Collection) (Set) this.selectedContactIds.getValue()).isEmpty()) {
            ScreenCallback callback = new ScreenCallback(tracker, 1);
            String lastQuery = contactsViewModel.lastQuery;
            List ids = CollectionsKt.toList((Iterable) contactsViewModel.selectedIdsState.getValue());
            // A blank lastQuery or an empty id list shows a message and sends nothing; otherwise
            // loading is set before subscribing.
            if (!StringsKt.isBlank(lastQuery) && !ids.isEmpty()) {
                contactsViewModel.setLoading(true);
                // The contacts branch sends type 0 in GroupSetRequest and the members branch sends
                // 1.
                RequestSingle request = apiService.groupChats.api.post(new GroupSetRequest(0, lastQuery, ids)).flatMap(ContentTypeMapper.mapper);
                Predicate3 predicate3 = new Predicate3(18, lastQuery, ids);
                // Adding the subscription to the CompositeDisposable lets it be disposed together
                // with the view model's other subscriptions.
                compositeDisposable.add(new RequestHandle(request, predicate3, 2).subscribeOn(IoSchedulers.io).observeOn(MainSchedulers.mainThread())
                        .subscribe(new ApiProvider(21, contactsViewModel, callback), new ActiveGroupDao(contactsViewModel, 28)));
            } else {
                contactsViewModel.showMessage("Select contacts first");
            }
            return Unit.INSTANCE;
        }
        if (this.addingMembers && !((Collection) (Set) this.selectedMemberIds.getValue()).isEmpty()) {
            ScreenCallback callback = new ScreenCallback(tracker, 2);
            String lastQuery = contactsViewModel.lastQuery;
            List ids = CollectionsKt.toList((Iterable) contactsViewModel.selectedMembersState.getValue());
            // Uses the same guard as the contacts branch, with its own message.
            if (!StringsKt.isBlank(lastQuery) && !ids.isEmpty()) {
                contactsViewModel.setLoading(true);
                GroupChatRepository groupChatRepository = apiService.groupChats;
                RequestSingle request = groupChatRepository.api.post(new GroupSetRequest(1, lastQuery, ids)).flatMap(MemberResponses.mapper);
                MemberListUpdate memberListUpdate = new MemberListUpdate(13, groupChatRepository, lastQuery, ids);
                compositeDisposable.add(new RequestHandle(request, memberListUpdate, 2).subscribeOn(IoSchedulers.io).observeOn(MainSchedulers.mainThread())
                        .subscribe(new GroupResultHandler(13, contactsViewModel, callback, lastQuery), new GroupErrorHandler(contactsViewModel, 20)));
            } else {
                contactsViewModel.showMessage("Select members first");
            }
            return Unit.INSTANCE;
        }
        if (this.transferringOwner) {
            State browseState = this.newOwnerId;
            String str = (String) browseState.getValue();
            // A null or blank owner id skips the saved state writes but still navigates back.
            if (str != null && !StringsKt.isBlank(str)) {
                String ownerId = (String) browseState.getValue();
                if (ownerId == null) {
                    return Unit.INSTANCE;
                }
                GroupMemberData groupMemberData = (GroupMemberData) this.membersById.get(ownerId);
                // The display name falls back to the id when the member is unknown or its group
                // nickname is null or blank; for example, a nickname of only spaces with id 42
                // gives 42.
                String ownerName;
                if (groupMemberData != null) {
                    ownerName = groupMemberData.getGroupNickName();
                    if (ownerName != null) {
                        if (StringsKt.isBlank(ownerName)) {
                            ownerName = null;
                        }
                        if (ownerName == null) {
                            ownerName = ownerId;
                        }
                    } else {
                        ownerName = ownerId;
                    }
                } else {
                    ownerName = ownerId;
                }
                // previousEntry is fetched again before each write, and a missing entry or saved
                // state skips that key without notice.
                NavBackStackEntry userC = tracker.getPreviousBackStackEntry();
                if (userC != null) {
                    SavedState savedState = userC.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(ownerId, "groupTransferOwnerId");
                    }
                }
                NavBackStackEntry userC2 = tracker.getPreviousBackStackEntry();
                if (userC2 != null) {
                    SavedState savedState = userC2.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(ownerName, "groupTransferOwnerName");
                    }
                }
                NavBackStackEntry userC3 = tracker.getPreviousBackStackEntry();
                if (userC3 != null) {
                    SavedState savedState = userC3.getSavedStateHandle();
                    if (savedState != null) {
                        // The timestamp changes on every transfer, so the nonce key gets a new
                        // value even when the same owner is picked twice.
                        savedState.set(System.currentTimeMillis(), "groupTransferOwnerNonce");
                    }
                }
            }
        }
        ButtonComposable.navigateBack(tracker);
        return Unit.INSTANCE;
    }
}
