// Stand-in: hands on to androidx.core's WindowInsetsControllerCompat under the names that the recovered files use.
package unnamed;

import android.view.Window;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * WindowInsetsControllerCompat's per-API implementation (Impl20) under its recovered name. The library's
 * implementations are private to it; this one hands on to the public controller, which picks the same
 * implementation for the running API level.
 */
public class InsetsControllerLegacy {
    public final Window window;
    public final SoftwareKeyboardControllerCompat keyboardController;

    public InsetsControllerLegacy(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    /** setAppearanceLightStatusBars */
    public void setLightAppearance(boolean light) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(light);
    }
}
