/*
 * Runs one of many small Compose content bodies, chosen by variant, each built around the same
 * click action. The forwarding variants 0, 1, 4, 8, 14, 18, 21 and 23 call a composable elsewhere
 * with the action. The others test the changed mask and then either emit UI or skip the group.
 * Several variants build a child instance as their content: 2 wraps 3, 6 wraps 5, 7 wraps 9, 11
 * wraps 12, 19 wraps 20, 25 wraps 26, and the default wraps 28. The action therefore travels
 * unchanged down to the inner button.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import com.valsania.englishradio.views.tabviews.radio.ComposableSingletons$RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioSearchScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.platform.TestTagKt;

// Shared class for several composable bodies; the variant selects which one runs.
public final class ScreenSectionLambda implements Function2 {
    /**
     * Selects the branch in invoke. The values 0 to 28 each have a case of their own, and any
     * other value, negatives included, runs the default branch that nests variant 28.
     */
    public final int variant;
    /**
     * The click action used by every branch and passed as-is into each nested instance. Only
     * variant 13 checks it for null.
     */
    public final Function0 action;

    /**
     * The first argument is not stored, so this behaves the same as the two-argument constructor.
     */
    public ScreenSectionLambda(int unused, int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    public ScreenSectionLambda(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    /**
     * obj is cast to the Composer and obj2 to the boxed changed-flags Integer, and every branch
     * returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Modifier companion = Modifier.Companion;
        Function0 function0 = this.action;
        // z is never reassigned, so each "cond ? true : z" below equals cond alone, the same test
        // that variants 9, 13 and 22 write directly.
        boolean z = false;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // In a forwarding branch, obj2 is unboxed only for its cast and its value is
                // ignored. This branch passes updateChangedFlags(7), while the other forwarding
                // branches pass updateChangedFlags(1).
                ij9.c(RecomposeScopeImplKt.updateChangedFlags(7), composer, function0);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                vmc.c(RecomposeScopeImplKt.updateChangedFlags(1), composer2, function0);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The skip test uses the low two bits of the changed mask: the boolean is false
                // only when they equal 2, so mask 6 gives 6 & 3 = 2 and false. When V returns
                // false, skipToGroupEnd keeps the content composed last time instead of emitting
                // it again.
                if (ComposerNames.V(composer3, intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    // The content is a variant-3 lambda remembered under a fixed key. Changing the
                    // key makes Compose see it as a new group.
                    ep.a(xp9.c, null, ComposableLambdaHandOn.rememberComposableLambda(-107381599, new ScreenSectionLambda(3, function0), composer3), null, 0.0f, null, null, composer3, 390, 250);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer4, intValue2 & 1, (intValue2 & 3) != 2 ? true : z)) {
                    // An icon button whose click is the shared action and whose content is xp9.d.
                    // The trailing 1572864 and 62 repeat in every IconButton call in this class.
                    IconButtonHandOn.IconButton(function0, null, false, null, null, xp9.d, composer4, 1572864, 62);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                nu0.a(RecomposeScopeImplKt.updateChangedFlags(1), composer5, function0);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer6, intValue3 & 1, (intValue3 & 3) != 2 ? true : z)) {
                    // Inner body of variant 6: an icon button showing dwd.b.
                    IconButtonHandOn.IconButton(function0, null, false, null, null, dwd.b, composer6, 1572864, 62);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer7, intValue4 & 1, (intValue4 & 3) != 2 ? true : z)) {
                    // Pairs dwd.a with the variant-5 icon button. The key differs from those of
                    // the other nested lambdas.
                    ep.a(dwd.a, null, ComposableLambdaHandOn.rememberComposableLambda(-1069679354, new ScreenSectionLambda(5, function0), composer7), null, 0.0f, null, null, composer7, 390, 250);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer8, intValue5 & 1, (intValue5 & 3) != 2 ? true : z)) {
                    // Fills the available size with a Surface whose content is variant 9, which
                    // hands the action to dwd.f.
                    SurfaceHandOn.Surface(SizeKt.fillMaxSize(companion, 1.0f), null, 0L, 0L, 0.0f, 0.0f, null, ComposableLambdaHandOn.rememberComposableLambda(-895904280, new ScreenSectionLambda(9, function0), composer8), composer8, 12582918, 126);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                bs.d(RecomposeScopeImplKt.updateChangedFlags(1), composer9, function0);
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer10, intValue6 & 1, (intValue6 & 3) != 2)) {
                    // The action is passed directly, with a changed value of 0 rather than this
                    // lambda's flags.
                    dwd.f(function0, null, composer10, 0);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer11, intValue7 & 1, (intValue7 & 3) != 2 ? true : z)) {
                    IconButtonHandOn.IconButton(function0, null, false, null, null, zo1.q, composer11, 1572864, 62);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer12, intValue8 & 1, (intValue8 & 3) != 2 ? true : z)) {
                    // Pairs bs.v with the variant-12 icon button that shows bs.w.
                    ep.a(bs.v, null, ComposableLambdaHandOn.rememberComposableLambda(1869608552, new ScreenSectionLambda(12, function0), composer12), null, 0.0f, null, null, composer12, 390, 250);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer13, intValue9 & 1, (intValue9 & 3) != 2 ? true : z)) {
                    IconButtonHandOn.IconButton(function0, null, false, null, null, bs.w, composer13, 1572864, 62);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer14, intValue10 & 1, (intValue10 & 3) != 2)) {
                    // Separate replace-group keys for the two paths let Compose switch between the
                    // m90.g icon button and nothing as the action becomes null or non-null. The
                    // empty group keeps start and end calls paired.
                    if (function0 != null) {
                        composer14.startReplaceGroup(260623443);
                        IconButtonHandOn.IconButton(function0, null, false, null, null, m90.g, composer14, 1572864, 62);
                        composer14.endReplaceGroup();
                    } else {
                        composer14.startReplaceGroup(260923275);
                        composer14.endReplaceGroup();
                    }
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                sx8.f(RecomposeScopeImplKt.updateChangedFlags(1), composer15, function0);
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer16, intValue11 & 1, (intValue11 & 3) != 2 ? true : z)) {
                    // A text button whose content is fv0.d. Variant 16 is the same with fv0.e_2.
                    ButtonHandOn.TextButton(function0, null, false, null, null, null, fv0.d, composer16, 805306368, 510);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                int intValue12 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer17, intValue12 & 1, (intValue12 & 3) != 2 ? true : z)) {
                    ButtonHandOn.TextButton(function0, null, false, null, null, null, fv0.e_2, composer17, 805306368, 510);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                int intValue13 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer18, intValue13 & 1, (intValue13 & 3) != 2 ? true : z)) {
                    Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
                    Modifier sizeIn = SizeKt.fillMaxWidth(companion, 1.0f);
                    // The v73(5, action) click wrapper is rebuilt only when composer.changed
                    // reports a different action or on first composition, when the slot is still
                    // empty. Later recompositions with the same action reuse one instance.
                    boolean changed = composer18.changed(function0);
                    Object rememberedValue = composer18.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new v73(5, function0);
                        composer18.updateRememberedValue(rememberedValue);
                    }
                    // Full-width clickable modifier, then padded with 16 and 12.
                    Modifier paddingHV = PaddingHandOn.padding(ClickableHandOn.clickable(sizeIn, false, null, null, (Function0) rememberedValue, 15), 16.0f, 12.0f);
                    // From here to endNode, a single Row layout node is emitted by hand. The node
                    // is created when inserting and reused otherwise, then gets its measure
                    // policy, composition locals, key hash and modifier before the children.
                    // startReusableNode and endNode must stay paired.
                    MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composer18, 48);
                    int hashCode = Long.hashCode(composer18.getCompoundKeyHash());
                    CompositionLocalMap currentCompositionLocalMap = composer18.getCurrentCompositionLocalMap();
                    Modifier composedModifier = ComposedModifierKt.materializeModifier(composer18, paddingHV);
                    Function0 constructor = ComposeUiNode.Companion.getConstructor();
                    composer18.startReusableNode();
                    if (composer18.getInserting()) {
                        composer18.createNode(constructor);
                    } else {
                        composer18.useNode();
                    }
                    UpdaterHandOn.set(composer18, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    UpdaterHandOn.set(composer18, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    UpdaterHandOn.set(composer18, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    UpdaterHandOn.reconcile(composer18, NodeSetters.nodeCheck);
                    UpdaterHandOn.set(composer18, composedModifier, ComposeUiNode.Companion.getSetModifier());
                    // The row's only child: the delete-account string in typography style k,
                    // medium weight, coloured from color-scheme slot w.
                    String stringResource = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_delete_my_account, composer18, 0);
                    TextStyle textStyle = ((Typography) composer18.consume(TypographyKt.getLocalTypography())).k;
                    FontWeight fontWeight = FontWeight.Companion.getMedium();
                    TextHandOn.text(stringResource, null, ((ColorScheme) composer18.consume(ColorSchemeKt.getLocalColorScheme())).w, 0L, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composer18, 1572864, 0, 131002);
                    composer18.endNode();
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                zr.b(RecomposeScopeImplKt.updateChangedFlags(1), composer19, function0);
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                int intValue14 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer20, intValue14 & 1, (intValue14 & 3) != 2 ? true : z)) {
                    // Pairs dm6.w with the variant-20 icon button that shows dm6.x.
                    ep.c(dm6.w, null, ComposableLambdaHandOn.rememberComposableLambda(274282125, new ScreenSectionLambda(20, function0), composer20), null, 0.0f, null, null, composer20, 390, 250);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                int intValue15 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer21, intValue15 & 1, (intValue15 & 3) != 2 ? true : z)) {
                    IconButtonHandOn.IconButton(function0, null, false, null, null, dm6.x, composer21, 1572864, 62);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Forwards the action to the search screen's LoadErrorContent.
                RadioSearchScreenKt.LoadErrorContent(RecomposeScopeImplKt.updateChangedFlags(1), composer22, function0);
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                int intValue16 = ((Integer) obj2).intValue();
                String str = RadioV2ScreenKt.RADIO_V2_OPEN_PICK;
                if (ComposerNames.V(composer23, intValue16 & 1, (intValue16 & 3) != 2)) {
                    // Column padding of 16, 14, 16 and 0 around the tip.
                    Modifier paddingSides = PaddingHandOn.padding(companion, 16.0f, 14.0f, 16.0f, 0.0f, 8);
                    // The same hand-built node sequence as variant 17, but with a column policy
                    // that stacks children from the top, aligned to the start.
                    MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer23, 0);
                    int hashCode2 = Long.hashCode(composer23.getCompoundKeyHash());
                    CompositionLocalMap currentCompositionLocalMap2 = composer23.getCurrentCompositionLocalMap();
                    Modifier composedModifier2 = ComposedModifierKt.materializeModifier(composer23, paddingSides);
                    Function0 constructor2 = ComposeUiNode.Companion.getConstructor();
                    composer23.startReusableNode();
                    if (composer23.getInserting()) {
                        composer23.createNode(constructor2);
                    } else {
                        composer23.useNode();
                    }
                    UpdaterHandOn.set(composer23, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    UpdaterHandOn.set(composer23, currentCompositionLocalMap2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    UpdaterHandOn.set(composer23, hashCode2, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    UpdaterHandOn.reconcile(composer23, NodeSetters.nodeCheck);
                    UpdaterHandOn.set(composer23, composedModifier2, ComposeUiNode.Companion.getSetModifier());
                    // Tip text in style k and medium weight, with 0L passed for colour.
                    String stringResource2 = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.rv2_pin_tip, composer23, 0);
                    TextStyle textStyle2 = ((Typography) composer23.consume(TypographyKt.getLocalTypography())).k;
                    TextHandOn.text(stringResource2, null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, null, textStyle2, composer23, 1572864, 0, 131006);
                    // UI tests that locate the dismiss button rely on this tag string.
                    Modifier tag = TestTagKt.testTag(companion, "radio-v2-pin-tip-done");
                    PaddingValues padding = PaddingHandOn.PaddingValues(0.0f, 0.0f, 0.0f, 0.0f);
                    ComposableSingletons$RadioV2ScreenKt.INSTANCE.getClass();
                    // The button's content comes from a shared singleton lambda, and it receives
                    // all-zero PaddingValues.
                    Function3 content = ComposableSingletons$RadioV2ScreenKt.getPinTipDoneContent();
                    // Pressing the tip's button runs the shared action.
                    ButtonHandOn.TextButton(function0, tag, false, null, null, padding, content, composer23, 817889328, 380);
                    composer23.endNode();
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                vw8.n(RecomposeScopeImplKt.updateChangedFlags(1), composer24, function0);
                return Unit.INSTANCE;
            case 24:
                Composer composer25 = (Composer) obj;
                int intValue17 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer25, 1 & intValue17, (intValue17 & 3) != 2 ? true : z)) {
                    IconButtonHandOn.IconButton(function0, null, false, null, null, ira.d, composer25, 1572864, 62);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                Composer composer26 = (Composer) obj;
                int intValue18 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer26, intValue18 & 1, (intValue18 & 3) != 2 ? true : z)) {
                    // Pairs bya.h with the variant-26 icon button through ep.c. Variants 19, 25
                    // and the default use ep.c, while 2, 6 and 11 use ep.a.
                    ep.c(bya.h, null, ComposableLambdaHandOn.rememberComposableLambda(-1084858928, new ScreenSectionLambda(26, function0), composer26), null, 0.0f, null, null, composer26, 390, 250);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                Composer composer27 = (Composer) obj;
                int intValue19 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer27, intValue19 & 1, (intValue19 & 3) != 2 ? true : z)) {
                    IconButtonHandOn.IconButton(function0, null, false, null, null, bya.i, composer27, 1572864, 62);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                Composer composer28 = (Composer) obj;
                int intValue20 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer28, intValue20 & 1, (intValue20 & 3) != 2 ? true : z)) {
                    // Variants 27 and 28 are standalone icon buttons, and 28 also serves as the
                    // content of the default branch.
                    IconButtonHandOn.IconButton(function0, null, false, null, null, t2b.e_2, composer28, 1572864, 62);
                } else {
                    composer28.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                Composer composer29 = (Composer) obj;
                int intValue21 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer29, intValue21 & 1, (intValue21 & 3) != 2 ? true : z)) {
                    IconButtonHandOn.IconButton(function0, null, false, null, null, uk6.P, composer29, 1572864, 62);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer30 = (Composer) obj;
                int intValue22 = ((Integer) obj2).intValue();
                if (ComposerNames.V(composer30, intValue22 & 1, (intValue22 & 3) != 2 ? true : z)) {
                    // Reached for variant values above 28 or below 0; pairs uk6.z with the
                    // variant-28 icon button.
                    ep.c(uk6.z, null, ComposableLambdaHandOn.rememberComposableLambda(302021565, new ScreenSectionLambda(28, function0), composer30), null, 0.0f, null, null, composer30, 390, 250);
                } else {
                    composer30.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
