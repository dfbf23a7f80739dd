/*
 * Adapts a two-argument composable callback to drawing one fixed icon through its owner: invoke
 * casts the first argument to the composer, reads but ignores the second integer, and draws the
 * stored icon.
 */
package unnamed;

import android.graphics.drawable.Icon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class IconInvoker
        implements Function2 {
    public final int kind;

    public final TextInputClassifier owner;

    public final Icon icon;

    public IconInvoker(TextInputClassifier owner, Icon icon, int i,
                       int kind) {
        this.kind = kind;
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        Composer composer = (Composer) obj;
        ((Integer) obj1).intValue();
        Icon icon = this.icon;
        TextInputClassifier owner = this.owner;
        // Both branches draw the same icon with the same changed flags, so the result does not
        // depend on kind, and Unit is returned either way.
        switch(kind){
            case 0:
                owner.drawIcon(icon, composer, LabelComposable.changedFlags(49));
                break;
            default:
                owner.drawIcon(icon, composer, LabelComposable.changedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
