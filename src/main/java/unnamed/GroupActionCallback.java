/*
 * Handles the outcome of a group action for a GroupEditViewModel2. Variant 0 takes a
 * LeaveGroupResponse, sets the left state to true, shows a confirmation and clears loading.
 * Variant 1 takes a Throwable and shows its message or a fallback text before clearing loading.
 */
package unnamed;

public final class GroupActionCallback implements Callback3 {
    // 0: result of leaving the group, otherwise: failure while updating the group
    public final int variant;
    public final GroupEditViewModel2 owner;

    public GroupActionCallback(GroupEditViewModel2 viewModel) {
        this.variant = 0;
        this.owner = viewModel;
    }

    public GroupActionCallback(GroupEditViewModel2 viewModel, String str) {
        this.variant = 1;
        this.owner = viewModel;
    }

    @Override // unnamed.Callback3
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                LeaveGroupResponse response = (LeaveGroupResponse) obj;
                response.getClass();
                // The left state is set before the message is shown and loading is cleared.
                this.owner.leftState.update(null, Boolean.TRUE);
                this.owner.showMessage("You left the group");
                this.owner.setLoading(false);
                return;
            default:
                Throwable error = (Throwable) obj;
                error.getClass();
                String str = "";
                // Only an ErrorCodeException adds a suffix built by ErrorText.withCode from its
                // code; any other throwable leaves the suffix empty.
                if (error instanceof ErrorCodeException) {
                    str = ErrorText.withCode(((ErrorCodeException) error).code, "");
                }
                error.getMessage();
                String message = error.getMessage();
                // The fallback text and its suffix are used only when the throwable carries no
                // message of its own.
                if (message == null) {
                    message = "Failed to update group".concat(str);
                }
                this.owner.showMessage(message);
                // Loading is cleared on both paths, after the message is shown.
                this.owner.setLoading(false);
                return;
        }
    }
}
