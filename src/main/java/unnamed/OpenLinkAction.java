/*
 * When invoked, opens a fixed web page through a UriHandler, chosen by mode: 0 opens the licence
 * page, and 1 or any other value opens the privacy policy page. Modes 0 and 1 catch any failure
 * from openUri and wrap it in a Result, while the default branch lets it propagate.
 */
package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.platform.UriHandler;
import android.content.Context;

public final class OpenLinkAction implements Function0 {
    public final UriHandler launcher;
    public final int mMode;

    /**
     * This constructor fixes mode 2, which takes the default branch, so openUri failures reach the
     * caller.
     */
    public OpenLinkAction(UriHandler launcher) {
        this.mMode=2;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.mMode) {
            case 0:
                try {
                    Result.Companion companion = Result.Companion;
                    this.launcher.openUri("https://www.app-vendor.example/licence/licence.htm");
                    Results.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    Results.constructor_impl(ResultKt.createFailure(th));
                }
                return Unit.INSTANCE;
            case 1:
                try {
                    Result.Companion companion3 = Result.Companion;
                    this.launcher.openUri("https://www.app-vendor.example/licence/privacypolicy.html");
                    Results.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th2) {
                    Result.Companion companion4 = Result.Companion;
                    Results.constructor_impl(ResultKt.createFailure(th2));
                }
                return Unit.INSTANCE;
            default:
                // There is no try here, so an exception from openUri propagates to whoever invoked
                // this action.
                this.launcher.openUri("https://www.app-vendor.example/licence/privacypolicy.html");
                return Unit.INSTANCE;
        }
    }

    public OpenLinkAction(Context context, UriHandler launcher, int mode) {
        this.mMode=mode;
        this.launcher = launcher;
    }
}
