// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.OnRemeasuredModifierKt;

import kotlin.jvm.functions.Function1;

/** Stand-in for ui's onSizeChanged and foundation-layout's offset and wrapContentSize. */
public final class LayoutModifiers {
    private LayoutModifiers() {
    }

    public static Modifier onSizeChanged(Modifier modifier, Object onSizeChanged) {
        return OnRemeasuredModifierKt.onSizeChanged(modifier, (Function1) onSizeChanged);
    }

    /** Modifier.offset { ... } with the offset computed in the layout's density. */
    public static Modifier applyBlock(Modifier modifier, Object offset) {
        return OffsetKt.offset(modifier, (Function1) offset);
    }

    public static Modifier wrapContent(Modifier modifier, Alignment alignment) {
        return SizeKt.wrapContentSize(modifier, alignment, false);
    }
}
