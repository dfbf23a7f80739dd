package privacysettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.IconKt;

import s0.Composer;
import s0.ComposerKt;

/* compiled from: MemberStatusScreen.kt */
public final class MemberStatusScreenLambda2 implements Function2 {
    public static final MemberStatusScreenLambda2 INSTANCE = new MemberStatusScreenLambda2();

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
            ComposerKt.n(-1977914879, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$MemberStatusScreenKt.lambda-2.<anonymous> (MemberStatusScreen.kt:58)");
        }
        // The label "Back" is a fixed string, not a localized resource.
        IconKt.e(i0.a_2.a(h0.a_2.a), "Back", null, 0L, composer, 48, 12);
        if (ComposerKt.j()) {
            ComposerKt.m();
        }
    }
}
