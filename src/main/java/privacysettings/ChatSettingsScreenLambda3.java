package privacysettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.IconKt;

import s0.Composer;
import s0.ComposerKt;

/* compiled from: ChatSettingsScreen.kt */
public final class ChatSettingsScreenLambda3 implements Function2 {
    public static final ChatSettingsScreenLambda3 INSTANCE = new ChatSettingsScreenLambda3();

    @Override
    public Object invoke(Object composer, Object num) {
        // Untyped bridge: num must be a Number or the cast throws.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // When the low two bits of i are 2 and composer.j() is true, no icon is emitted.
        if ((i & 3) == 2 && composer.j()) {
            composer.O();
            return;
        }
        if (ComposerKt.j()) {
            ComposerKt.n(62014324, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$ChatSettingsScreenKt.lambda-3.<anonymous> (ChatSettingsScreen.kt:181)");
        }
        // The label "Edit" is a fixed string, not a localized resource.
        IconKt.e(j0.r_2.a(h0.b_2.a.a()), "Edit", null, 0L, composer, 48, 12);
        if (ComposerKt.j()) {
            ComposerKt.m();
        }
    }
}
