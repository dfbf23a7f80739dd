/*
 * Compose content lambda that emits the localized group-chat-settings string as title text. The
 * Object overload unboxes the Number flags and delegates to the typed invoke. That method skips
 * when allowed; otherwise it looks up the resource in the current composition and passes it to
 * ComposeJava.text, between optional trace events.
 */
package privacysettings;

import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;


import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

/* compiled from: ChatSettingsScreen.kt */
public final class ChatSettingsScreenLambda1 implements Function2 {
    public static final ChatSettingsScreenLambda1 INSTANCE = new ChatSettingsScreenLambda1();

    @Override
    public Object invoke(Object composer, Object num) {
        // Throws ClassCastException unless given a Composer and a Number.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        String string;
        // When the low two bits of i are 2 and composer.getSkipping() is true, no title text is emitted.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Start and end each check isTraceInProgress again, and the key matches the one given to
        // composableLambdaInstance.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-400600526, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$ChatSettingsScreenKt.lambda-1.<anonymous> (ChatSettingsScreen.kt:90)");
        }
        string = StringResources_androidKt.stringResource(R.string.group_chat_settings, composer, 6);
        ComposeJava.text(string, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
