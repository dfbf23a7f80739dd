/*
 * Composable lambda that renders one text label whose string resource is chosen by kind: 0 picks
 * the friend-request text and any other value the moment-messages text. With labelOnly the plain
 * string is shown, and otherwise the count is appended in parentheses. The constructor takes count
 * first, then kind, then labelOnly.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class LabelContent implements Function2 {
    public final int kind;
    public final boolean labelOnly;
    public final int count;

    public LabelContent(int i, int i2, boolean z) {
        this.kind = i2;
        this.labelOnly = z;
        this.count = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String stringResource;
        int i = this.kind;
        int i2 = this.count;
        boolean z = this.labelOnly;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low bits of the changed flag are passed to ComposerNames.V, and when it
                // returns false the whole body is skipped with skipToGroupEnd and nothing is
                // rendered.
                if (ComposerNames.V(composer, 1 & intValue, (intValue & 3) != 2)) {
                    if (z) {
                        stringResource = StringResources.composeString(-1450037532, com.valsania.englishradio.R.string.text_friendrequest, composer, composer, false);
                    } else {
                        composer.startReplaceableGroup(-1449895676);
                        // Example: a resolved string "Requests" with count 3 becomes "Requests
                        // (3)", built inside its own replaceable group.
                        stringResource = Constraint.getStringResource(com.valsania.englishradio.R.string.text_friendrequest, composer) + " (" + i2 + ')';
                        composer.endReplaceableGroup();
                    }
                    TextBlock.render(stringResource, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // Same steps as case 0, with the moment-messages resource and different group
                // keys.
                if (ComposerNames.V(composer2, 1 & intValue2, (intValue2 & 3) != 2)) {
                    if (z) {
                        stringResource = StringResources.composeString(1628038219, com.valsania.englishradio.R.string.text_moment_messages, composer2, composer2, false);
                    } else {
                        composer2.startReplaceableGroup(1628181842);
                        stringResource = Constraint.getStringResource(com.valsania.englishradio.R.string.text_moment_messages, composer2) + " (" + i2 + ')';
                        composer2.endReplaceableGroup();
                    }
                    TextBlock.render(stringResource, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
