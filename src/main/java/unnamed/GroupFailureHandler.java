/*
 * Turns a failed group operation into an error shown on the group edit view model. The variant
 * picks the case: 0 handles a failed join, and any other value handles a failed image update.
 */
package unnamed;

public final class GroupFailureHandler implements Callback3 {
    public final int variant;
    public final GroupEditViewModel2 viewModel;

    /**
     * The variant is fixed when the handler is built. Any value other than 0 takes the
     * image-update path.
     */
    public GroupFailureHandler(GroupEditViewModel2 groupEditViewModel, int i) {
        this.variant = i;
        this.viewModel = groupEditViewModel;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.variant;
        GroupEditViewModel2 groupEditViewModel = this.viewModel;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                // Calling getClass on a null Throwable throws NullPointerException before the view
                // model is touched.
                th.getClass();
                String message = th.getMessage();
                if (message == null) {
                    // Used only when the throwable has no message, so users always see some text.
                    message = "Failed to join group";
                }
                // For a failed join the error is shown first and loading is cleared after it.
                groupEditViewModel.showError(message);
                groupEditViewModel.setLoading(false);
                return;
            default:
                Throwable th2 = (Throwable) obj;
                th2.getClass();
                // For a failed image update, loading is cleared and progress is reset to 0.0
                // before the error appears. The opposite of the join path.
                groupEditViewModel.loading.setValue(null, Boolean.FALSE);
                groupEditViewModel.progress.setValue(null, Double.valueOf(0.0d));
                String message2 = th2.getMessage();
                if (message2 == null) {
                    message2 = "Failed to update group image";
                }
                groupEditViewModel.showError(message2);
                return;
        }
    }
}
