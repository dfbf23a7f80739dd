package unnamed;

import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioSearchScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;

// Shared class for several composable bodies; the variant selects which one runs.
public final class ScreenSectionLambda implements Function2 {
    public final int variant;
    public final Function0 action;

    public ScreenSectionLambda(int unused, int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    public ScreenSectionLambda(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Modifier companion = ke5.a;
        Function0 function0 = this.action;
        boolean z = false;
        switch (i) {
            case 0:
                b73 composer = (b73) obj;
                ((Integer) obj2).intValue();
                ij9.c(e5c.t(7), composer, function0);
                return Unit.INSTANCE;
            case 1:
                b73 composer2 = (b73) obj;
                ((Integer) obj2).intValue();
                vmc.c(e5c.t(1), composer2, function0);
                return Unit.INSTANCE;
            case 2:
                b73 composer3 = (b73) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer3.V(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    ep.a(xp9.c, null, lv3.K(-107381599, new ScreenSectionLambda(3, function0), composer3), null, 0.0f, null, null, composer3, 390, 250);
                } else {
                    composer3.Y();
                }
                return Unit.INSTANCE;
            case 3:
                b73 composer4 = (b73) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer4.V(intValue2 & 1, (intValue2 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, xp9.d, composer4, 1572864, 62);
                } else {
                    composer4.Y();
                }
                return Unit.INSTANCE;
            case 4:
                b73 composer5 = (b73) obj;
                ((Integer) obj2).intValue();
                nu0.a(e5c.t(1), composer5, function0);
                return Unit.INSTANCE;
            case 5:
                b73 composer6 = (b73) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer6.V(intValue3 & 1, (intValue3 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, dwd.b, composer6, 1572864, 62);
                } else {
                    composer6.Y();
                }
                return Unit.INSTANCE;
            case 6:
                b73 composer7 = (b73) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer7.V(intValue4 & 1, (intValue4 & 3) != 2 ? true : z)) {
                    ep.a(dwd.a, null, lv3.K(-1069679354, new ScreenSectionLambda(5, function0), composer7), null, 0.0f, null, null, composer7, 390, 250);
                } else {
                    composer7.Y();
                }
                return Unit.INSTANCE;
            case 7:
                b73 composer8 = (b73) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (composer8.V(intValue5 & 1, (intValue5 & 3) != 2 ? true : z)) {
                    t08.a(jm7.c(companion, 1.0f), null, 0L, 0L, 0.0f, 0.0f, null, lv3.K(-895904280, new ScreenSectionLambda(9, function0), composer8), composer8, 12582918, 126);
                } else {
                    composer8.Y();
                }
                return Unit.INSTANCE;
            case 8:
                b73 composer9 = (b73) obj;
                ((Integer) obj2).intValue();
                bs.d(e5c.t(1), composer9, function0);
                return Unit.INSTANCE;
            case 9:
                b73 composer10 = (b73) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (composer10.V(intValue6 & 1, (intValue6 & 3) != 2)) {
                    dwd.f(function0, null, composer10, 0);
                } else {
                    composer10.Y();
                }
                return Unit.INSTANCE;
            case 10:
                b73 composer11 = (b73) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (composer11.V(intValue7 & 1, (intValue7 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, zo1.q, composer11, 1572864, 62);
                } else {
                    composer11.Y();
                }
                return Unit.INSTANCE;
            case 11:
                b73 composer12 = (b73) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if (composer12.V(intValue8 & 1, (intValue8 & 3) != 2 ? true : z)) {
                    ep.a(bs.v, null, lv3.K(1869608552, new ScreenSectionLambda(12, function0), composer12), null, 0.0f, null, null, composer12, 390, 250);
                } else {
                    composer12.Y();
                }
                return Unit.INSTANCE;
            case 12:
                b73 composer13 = (b73) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if (composer13.V(intValue9 & 1, (intValue9 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, bs.w, composer13, 1572864, 62);
                } else {
                    composer13.Y();
                }
                return Unit.INSTANCE;
            case 13:
                b73 composer14 = (b73) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if (composer14.V(intValue10 & 1, (intValue10 & 3) != 2)) {
                    if (function0 != null) {
                        composer14.e0(260623443);
                        i1c.c(function0, null, false, null, null, m90.g, composer14, 1572864, 62);
                        composer14.q(false);
                    } else {
                        composer14.e0(260923275);
                        composer14.q(false);
                    }
                } else {
                    composer14.Y();
                }
                return Unit.INSTANCE;
            case 14:
                b73 composer15 = (b73) obj;
                ((Integer) obj2).intValue();
                sx8.f(e5c.t(1), composer15, function0);
                return Unit.INSTANCE;
            case 15:
                b73 composer16 = (b73) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if (composer16.V(intValue11 & 1, (intValue11 & 3) != 2 ? true : z)) {
                    fv0.n(function0, null, false, null, null, null, fv0.d, composer16, 805306368, 510);
                } else {
                    composer16.Y();
                }
                return Unit.INSTANCE;
            case 16:
                b73 composer17 = (b73) obj;
                int intValue12 = ((Integer) obj2).intValue();
                if (composer17.V(intValue12 & 1, (intValue12 & 3) != 2 ? true : z)) {
                    fv0.n(function0, null, false, null, null, null, fv0.e_2, composer17, 805306368, 510);
                } else {
                    composer17.Y();
                }
                return Unit.INSTANCE;
            case 17:
                b73 composer18 = (b73) obj;
                int intValue13 = ((Integer) obj2).intValue();
                if (composer18.V(intValue13 & 1, (intValue13 & 3) != 2 ? true : z)) {
                    Alignment.Vertical alignment = j31.Q;
                    Modifier sizeIn = jm7.e(companion, 1.0f);
                    boolean changed = composer18.g(function0);
                    Object rememberedValue = composer18.S();
                    if (changed || rememberedValue == za1.a) {
                        rememberedValue = new v73(5, function0);
                        composer18.o0(rememberedValue);
                    }
                    Modifier paddingHV = j26.D(a11.c(sizeIn, false, null, null, (Function0) rememberedValue, 15), 16.0f, 12.0f);
                    MeasurePolicy rowPolicy = m07.a(su.a, alignment, composer18, 48);
                    int hashCode = Long.hashCode(composer18.T);
                    l56 currentCompositionLocalMap = composer18.m();
                    Modifier composedModifier = g45.B(composer18, paddingHV);
                    ec1 constructor = sa1.b;
                    composer18.i0();
                    if (composer18.S) {
                        composer18.l(constructor);
                    } else {
                        composer18.r0();
                    }
                    ij9.u(composer18, rowPolicy, sa1.f);
                    ij9.u(composer18, currentCompositionLocalMap, sa1.e);
                    ij9.u(composer18, hashCode, sa1.g);
                    ij9.t(composer18, sa1.h);
                    ij9.u(composer18, composedModifier, sa1.d);
                    String stringResource = m90.N(com.valsania.englishradio.R.string.text_delete_my_account, composer18);
                    TextStyle textStyle = ((Typography) composer18.k(gq8.a)).k;
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    u88.b(stringResource, null, ((ColorScheme) composer18.k(k41.a)).w, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer18, 1572864, 0, 131002);
                    composer18.q(true);
                } else {
                    composer18.Y();
                }
                return Unit.INSTANCE;
            case 18:
                b73 composer19 = (b73) obj;
                ((Integer) obj2).intValue();
                zr.b(e5c.t(1), composer19, function0);
                return Unit.INSTANCE;
            case 19:
                b73 composer20 = (b73) obj;
                int intValue14 = ((Integer) obj2).intValue();
                if (composer20.V(intValue14 & 1, (intValue14 & 3) != 2 ? true : z)) {
                    ep.c(dm6.w, null, lv3.K(274282125, new ScreenSectionLambda(20, function0), composer20), null, 0.0f, null, null, composer20, 390, 250);
                } else {
                    composer20.Y();
                }
                return Unit.INSTANCE;
            case 20:
                b73 composer21 = (b73) obj;
                int intValue15 = ((Integer) obj2).intValue();
                if (composer21.V(intValue15 & 1, (intValue15 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, dm6.x, composer21, 1572864, 62);
                } else {
                    composer21.Y();
                }
                return Unit.INSTANCE;
            case 21:
                b73 composer22 = (b73) obj;
                ((Integer) obj2).intValue();
                RadioSearchScreenKt.LoadErrorContent(e5c.t(1), composer22, function0);
                return Unit.INSTANCE;
            case 22:
                b73 composer23 = (b73) obj;
                int intValue16 = ((Integer) obj2).intValue();
                String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                if (composer23.V(intValue16 & 1, (intValue16 & 3) != 2)) {
                    Modifier paddingSides = j26.G(companion, 16.0f, 14.0f, 16.0f, 0.0f, 8);
                    MeasurePolicy columnPolicy = u41.a(su.c, j31.S, composer23, 0);
                    int hashCode2 = Long.hashCode(composer23.T);
                    l56 currentCompositionLocalMap2 = composer23.m();
                    Modifier composedModifier2 = g45.B(composer23, paddingSides);
                    ec1 constructor2 = sa1.b;
                    composer23.i0();
                    if (composer23.S) {
                        composer23.l(constructor2);
                    } else {
                        composer23.r0();
                    }
                    ij9.u(composer23, columnPolicy, sa1.f);
                    ij9.u(composer23, currentCompositionLocalMap2, sa1.e);
                    ij9.u(composer23, hashCode2, sa1.g);
                    ij9.t(composer23, sa1.h);
                    ij9.u(composer23, composedModifier2, sa1.d);
                    String stringResource2 = m90.N(com.valsania.englishradio.R.string.rv2_pin_tip, composer23);
                    TextStyle textStyle2 = ((Typography) composer23.k(gq8.a)).k;
                    u88.b(stringResource2, null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, null, textStyle2, composer23, 1572864, 0, 131006);
                    Modifier tag = vw8.J(companion, "radio-v2-pin-tip-done");
                    p06 padding = new p06(0.0f, 0.0f, 0.0f, 0.0f);
                    ComposableSingletons$RadioV2ScreenKt.INSTANCE.getClass();
                    Function3 content = ComposableSingletons$RadioV2ScreenKt.getPinTipDoneContent();
                    fv0.n(function0, tag, false, null, null, padding, content, composer23, 817889328, 380);
                    composer23.q(true);
                } else {
                    composer23.Y();
                }
                return Unit.INSTANCE;
            case 23:
                b73 composer24 = (b73) obj;
                ((Integer) obj2).intValue();
                vw8.n(e5c.t(1), composer24, function0);
                return Unit.INSTANCE;
            case 24:
                b73 composer25 = (b73) obj;
                int intValue17 = ((Integer) obj2).intValue();
                if (composer25.V(1 & intValue17, (intValue17 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, ira.d, composer25, 1572864, 62);
                } else {
                    composer25.Y();
                }
                return Unit.INSTANCE;
            case 25:
                b73 composer26 = (b73) obj;
                int intValue18 = ((Integer) obj2).intValue();
                if (composer26.V(intValue18 & 1, (intValue18 & 3) != 2 ? true : z)) {
                    ep.c(bya.h, null, lv3.K(-1084858928, new ScreenSectionLambda(26, function0), composer26), null, 0.0f, null, null, composer26, 390, 250);
                } else {
                    composer26.Y();
                }
                return Unit.INSTANCE;
            case 26:
                b73 composer27 = (b73) obj;
                int intValue19 = ((Integer) obj2).intValue();
                if (composer27.V(intValue19 & 1, (intValue19 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, bya.i, composer27, 1572864, 62);
                } else {
                    composer27.Y();
                }
                return Unit.INSTANCE;
            case 27:
                b73 composer28 = (b73) obj;
                int intValue20 = ((Integer) obj2).intValue();
                if (composer28.V(intValue20 & 1, (intValue20 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, t2b.e_2, composer28, 1572864, 62);
                } else {
                    composer28.Y();
                }
                return Unit.INSTANCE;
            case 28:
                b73 composer29 = (b73) obj;
                int intValue21 = ((Integer) obj2).intValue();
                if (composer29.V(intValue21 & 1, (intValue21 & 3) != 2 ? true : z)) {
                    i1c.c(function0, null, false, null, null, uk6.P, composer29, 1572864, 62);
                } else {
                    composer29.Y();
                }
                return Unit.INSTANCE;
            default:
                b73 composer30 = (b73) obj;
                int intValue22 = ((Integer) obj2).intValue();
                if (composer30.V(intValue22 & 1, (intValue22 & 3) != 2 ? true : z)) {
                    ep.c(uk6.z, null, lv3.K(302021565, new ScreenSectionLambda(28, function0), composer30), null, 0.0f, null, null, composer30, 390, 250);
                } else {
                    composer30.Y();
                }
                return Unit.INSTANCE;
        }
    }
}
