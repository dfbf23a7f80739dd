// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.semantics.SemanticsModifierKt;

import kotlin.jvm.functions.Function1;
import androidx.compose.ui.platform.TestTagKt;

/** Stand-in for ui's semantics and testTag modifiers. */
public final class SemanticsModifiers {
    private SemanticsModifiers() {
    }

    public static Modifier semantics(Modifier modifier, boolean mergeDescendants, Object properties) {
        return SemanticsModifierKt.semantics(modifier, mergeDescendants, (Function1) properties);
    }

    public static Modifier tag(Modifier modifier, String tag) {
        return TestTagKt.testTag(modifier, tag);
    }
}
