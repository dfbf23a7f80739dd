// Stand-in: hands on to androidx.core's WindowInsetsControllerCompat under the names that the recovered files use.
package unnamed;

import android.view.Window;
import androidx.core.view.SoftwareKeyboardControllerCompat;

/** WindowInsetsControllerCompat's implementation for API 35 and later (Impl35) under its recovered name. */
public class InsetsControllerApi35 extends InsetsControllerLegacy {
    public InsetsControllerApi35(Window window, SoftwareKeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
