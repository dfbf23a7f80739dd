/*
 * A minified holder in which the minifier merged two libraries' static members: the Compose
 * runtime's updateChangedFlags (a restarted composable's changed flags as handed on to it again)
 * and material-icons' Icons.AutoMirrored.Filled.ArrowBack getter (drawn with the description
 * "Back"). The callers name the same members differently; each hands on to the real one.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class LabelComposable {
    private LabelComposable() {
    }

    /** RecomposeScopeImplKt.updateChangedFlags. */
    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static int t(int flags) {
        return updateChangedFlags(flags);
    }

    public static int key(int flags) {
        return updateChangedFlags(flags);
    }

    public static int changedFlags(int flags) {
        return updateChangedFlags(flags);
    }

    public static int flagsFor(int flags) {
        return updateChangedFlags(flags);
    }

    public static int updateFlags(int flags) {
        return updateChangedFlags(flags);
    }

    /** Icons.AutoMirrored.Filled.ArrowBack. */
    public static ImageVector backIcon() {
        return ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
    }

    public static ImageVector h() {
        return backIcon();
    }

    public static ImageVector icon() {
        return backIcon();
    }

    public static ImageVector getBackIcon() {
        return backIcon();
    }

    public static ImageVector backArrow() {
        return backIcon();
    }
}
