/*
 * Renders one small piece of content chosen by an integer fixed at construction. invoke casts its
 * first argument to b73 and unboxes its second as an Integer. It passes a low bit and a two-bit
 * test of that integer to V, and when V returns false it only calls Y and emits nothing. When V
 * returns true, most kinds look up a string resource for TextBlock.b, several pass an icon and a
 * literal string to ProgressIndicator.a, kind 21 builds a block around a group icon, and kinds 12
 * and 13 emit nothing. Every path returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.material3.ColorSchemeKt;

// Composable content lambdas; kind selects which label or icon is emitted.
public final class TextButtonContent implements Function2 {

    /**
     * Read on every invoke. Values 0 to 28 each have their own case, and any other value, negative
     * or above 28, takes the default branch, which draws the same Back icon as kinds 9 and 20.
     */
    public final int kind;

    /**
     * Any int is accepted without a check; an out-of-range value does not fail here but selects
     * the default branch later.
     */
    public TextButtonContent(int i) {
        this.kind = i;
    }

    /**
     * obj must be a b73 and obj2 a non-null Integer: another type throws ClassCastException at the
     * cast, and a null obj2 throws NullPointerException when it is unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both locals are created once so every case returns the same Unit and cases 11 and 21 can
        // pass the same fill value.
        Unit unit = Unit.INSTANCE;
        Modifier fill = Fill.a;


        // Every case repeats the same guard: V gets obj2 & 1 and whether obj2 & 3 differs from 2,
        // and content is emitted only when V returns true.
        switch (this.kind) {

            case 0:
                Composer empty = (Composer)obj;
                // Worked example: obj2 = 2 gives 2 & 1 = 0 and 2 & 3 = 2, so V receives 0 and
                // false; obj2 = 3 gives 1 and true; obj2 = 6 also gives 0 and false, because 6 & 3
                // is 2. Only the two lowest bits reach the guard.
                if (!ComposerNames.V(empty, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty.skipToGroupEnd();
                } else {
                    // The lookup runs on every invoke that passes the guard, using the same b73
                    // later handed to TextBlock.b; nothing is cached in this object.
                    String s = RuntimeUtil.getStringResource(R.string.text_newpwdconfirm, empty);
                    // Only the text and the b73 differ across the label cases; every other
                    // argument is identical, so a styling change has to be made in each case that
                    // should match.
                    TextBlock.b(s, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty, 0, 0, 262142);
                }
                return unit;

            case 1:
                Composer empty1 = (Composer)obj;
                if (!ComposerNames.V(empty1, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty1.skipToGroupEnd();
                } else {
                    String s1 = RuntimeUtil.getStringResource(R.string.text_changepasswd, empty1);
                    TextBlock.b(s1, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty1, 0, 0, 262142);
                }
                return unit;

            case 2:
                Composer empty2 = (Composer)obj;
                if (!ComposerNames.V(empty2, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty2.skipToGroupEnd();
                } else {
                    String s2 = RuntimeUtil.getStringResource(R.string.text_passwdset, empty2);
                    TextBlock.b(s2, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty2, 0, 0, 262142);
                }
                return unit;

            case 3:
                Composer empty3 = (Composer)obj;
                if (!ComposerNames.V(empty3, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty3.skipToGroupEnd();
                } else {
                    String s3 = RuntimeUtil.getStringResource(R.string.text_copy, empty3);
                    TextBlock.b(s3, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty3, 0, 0, 262142);
                }
                return unit;

            case 4:
                Composer empty4 = (Composer)obj;
                if (!ComposerNames.V(empty4, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty4.skipToGroupEnd();
                } else {
                    String s4 = RuntimeUtil.getStringResource(R.string.text_recall, empty4);
                    TextBlock.b(s4, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty4, 0, 0, 262142);
                }
                return unit;

            case 5:
                Composer empty5 = (Composer)obj;
                if (!ComposerNames.V(empty5, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty5.skipToGroupEnd();
                } else {
                    // Icon cases pass a literal English string rather than an R.string resource,
                    // so this text is not looked up per b73.
                    ProgressIndicator.a(DefaultEasing.A(), "Settings", null, 0L, empty5, 48, 12);
                }
                return unit;

            case 6:
                Composer empty6 = (Composer)obj;
                if (!ComposerNames.V(empty6, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty6.skipToGroupEnd();
                } else {
                    String s6 = RuntimeUtil.getStringResource(R.string.chat_history_sync_in_progress_title, empty6);
                    TextBlock.b(s6, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty6, 0, 0, 262142);
                }
                return unit;

            case 7:
                Composer empty7 = (Composer)obj;
                if (!ComposerNames.V(empty7, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty7.skipToGroupEnd();
                } else {
                    String s7 = RuntimeUtil.getStringResource(R.string.chat_history_sync_in_progress_message, empty7);
                    TextBlock.b(s7, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty7, 0, 0, 262142);
                }
                return unit;

            case 8:
                Composer empty8 = (Composer)obj;
                if (!ComposerNames.V(empty8, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty8.skipToGroupEnd();
                } else {
                    String s8 = RuntimeUtil.getStringResource(R.string.text_chat_setting, empty8);
                    TextBlock.b(s8, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty8, 0, 0, 262142);
                }
                return unit;

            case 9:
                Composer empty9 = (Composer)obj;
                if (!ComposerNames.V(empty9, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty9.skipToGroupEnd();
                } else {
                    // Identical to kind 20 and to the default branch; editing one of the three
                    // leaves the others unchanged.
                    ProgressIndicator.a(LabelComposable.h(), "Back", null, 0L, empty9, 48, 12);
                }
                return unit;

            case 10:
                Composer empty10 = (Composer)obj;
                if (!ComposerNames.V(empty10, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty10.skipToGroupEnd();
                } else {
                    ProgressIndicator.a(bmd.l(), "Edit", null, 0L, empty10, 48, 12);
                }
                return unit;

            case 11:
                Composer empty11 = (Composer)obj;
                if (!ComposerNames.V(empty11, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty11.skipToGroupEnd();
                } else {
                    // Unlike the other literal-string icon cases, this one passes a size built
                    // from fill and 24.0f instead of null, and 432 and 8 as its last two
                    // arguments.
                    ProgressIndicator.a(CloseKt.getClose(Icons.Filled.INSTANCE), "Close", Size2.k(fill, 24.0f), 0L, empty11, 432, 8);
                }
                return unit;

            // Kinds 12 and 13 still run the guard and call Y when V returns false, but emit
            // nothing when V returns true.
            case 12:
                Composer empty12 = (Composer)obj;
                if (!ComposerNames.V(empty12, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty12.skipToGroupEnd();
                }
                return unit;

            case 13:
                Composer empty13 = (Composer)obj;
                if (!ComposerNames.V(empty13, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty13.skipToGroupEnd();
                }
                return unit;

            case 14:
                Composer empty14 = (Composer)obj;
                if (!ComposerNames.V(empty14, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty14.skipToGroupEnd();
                } else {
                    String s12 = RuntimeUtil.getStringResource(R.string.text_searchhint, empty14);
                    TextBlock.b(s12, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty14, 0, 0, 262142);
                }
                return unit;

            case 15:
                Composer empty15 = (Composer)obj;
                if (!ComposerNames.V(empty15, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty15.skipToGroupEnd();
                } else {
                    // This is the only icon call with a null second argument.
                    ProgressIndicator.a(SharedHelpers.getSearchIcon(), null, null, 0L, empty15, 48, 12);
                }
                return unit;

            case 16:
                Composer empty16 = (Composer)obj;
                if (!ComposerNames.V(empty16, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty16.skipToGroupEnd();
                } else {
                    String s13 = RuntimeUtil.getStringResource(R.string.text_confirm, empty16);
                    TextBlock.b(s13, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty16, 0, 0, 262142);
                }
                return unit;

            case 17:
                Composer empty17 = (Composer)obj;
                if (!ComposerNames.V(empty17, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty17.skipToGroupEnd();
                } else {
                    String s14 = RuntimeUtil.getStringResource(R.string.text_delfriendconfirm, empty17);
                    TextBlock.b(s14, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty17, 0, 0, 262142);
                }
                return unit;

            case 18:
                Composer empty18 = (Composer)obj;
                if (!ComposerNames.V(empty18, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty18.skipToGroupEnd();
                } else {
                    String s15 = RuntimeUtil.getStringResource(R.string.text_customnicknm, empty18);
                    TextBlock.b(s15, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty18, 0, 0, 262142);
                }
                return unit;

            case 19:
                Composer empty19 = (Composer)obj;
                if (!ComposerNames.V(empty19, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty19.skipToGroupEnd();
                } else {
                    String s16 = RuntimeUtil.getStringResource(R.string.string_createagroup, empty19);
                    TextBlock.b(s16, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty19, 0, 0, 262142);
                }
                return unit;

            case 20:
                Composer empty20 = (Composer)obj;
                if (!ComposerNames.V(empty20, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty20.skipToGroupEnd();
                } else {
                    ProgressIndicator.a(LabelComposable.h(), "Back", null, 0L, empty20, 48, 12);
                }
                return unit;

            case 21:
                Composer empty21 = (Composer)obj;
                if (!ComposerNames.V(empty21, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty21.skipToGroupEnd();
                } else {
                    // Kind 21 is the only case that drives the b73 directly. It gathers its
                    // values, calls i0, then calls l(b2) or r0() depending on S, hands the values
                    // to UpdaterHandOn, draws the icon, and ends with q(true).
                    MeasurePolicy a7 = LayoutDefaults.getOrCreate(Alignment.Companion.getCenter(), false);
                    // Long.hashCode XORs the high and low 32-bit halves: for T = (1L << 32) | 5
                    // the result is 1 ^ 5 = 4.
                    int hashCode = Long.hashCode(empty21.getCompoundKeyHash());
                    CompositionLocalMap m = empty21.getCurrentCompositionLocalMap();
                    Modifier b = ComposedModifierKt.materializeModifier(empty21, fill);
                    // Only dereferences ta1.j, so a null there throws NullPointerException before
                    // anything is emitted.
                    ta1.j.getClass();
                    Function0 b2 = ComposeUiNode.Companion.getConstructor();
                    empty21.startReusableNode();
                    if (empty21.getInserting()) {
                        empty21.createNode(b2);
                    } else {
                        empty21.useNode();
                    }
                    // a7, m, hashCode, nothing and b go with the ComposeUiNode setters (minified f, e, g, h and d) in that
                    // order; only h goes through UpdaterHandOn.reconcile, which takes no value.
                    UpdaterHandOn.set(empty21, a7, ComposeUiNode.Companion.getSetMeasurePolicy());
                    UpdaterHandOn.set(empty21, m, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    UpdaterHandOn.set(empty21, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    UpdaterHandOn.reconcile(empty21, NodeSetters.nodeCheck);
                    UpdaterHandOn.set(empty21, b, ComposeUiNode.Companion.getSetModifier());
                    rw3 addIcon = bs.G();
                    String s18 = RuntimeUtil.getStringResource(R.string.string_grouplogo, empty21);
                    // The tint comes from field f of the h41 returned by k(ColorSchemeKt.getLocalColorScheme()), where the other
                    // icon cases pass 0L.
                    long textSecondary = ((ColorScheme)empty21.consume(ColorSchemeKt.getLocalColorScheme())).f;
                    // The size is 36.0f here against 24.0f in kind 11, and the second argument
                    // comes from a resource, unlike the literal strings of the other icon cases.
                    ProgressIndicator.a(addIcon, s18, Size2.k(fill, 36.0f), textSecondary, empty21, 384, 0);
                    // q(true) runs only on this branch, after the icon, and pairs with the i0 call
                    // above; an early return between them would skip it.
                    empty21.endNode();
                }
                return unit;

            case 22:
                Composer empty22 = (Composer)obj;
                // 1 & x equals x & 1, so kinds 22 to 28 use the same guard. Kinds 22 and 23 show
                // the same string_groupname text, as do 24 and 25 with string_description, but
                // each case must be edited separately.
                if (!ComposerNames.V(empty22, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty22.skipToGroupEnd();
                } else {
                    String s19 = RuntimeUtil.getStringResource(R.string.string_groupname, empty22);
                    TextBlock.b(s19, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty22, 0, 0, 262142);
                }
                return unit;

            case 23:
                Composer empty23 = (Composer)obj;
                if (!ComposerNames.V(empty23, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty23.skipToGroupEnd();
                } else {
                    String s20 = RuntimeUtil.getStringResource(R.string.string_groupname, empty23);
                    TextBlock.b(s20, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty23, 0, 0, 262142);
                }
                return unit;

            case 24:
                Composer empty24 = (Composer)obj;
                if (!ComposerNames.V(empty24, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty24.skipToGroupEnd();
                } else {
                    String s21 = RuntimeUtil.getStringResource(R.string.string_description, empty24);
                    TextBlock.b(s21, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty24, 0, 0, 262142);
                }
                return unit;

            case 25:
                Composer empty25 = (Composer)obj;
                if (!ComposerNames.V(empty25, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty25.skipToGroupEnd();
                } else {
                    String s22 = RuntimeUtil.getStringResource(R.string.string_description, empty25);
                    TextBlock.b(s22, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty25, 0, 0, 262142);
                }
                return unit;

            case 26:
                Composer empty26 = (Composer)obj;
                if (!ComposerNames.V(empty26, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty26.skipToGroupEnd();
                } else {
                    String s23 = RuntimeUtil.getStringResource(R.string.text_delete_my_account, empty26);
                    TextBlock.b(s23, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty26, 0, 0, 262142);
                }
                return unit;

            case 27:
                Composer empty27 = (Composer)obj;
                if (!ComposerNames.V(empty27, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty27.skipToGroupEnd();
                } else {
                    String s24 = RuntimeUtil.getStringResource(R.string.text_information, empty27);
                    TextBlock.b(s24, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty27, 0, 0, 262142);
                }
                return unit;

            case 28:
                Composer empty28 = (Composer)obj;
                if (!ComposerNames.V(empty28, 1 & (Integer)obj2, ((Integer)obj2 & 3) != 2)) {
                    empty28.skipToGroupEnd();
                } else {
                    String s25 = RuntimeUtil.getStringResource(R.string.text_delete_account_deleted, empty28);
                    TextBlock.b(s25, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, empty28, 0, 0, 262142);
                }
                return unit;

            default:
                // Reached for kind 29 and for any value outside 0 to 28, including negatives.
                Composer empty29 = (Composer)obj;
                if (!ComposerNames.V(empty29, (Integer)obj2 & 1, ((Integer)obj2 & 3) != 2)) {
                    empty29.skipToGroupEnd();
                } else {
                    ProgressIndicator.a(LabelComposable.h(), "Back", null, 0L, empty29, 48, 12);
                }
                return unit;
        }
    }
}
