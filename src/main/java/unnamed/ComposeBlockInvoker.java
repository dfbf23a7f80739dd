/*
 * Captures every argument of one ValueDropdown.Field call at construction and replays them
 * unchanged on each invocation. Each replay therefore uses the values from the call that built the
 * object. The Integer second argument is unboxed and ignored, and Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

/* Recomposition callback that invokes the dropdown field again with its captured arguments. */
public final class ComposeBlockInvoker implements Function2 {
    public final Function0 content;
    public final Modifier modifier;
    public final ValueSource valueSource;
    public final float width;
    public final boolean expanded;
    public final FieldColors colors;
    public final long fromPos;
    public final long toPos;
    public final long popupPos;
    public final Function2 leadingIcon;
    public final Function2 overlayValueContent;
    public final ContainerShape popupContainerShape;
    public final ComposableLambda dropdownItemContent;
    public final int changed;
    public final int changed1;
    public final int defaultFlags;

    /**
     * Arguments must arrive in Field's parameter order. fromPos, toPos and popupPos are three
     * plain longs, so swapping two of them still compiles.
     */
    public ComposeBlockInvoker(Function0 content, Modifier modifier, ValueSource valueSource, float width,
            boolean expanded, FieldColors colors, long fromPos, long toPos, long popupPos, Function2 leadingIcon, Function2 overlayValueContent, ContainerShape popupContainerShape, ComposableLambda dropdownItemContent, int changed, int changed1, int defaultFlags) {
        this.content = content;
        this.modifier = modifier;
        this.valueSource = valueSource;
        this.width = width;
        this.expanded = expanded;
        this.colors = colors;
        this.fromPos = fromPos;
        this.toPos = toPos;
        this.popupPos = popupPos;
        this.leadingIcon = leadingIcon;
        this.overlayValueContent = overlayValueContent;
        this.popupContainerShape = popupContainerShape;
        this.dropdownItemContent = dropdownItemContent;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Both flag words pass through updateChangedFlags, but only changed gets its low bit set
        // with | 1. changed1 goes through without it, and defaultFlags are passed as captured.
        ValueDropdown.Field(this.content, this.modifier, this.valueSource, this.width, this.expanded, this.colors, this.fromPos, this.toPos, this.popupPos, this.leadingIcon, this.overlayValueContent, this.popupContainerShape, this.dropdownItemContent, (Composer) obj, LabelComposable.updateChangedFlags(this.changed | 1), LabelComposable.updateChangedFlags(this.changed1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
