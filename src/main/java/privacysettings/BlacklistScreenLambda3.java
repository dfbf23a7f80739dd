package privacysettings;

import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import o0.IconKt;

import o1.StringResources_androidKt;

import s0.Composer;
import s0.ComposerKt;

/* compiled from: BlacklistScreen.kt */
public final class BlacklistScreenLambda3 implements Function2 {
    public static final BlacklistScreenLambda3 INSTANCE = new BlacklistScreenLambda3();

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
            ComposerKt.n(881629986, i, -1, "com.valsania.englishradio.views.tabviews.settings.membercenter.ComposableSingletons$BlacklistScreenKt.lambda-3.<anonymous> (BlacklistScreen.kt:118)");
        }
        // Unlike the back icon, this label comes from a string resource, so it follows the locale.
        IconKt.e(j0.n_2.a(h0.b_2.a.a()), StringResources_androidKt.stringResource(R.string.remove, composer, 6), null, 0L, composer, 0, 12);
        if (ComposerKt.j()) {
            ComposerKt.m();
        }
    }
}
