/*
 * Compose content lambda that emits no UI. After the skip check, it only opens and closes a trace
 * event while tracing is active.
 */
package privacysettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/* compiled from: MemberStatusScreen.kt */
public final class MemberStatusScreenLambda3 implements Function2 {
    public static final MemberStatusScreenLambda3 INSTANCE = new MemberStatusScreenLambda3();

    @Override
    public Object invoke(Object composer, Object num) {
        // Throws ClassCastException unless given a Composer and a Number.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // When the low two bits of i are 2 and the composer is skipping, the group is skipped and
        // no trace event is recorded.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2135432220, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$MemberStatusScreenKt.lambda-3.<anonymous> (MemberStatusScreen.kt:94)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
