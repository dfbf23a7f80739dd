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

public final class QueryTask implements Function0
{
	public final int action;
	public final MemberListViewModel viewModel;
	public final MutableState queryState;
	public final MutableState loadingState;
	
	public QueryTask(final MemberListViewModel viewModel, final MutableState queryState, final MutableState loadingState, final int action) {
		this.action = action;
		this.viewModel = viewModel;
		this.queryState = queryState;
		this.loadingState = loadingState;
	}
	
	@Override
	public Object invoke() {
		// Action 0 sends the id through w(). Every other action value goes to the default branch,
		// which uses d() followed by an s05 step.
		switch (this.action) {
			case 0: {
				final FriendRequestItem item = (FriendRequestItem)this.queryState.getValue();
				String requestId;
				if (item != null) {
					requestId = item.request.a;
				}
				else {
					requestId = null;
				}
				// The loading flag is cleared before the id check, so it ends false even when no
				// request starts.
				this.loadingState.setValue(Boolean.FALSE);
				if (requestId != null && !StringsKt.isBlank(requestId)) {
					final MemberListViewModel viewModel = this.viewModel;
					viewModel.j(true);
					// j(true) is called first; results are then observed on sj.a() and the
					// returned subscription is passed to viewModel.a.
					viewModel.a.a(viewModel.i.a().w(requestId).f(sj.a()).g(new SessionAdapter(16, viewModel, requestId), new SwitchCallback(viewModel, 21)));
				}
				return Unit.INSTANCE;
			}
			default: {
				final FriendRequestItem item = (FriendRequestItem)this.queryState.getValue();
				String requestId;
				if (item != null) {
					requestId = item.request.a;
				}
				else {
					requestId = null;
				}
				this.loadingState.setValue(Boolean.FALSE);
				if (requestId != null && !StringsKt.isBlank(requestId)) {
					final MemberListViewModel viewModel = this.viewModel;
					viewModel.j(true);
					viewModel.a.a(new al7(viewModel.i.a().d(requestId), new s05(viewModel.i, 13), 2).f(sj.a()).g(new c24(16, viewModel, requestId), new kh2(viewModel, 26)));
				}
				return Unit.INSTANCE;
			}
		}
	}
}
