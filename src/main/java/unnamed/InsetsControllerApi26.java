// Stand-in: hands on to androidx.core's WindowInsetsControllerCompat under the names that the recovered files use.
package unnamed;

import android.view.Window;
import androidx.core.view.SoftwareKeyboardControllerCompat;

/** WindowInsetsControllerCompat's implementation for API 26 and later (Impl26) under its recovered name. */
public class InsetsControllerApi26 extends InsetsControllerLegacy {
    public InsetsControllerApi26(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
