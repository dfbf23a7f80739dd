/*
 * Compose content lambda that emits the filled delete icon, described by the localized remove
 * string. The Object overload unboxes the Number flags and delegates to the typed invoke. That
 * method skips when allowed; otherwise it resolves the description and calls ComposeJava.icon
 * between optional trace events.
 */
package privacysettings;

import com.valsania.englishradio.R;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.DeleteKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/* compiled from: BlacklistScreen.kt */
public final class BlacklistScreenLambda3 implements Function2 {
    public static final BlacklistScreenLambda3 INSTANCE = new BlacklistScreenLambda3();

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
            ComposerKt.traceEventStart(881629986, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$BlacklistScreenKt.lambda-3.<anonymous> (BlacklistScreen.kt:118)");
        }
        // The description is resolved inside the composition on every run that is not skipped,
        // before the icon call receives it.
        ComposeJava.icon(DeleteKt.getDelete(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.remove, composer, 6), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
