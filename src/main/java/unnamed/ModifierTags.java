// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.platform.TestTagKt;

/** Stand-in for ui's testTag and clip under the names the recovered files give them. */
public final class ModifierTags {
    private ModifierTags() {
    }

    public static Modifier testTag(Modifier modifier, String tag) {
        return TestTagKt.testTag(modifier, tag);
    }

    public static Modifier tag(Modifier modifier, String tag) {
        return TestTagKt.testTag(modifier, tag);
    }

    public static Modifier clip(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }

    public static Modifier p(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }
}
