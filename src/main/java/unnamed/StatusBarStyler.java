/*
 * Function0 callback that styles a window's system bars when invoked and does nothing if the
 * window is null. It sets the status bar color, either fully transparent or the given color, and
 * paints the decor view background. It then asks an insets controller suited to the running API
 * level to set its light appearance from lightIcons. It always returns Unit.INSTANCE.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import androidx.core.view.SoftwareKeyboardControllerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StatusBarStyler implements Function0 {

    public final Window window;
    public final boolean transparent;
    public final long statusBarColor;
    public final long backgroundColor;
    public final boolean lightIcons;

    public StatusBarStyler(Window window, boolean transparent, long statusBarColor, long backgroundColor, boolean lightIcons) {
        this.window = window;
        this.transparent = transparent;
        this.statusBarColor = statusBarColor;
        this.backgroundColor = backgroundColor;
        this.lightIcons = lightIcons;
    }

    @Override
    public final Object invoke() {
        Window window = this.window;
        if (window != null) {
            // transparent takes precedence over statusBarColor: 0 is fully transparent ARGB,
            // otherwise the packed long color is converted to an int.
            window.setStatusBarColor(this.transparent ? 0 : MainDispatchers.toColorInt(this.statusBarColor));
            window.getDecorView().setBackgroundColor(MainDispatchers.toColorInt(this.backgroundColor));
            View decorView = window.getDecorView();
            // The same decor-view controller goes to whichever variant is picked by SDK level: 35
            // and up, 30 and up, 26 and up, or legacy below that.
            SoftwareKeyboardControllerCompat decorController = new SoftwareKeyboardControllerCompat(decorView);
            (Build.VERSION.SDK_INT >= 35 ? new InsetsControllerApi35(window, decorController) : Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(window, decorController) : Build.VERSION.SDK_INT >= 26 ? new InsetsControllerApi26(window, decorController) : new InsetsControllerLegacy(window, decorController)).setLightAppearance(this.lightIcons);
        }
        return Unit.INSTANCE;
    }
}
