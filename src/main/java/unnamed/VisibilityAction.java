/*
 * No-argument callback that sets a flag on a ProfileViewModel, with kind choosing between the two
 * actions.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityAction implements Function0 {
    public final int kind;
    public final ProfileViewModel target;

    public VisibilityAction(ProfileViewModel target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 clears the flag and then closes the view model's handler, while any other kind
        // sets the flag and closes nothing.
        switch (this.kind) {
            case 0:
                this.target.setFlag(false);
                this.target.handler.close();
                return Unit.INSTANCE;
            default:
                this.target.setFlag(true);
                return Unit.INSTANCE;
        }
    }
}
