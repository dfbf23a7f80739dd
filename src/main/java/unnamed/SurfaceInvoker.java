/*
 * A composable lambda that renders a comment body. Mode 0 calls LikeOrCommentBody and any other
 * mode calls VoiceOrCommentBody, each given the comment, the click handler and the composer from
 * the first argument. The stored changed flags are ORed with 1 and passed through
 * updateChangedFlags before each call. The second argument of invoke is not used.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class SurfaceInvoker implements Function2 {
    public final int mode;
    public final CommentModel comment;
    public final Function0 onClick;
    public final int changed;

    public SurfaceInvoker(CommentModel commentModel, Function0 function0, int changed, int mode) {
        this.mode = mode;
        this.comment = commentModel;
        this.onClick = function0;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        int changed = this.changed;
        Function0 function0 = this.onClick;
        CommentModel commentModel = this.comment;
        Composer composer = (Composer) obj;
        switch (mode) {
            case 0:
                ComposeUiHelpers.LikeOrCommentBody(commentModel, function0, composer, LabelComposable.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            default:
                ComposeUiHelpers.VoiceOrCommentBody(commentModel, function0, composer, LabelComposable.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
