package unnamed;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenLinkAction implements Function0 {
    public final UrlOpener launcher;
    public final int mMode;

    public OpenLinkAction(UrlOpener launcher) {
        this.mMode=2;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.mMode) {
            case 0:
                try {
                    Result.Companion companion = Result.Companion;
                    this.launcher.open("https://www.app-vendor.example/licence/licence.htm");
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th) {
                    Result.Companion companion2 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th));
                }
                return Unit.INSTANCE;
            case 1:
                try {
                    Result.Companion companion3 = Result.Companion;
                    this.launcher.open("https://www.app-vendor.example/licence/privacypolicy.html");
                    Result.constructor_impl(Unit.INSTANCE);
                } catch (Throwable th2) {
                    Result.Companion companion4 = Result.Companion;
                    Result.constructor_impl(ResultKt.createFailure(th2));
                }
                return Unit.INSTANCE;
            default:
                this.launcher.open("https://www.app-vendor.example/licence/privacypolicy.html");
                return Unit.INSTANCE;
        }
    }

    public OpenLinkAction(LinkContext context, UrlOpener launcher, int mode) {
        this.mMode=mode;
        this.launcher = launcher;
    }
}
