package privacysettings;

import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.TextKt;

import o1.StringResources_androidKt;

import s0.Composer;
import s0.ComposerKt;

/* compiled from: MemberStatusScreen.kt */
public final class MemberStatusScreenLambda1 implements Function2 {
    public static final MemberStatusScreenLambda1 INSTANCE = new MemberStatusScreenLambda1();

    @Override
    public Object invoke(Object composer, Object num) {
        // Untyped bridge: num must be a Number or the cast throws; the result is always Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        String string;
        // When the low two bits of i are 2 and composer.j() is true, no title text is emitted.
        if ((i & 3) == 2 && composer.j()) {
            composer.O();
            return;
        }
        // Start and end trace calls share one check so they stay paired.
        if (ComposerKt.j()) {
            ComposerKt.n(1212020385, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$MemberStatusScreenKt.lambda-1.<anonymous> (MemberStatusScreen.kt:55)");
        }
        string = StringResources_androidKt.stringResource(R.string.membership_upgrade, composer, 6);
        TextKt.j(string, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        if (ComposerKt.j()) {
            ComposerKt.m();
        }
    }
}
