// Hand-on: Compose library members that javac can't call with the recovered files' arguments (mangled JVM names, other masks).
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** material3's IconButton, called with an explicit composer and a later material3's mask. */
public final class IconButtonHandOn {
    private IconButtonHandOn() {
    }

    /**
     * IconButton(onClick, modifier, enabled, colors, interactionSource, content). The mask keeps a later
     * material3's bits, with its shape at bit 5 and content at bit 6; they move down to this one's.
     */
    public static void IconButton(Object onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Object content, Composer composer, int changed, int mask) {
        IconButtonKt.IconButton((Function0) onClick, modifier, enabled, colors, interactionSource, (Function2) content, composer, changed & 1,
                LazyListHandOn.dropBit(mask, 5));
    }
}
