// Stand-in: hands on to androidx.core's WindowInsetsControllerCompat under the names that the recovered files use.
package unnamed;

import android.view.Window;
import androidx.core.view.SoftwareKeyboardControllerCompat;

/** WindowInsetsControllerCompat's implementation for API 30 and later (Impl30) under its recovered name. */
public class InsetsControllerApi30 extends InsetsControllerLegacy {
    public InsetsControllerApi30(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
