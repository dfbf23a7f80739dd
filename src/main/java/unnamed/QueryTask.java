/*
 * A no-argument callback that reads the current FriendRequestItem and clears the loading flag.
 * When the item carries a non-blank request id, it starts one of two view-model requests, chosen
 * by action, and registers the subscription with the view model.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import app.friends.requests.FriendRequestItem;
import app.friends.requests.FriendRequestsViewModel;

public final class QueryTask implements Function0
{
	public final int action;
	public final FriendRequestsViewModel viewModel;
	public final MutableState queryState;
	public final MutableState loadingState;
	
	public QueryTask(final FriendRequestsViewModel viewModel, final MutableState queryState, final MutableState loadingState, final int action) {
		this.action = action;
		this.viewModel = viewModel;
		this.queryState = queryState;
		this.loadingState = loadingState;
	}
	
	@Override
	public Object invoke() {
		// Action 0 rejects the request. Every other action value goes to the default branch,
		// which accepts it.
		switch (this.action) {
			case 0: {
				final FriendRequestItem item = (FriendRequestItem)this.queryState.getValue();
				String requestId;
				if (item != null) {
					requestId = item.getRequest().getPalId();
				}
				else {
					requestId = null;
				}
				// The loading flag is cleared before the id check, so it ends false even when no
				// request starts.
				this.loadingState.setValue(Boolean.FALSE);
				if (requestId != null && !StringsKt.isBlank(requestId)) {
					final FriendRequestsViewModel viewModel = this.viewModel;
					// rejectRequest shows the progress first; results are then observed on the main
					// thread and the subscription is kept by the view model.
					viewModel.rejectRequest(requestId);
				}
				return Unit.INSTANCE;
			}
			default: {
				final FriendRequestItem item = (FriendRequestItem)this.queryState.getValue();
				String requestId;
				if (item != null) {
					requestId = item.getRequest().getPalId();
				}
				else {
					requestId = null;
				}
				this.loadingState.setValue(Boolean.FALSE);
				if (requestId != null && !StringsKt.isBlank(requestId)) {
					final FriendRequestsViewModel viewModel = this.viewModel;
					// acceptRequest's data source refreshes the contacts once the server confirms.
					viewModel.acceptRequest(requestId);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
