/*
 * Compose content lambda that emits the auto-mirrored arrow-back icon with the fixed description
 * "Back". The Object overload unboxes the Number flags and hands off to the typed invoke. That
 * method skips when allowed and otherwise calls ComposeJava.icon between optional trace events.
 */
package privacysettings;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/* compiled from: MemberStatusScreen.kt */
public final class MemberStatusScreenLambda2 implements Function2 {
    public static final MemberStatusScreenLambda2 INSTANCE = new MemberStatusScreenLambda2();

    @Override
    public Object invoke(Object composer, Object num) {
        // Throws ClassCastException unless given a Composer and a Number.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // When the low two bits of i are 2 and composer.getSkipping() is true, no icon is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1977914879, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$MemberStatusScreenKt.lambda-2.<anonymous> (MemberStatusScreen.kt:58)");
        }
        // The description is a literal rather than a string resource, so it does not change with
        // the locale.
        ComposeJava.icon(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back", composer, 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
