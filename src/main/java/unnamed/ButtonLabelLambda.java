/*
 * Supplies the label, icon or empty-state content that other screens hand to buttons, bars and
 * lists, as one three-argument function whose branch is fixed by caseId when the object is built.
 * Every branch casts its arguments to a scope, the composer and an Integer of flags, null-checks
 * the scope, then calls composer.V with the lowest flag bit and a test on the flag bits. A true
 * result runs the drawing code; a false one calls composer.Y instead. Most branches show one
 * string resource through TextBlock.show or one icon through ProgressIndicator.show, while cases
 * 1, 7 and 8 first set up a layout node and place their content inside it.
 */
package unnamed;

import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.jvm.functions.Function0;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.text.TextStyle;

/* Composable content lambdas for button labels, icons and empty-list placeholders, selected by caseId. */
public final class ButtonLabelLambda implements Function3 {
    /**
     * Read on every call of invoke and never reassigned; there is no range check, so any value
     * outside 0 to 28, negatives included, reaches the default branch.
     */
    public final int caseId;

    /**
     * Stores the case as given: new ButtonLabelLambda(10) later shows the text_confirm string, and
     * new ButtonLabelLambda(99) shows text_edit through the default branch.
     */
    public ButtonLabelLambda(int caseId) {
        this.caseId = caseId;
    }

    /**
     * The first argument must be the type its branch casts to (Scope, SlotScope, zf4 or Key2), the
     * second a b73 and the third a non-null Integer; otherwise the cast or unboxing throws
     * ClassCastException or NullPointerException before anything is drawn. Every branch returns
     * Unit.INSTANCE, so callers get no value back.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The branches take four shapes: one text label (most cases), one icon (4, 16, 24), a
        // layout node holding content (1, 7, 8) and a pass-through to Logger3.content (9, 25).
        // Several strings repeat, such as text_cancel in 3, 6, 11, 13, 15, 19, 21 and 23, and
        // text_confirm in 10, 12, 18, 20 and 22.
        switch (this.caseId) {
            case 0:
                Scope scopeParam = (Scope) obj;
                Composer composer2 = (Composer) obj2;
                // Unboxing throws NullPointerException on a null flags argument. In the test
                // below, only bits 1 and 16 matter to the second argument of V: flags 16 give 16 &
                // 17 = 16, so it is false; flags 0, 1 or 17 make it true.
                int intValue = (Integer) obj3;
                // getClass() here serves only as a null check; a null scope throws
                // NullPointerException before composer.V is reached. The same line appears in
                // every branch.
                scopeParam.getClass();
                // Draw only when the changed flags require it, otherwise skip the group
                if (ComposerNames.V(composer2, intValue & 1, (intValue & 17) != 16)) {
                    // The string is resolved through the composer, and every optional styling
                    // argument is null or zero, leaving the look to TextBlock.show; every plain
                    // label case below uses this same argument pattern.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_buy_coins, composer2), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                } else {
                    // This is the path taken when composer.V returns false; no text is built in
                    // this call, and the method still returns Unit.INSTANCE.
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Scope scopeParam2 = (Scope) obj;
                Composer composer3 = (Composer) obj2;
                int intValue2 = (Integer) obj3;
                scopeParam2.getClass();
                if (ComposerNames.V(composer3, intValue2 & 1, (intValue2 & 17) != 16)) {
                    // ModifierCache.rememberPair combines ModeHandler.MIDDLE with
                    // ArrangementHolder.standard, and the resulting pair becomes this node's
                    // measure policy in the first ComposeHelper.update call.
                    GlobalParam globalParam = ModeHandler.MIDDLE;
                    Pair2 pair = ModifierCache.rememberPair(ArrangementHolder.standard, globalParam, composer3, 48);
                    // Long.hashCode folds composer3.T into an int by XOR of its upper and lower 32
                    // bits. For example, T = 5 gives 5. The hash is taken before node setup and is
                    // written later as the node's key hash.
                    int hashCode = Long.hashCode(composer3.getCompoundKeyHash());
                    // Read before the node is started, this value is stored as the node's locals
                    // by the second update call.
                    CompositionLocalMap local2 = composer3.getCurrentCompositionLocalMap();
                    Modifier fill = Modifier.Companion;
                    // The Modifier.Companion value is materialized against the composer before i0 runs, and the
                    // result becomes the node's modifier. The bare Modifier.Companion value, held in fill, is
                    // also the base for the icon size and the text padding below.
                    Modifier modifier3B = ComposeAnimatedContainer.materialize(composer3, fill);
                    ComposeNodes.shared.getClass();
                    Function0 composeNodeFactory = ComposeNode.factory;
                    // The branch on composer3.S and the ComposeHelper calls come after this call,
                    // and the icon and text come after those. The children therefore follow the
                    // complete node setup.
                    composer3.startReusableNode();
                    // Create a new node while inserting, otherwise reuse the existing one
                    if (composer3.getInserting()) {
                        composer3.createNode(composeNodeFactory);
                    } else {
                        composer3.useNode();
                    }
                    // Properties are written in a fixed order: measure policy, locals, key hash,
                    // then ComposeHelper.apply with applyKeyHash, then the modifier. Cases 7 and 8
                    // repeat this sequence with a different policy and modifier.
                    ComposeHelper.update(composer3, pair, ComposeNode.setMeasurePolicy);
                    ComposeHelper.update(composer3, local2, ComposeNode.setLocals);
                    ComposeHelper.update(composer3, hashCode, ComposeNode.setKeyHash);
                    ComposeHelper.apply(composer3, ComposeNode.applyKeyHash);
                    ComposeHelper.update(composer3, modifier3B, ComposeNode.setModifier);
                    // The icon's second argument is this fixed literal rather than a string
                    // resource, so it does not follow the app's language.
                    String str = "Price";
                    // The icon comes from Completer.icon(), sized by Size2.size from the bare
                    // Modifier.Companion value with 20.0f.
                    ProgressIndicator.show(Completer.icon(), str, Size2.size(fill, 20.0f), 0L, composer3, 432, 8);
                    String stringResource = RuntimeUtil.getStringResource(R.string.text_buy, composer3);
                    // Reads the current AppTheme under ThemeLocal.key; the cast throws
                    // ClassCastException if another type is provided there. Its textStyle goes in
                    // the text's style argument, and TextStyleDefaults.strong goes in the fifth
                    // argument.
                    AppTheme appTheme2 = (AppTheme) composer3.consume(ThemeLocal.key);
                    TextStyle textStyle2 = appTheme2.textStyle;
                    TextStyleDefaults textStyleDefaults = TextStyleDefaults.strong;
                    // Padding is built in two layers on Modifier.Companion: padSymmetric with 4.0f, then
                    // padSides with 4.0f as its first value.
                    Modifier modifier3G = Logger3.padSides(Logger3.padSymmetric(fill, 0.0f, 4.0f, 1), 4.0f, 0.0f, 0.0f, 0.0f, 14);
                    TextBlock.show(stringResource, modifier3G, 0L, 0L, textStyleDefaults, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle2, composer3, 1572912, 0, 131004);
                    // Called with true after both children, as the last step of this branch's
                    // drawing path. Cases 7 and 8 end the same way.
                    composer3.endNode();
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Scope scopeParam3 = (Scope) obj;
                Composer composer4 = (Composer) obj2;
                int intValue3 = (Integer) obj3;
                scopeParam3.getClass();
                if (ComposerNames.V(composer4, intValue3 & 1, (intValue3 & 17) != 16)) {
                    // Same shape as case 0, showing text_yes.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_yes, composer4), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Scope scopeParam4 = (Scope) obj;
                Composer composer5 = (Composer) obj2;
                int intValue4 = (Integer) obj3;
                scopeParam4.getClass();
                if (ComposerNames.V(composer5, intValue4 & 1, (intValue4 & 17) != 16)) {
                    // Same shape as case 0, showing text_cancel; cases 6, 11, 13, 15, 19, 21 and
                    // 23 are identical to this one.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                // Unlike the other label cases, the first argument is cast to SlotScope, so
                // passing a Scope here throws ClassCastException.
                SlotScope slotScopeParam = (SlotScope) obj;
                Composer composer6 = (Composer) obj2;
                int intValue5 = (Integer) obj3;
                slotScopeParam.getClass();
                if (ComposerNames.V(composer6, intValue5 & 1, (intValue5 & 17) != 16)) {
                    // The icon comes from LabelComposable.icon(), with the literal "Back" as its
                    // second argument and no size modifier.
                    ProgressIndicator.show(LabelComposable.icon(), "Back", null, 0L, composer6, 48, 12);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Scope scopeParam6 = (Scope) obj;
                Composer composer7 = (Composer) obj2;
                int intValue6 = (Integer) obj3;
                scopeParam6.getClass();
                if (ComposerNames.V(composer7, intValue6 & 1, (intValue6 & 17) != 16)) {
                    // Same shape as case 0, showing text_done.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_done, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Scope scopeParam7 = (Scope) obj;
                Composer composer8 = (Composer) obj2;
                int intValue7 = (Integer) obj3;
                scopeParam7.getClass();
                if (ComposerNames.V(composer8, intValue7 & 1, (intValue7 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer8), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                // Cast to zf4 rather than Scope; cases 7 and 8 both expect this type, and it is
                // used only for the null check.
                LazyItemScope itemScopeParam = (LazyItemScope) obj;
                Composer composer9 = (Composer) obj2;
                int intValue8 = (Integer) obj3;
                itemScopeParam.getClass();
                if (ComposerNames.V(composer9, intValue8 & 1, (intValue8 & 17) != 16)) {
                    // The base is Modifier.Companion at full width (fraction 1.0f) with padSymmetric 12.0f. It
                    // becomes the modifier of the node that holds the message, not of the text
                    // itself, which gets a null modifier.
                    Modifier modifier3E = Logger3.padSymmetric(Size2.fillFraction(Modifier.Companion, 1.0f), 0.0f, 12.0f, 1);
                    // LayoutDefaults.getOrCreate with ModeHandler.CENTER and false supplies the
                    // measure policy written first below; case 8 asks for the same pair.
                    MeasurePolicy modifier = LayoutDefaults.getOrCreate(ModeHandler.CENTER, false);
                    int hashCode2 = Long.hashCode(composer9.getCompoundKeyHash());
                    CompositionLocalMap local3 = composer9.getCurrentCompositionLocalMap();
                    Modifier modifier3 = ComposeAnimatedContainer.materialize(composer9, modifier3E);
                    ComposeNodes.shared.getClass();
                    Function0 composeNodeFactory2 = ComposeNode.factory;
                    composer9.startReusableNode();
                    if (composer9.getInserting()) {
                        composer9.createNode(composeNodeFactory2);
                    } else {
                        composer9.useNode();
                    }
                    ComposeHelper.update(composer9, modifier, ComposeNode.setMeasurePolicy);
                    ComposeHelper.update(composer9, local3, ComposeNode.setLocals);
                    ComposeHelper.update(composer9, hashCode2, ComposeNode.setKeyHash);
                    ComposeHelper.apply(composer9, ComposeNode.applyKeyHash);
                    ComposeHelper.update(composer9, modifier3, ComposeNode.setModifier);
                    // The placeholder string is string_group_mention_empty. Its color is field f
                    // of the value read under ContentColorProvider.key, and its style is the
                    // theme's textStyle.
                    String stringResource2 = RuntimeUtil.getStringResource(R.string.string_group_mention_empty, composer9);
                    TextStyle textStyle3 = ((AppTheme) composer9.consume(ThemeLocal.key)).textStyle;
                    TextBlock.show(stringResource2, null, ((ColorScheme) composer9.consume(ContentColorProvider.key)).f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle3, composer9, 0, 0, 131066);
                    composer9.endNode();
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                LazyItemScope itemScopeParam2 = (LazyItemScope) obj;
                Composer composer10 = (Composer) obj2;
                int intValue9 = (Integer) obj3;
                itemScopeParam2.getClass();
                if (ComposerNames.V(composer10, intValue9 & 1, (intValue9 & 17) != 16)) {
                    // Same full-width base as case 7, but padSides with 48.0f as its second value
                    // replaces the symmetric padding.
                    Modifier modifier3E2 = Logger3.padSides(Size2.fillFraction(Modifier.Companion, 1.0f), 0.0f, 48.0f, 0.0f, 0.0f, 13);
                    MeasurePolicy modifierCached = LayoutDefaults.getOrCreate(ModeHandler.CENTER, false);
                    int hashCode3 = Long.hashCode(composer10.getCompoundKeyHash());
                    CompositionLocalMap localMapM2 = composer10.getCurrentCompositionLocalMap();
                    Modifier modifier3B2 = ComposeAnimatedContainer.materialize(composer10, modifier3E2);
                    ComposeNodes.shared.getClass();
                    Function0 modifierComposed = ComposeNode.factory;
                    composer10.startReusableNode();
                    if (composer10.getInserting()) {
                        composer10.createNode(modifierComposed);
                    } else {
                        composer10.useNode();
                    }
                    ComposeHelper.update(composer10, modifierCached, ComposeNode.setMeasurePolicy);
                    ComposeHelper.update(composer10, localMapM2, ComposeNode.setLocals);
                    ComposeHelper.update(composer10, hashCode3, ComposeNode.setKeyHash);
                    ComposeHelper.apply(composer10, ComposeNode.applyKeyHash);
                    ComposeHelper.update(composer10, modifier3B2, ComposeNode.setModifier);
                    // Shows chat_no_messages_yet in the same content color as case 7, but passes
                    // no theme text style; that argument stays null.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.chat_no_messages_yet, composer10), null, ((ColorScheme) composer10.consume(ContentColorProvider.key)).f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 262138);
                    composer10.endNode();
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                // Cast to Key2. Unlike the Scope cases, the key is passed on to Logger3.content,
                // so its change state is worked out first.
                Key2 key2 = (Key2) obj;
                Composer composer11 = (Composer) obj2;
                int intValue10 = (Integer) obj3;
                key2.getClass();
                // Record whether the parameter changed when the caller left it undetermined
                if ((intValue10 & 6) == 0) {
                    // Worked example: flags 0 become 4 when composer11.g(key2) is true and 2 when
                    // it is false. Flags that already have bit 2 or bit 4 set are left unchanged.
                    intValue10 |= composer11.changed(key2) ? 4 : 2;
                }
                // The mask here is 19 against 18. Flags 16 with g false become 18, and 18 & 19 is
                // 18, so V gets false; with g true they become 20, and 20 & 19 is 16, so V gets
                // true.
                if (ComposerNames.V(composer11, intValue10 & 1, (intValue10 & 19) != 18)) {
                    // Forwards the key and only the bits kept by intValue10 & 14; for example, 20
                    // & 14 is 4. The two middle arguments are passed as null.
                    Logger3.content(key2, null, null, composer11, intValue10 & 14);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Scope scopeParam8 = (Scope) obj;
                Composer composer12 = (Composer) obj2;
                int intValue11 = (Integer) obj3;
                scopeParam8.getClass();
                if (ComposerNames.V(composer12, intValue11 & 1, (intValue11 & 17) != 16)) {
                    // Same shape as case 0, showing text_confirm; cases 12, 18, 20 and 22 are
                    // identical.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_confirm, composer12), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer12, 0, 0, 262142);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Scope scopeParam9 = (Scope) obj;
                Composer composer13 = (Composer) obj2;
                int intValue12 = (Integer) obj3;
                scopeParam9.getClass();
                if (ComposerNames.V(composer13, intValue12 & 1, (intValue12 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer13), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer13, 0, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Scope scopeParam10 = (Scope) obj;
                Composer composer14 = (Composer) obj2;
                int intValue13 = (Integer) obj3;
                scopeParam10.getClass();
                if (ComposerNames.V(composer14, intValue13 & 1, (intValue13 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_confirm, composer14), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer14, 0, 0, 262142);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Scope scopeParam11 = (Scope) obj;
                Composer composer15 = (Composer) obj2;
                int intValue14 = (Integer) obj3;
                scopeParam11.getClass();
                if (ComposerNames.V(composer15, intValue14 & 1, (intValue14 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer15), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Scope scopeParam12 = (Scope) obj;
                Composer composer16 = (Composer) obj2;
                int intValue15 = (Integer) obj3;
                scopeParam12.getClass();
                if (ComposerNames.V(composer16, intValue15 & 1, (intValue15 & 17) != 16)) {
                    // Same shape as case 0, showing text_join.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_join, composer16), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Scope scopeParam13 = (Scope) obj;
                Composer composer17 = (Composer) obj2;
                int intValue16 = (Integer) obj3;
                scopeParam13.getClass();
                if (ComposerNames.V(composer17, intValue16 & 1, (intValue16 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer17), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Scope scopeParam14 = (Scope) obj;
                Composer composer18 = (Composer) obj2;
                int intValue17 = (Integer) obj3;
                scopeParam14.getClass();
                if (ComposerNames.V(composer18, intValue17 & 1, (intValue17 & 17) != 16)) {
                    // Icon only: ListItem.getAddIcon() with a null second argument, unlike cases 1
                    // and 4, which pass literal text.
                    ProgressIndicator.show(ListItem.getAddIcon(), null, null, 0L, composer18, 48, 12);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Scope scopeParam15 = (Scope) obj;
                Composer composer19 = (Composer) obj2;
                int intValue18 = (Integer) obj3;
                scopeParam15.getClass();
                if (ComposerNames.V(composer19, intValue18 & 1, (intValue18 & 17) != 16)) {
                    // Same shape as case 0, showing string_quitgroup.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.string_quitgroup, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Scope scopeParam16 = (Scope) obj;
                Composer composer20 = (Composer) obj2;
                int intValue19 = (Integer) obj3;
                scopeParam16.getClass();
                if (ComposerNames.V(composer20, intValue19 & 1, (intValue19 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_confirm, composer20), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer20, 0, 0, 262142);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                Scope scopeParam17 = (Scope) obj;
                Composer composer21 = (Composer) obj2;
                int intValue20 = (Integer) obj3;
                scopeParam17.getClass();
                if (ComposerNames.V(composer21, intValue20 & 1, (intValue20 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer21), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                Scope scopeParam18 = (Scope) obj;
                Composer composer22 = (Composer) obj2;
                int intValue21 = (Integer) obj3;
                scopeParam18.getClass();
                if (ComposerNames.V(composer22, intValue21 & 1, (intValue21 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_confirm, composer22), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 262142);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                Scope scopeParam19 = (Scope) obj;
                Composer composer23 = (Composer) obj2;
                int intValue22 = (Integer) obj3;
                scopeParam19.getClass();
                if (ComposerNames.V(composer23, intValue22 & 1, (intValue22 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer23), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                Scope scopeParam20 = (Scope) obj;
                Composer composer24 = (Composer) obj2;
                int intValue23 = (Integer) obj3;
                scopeParam20.getClass();
                if (ComposerNames.V(composer24, intValue23 & 1, (intValue23 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_confirm, composer24), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                Scope scopeParam21 = (Scope) obj;
                Composer composer25 = (Composer) obj2;
                int intValue24 = (Integer) obj3;
                scopeParam21.getClass();
                if (ComposerNames.V(composer25, intValue24 & 1, (intValue24 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_cancel, composer25), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 24:
                Scope scopeParam22 = (Scope) obj;
                Composer composer26 = (Composer) obj2;
                int intValue25 = (Integer) obj3;
                scopeParam22.getClass();
                if (ComposerNames.V(composer26, intValue25 & 1, (intValue25 & 17) != 16)) {
                    // Same call shape as case 16, with the icon taken from zo1.u().
                    ProgressIndicator.show(zo1.u(), null, null, 0L, composer26, 48, 12);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                Key2 key22 = (Key2) obj;
                Composer composer27 = (Composer) obj2;
                int intValue26 = (Integer) obj3;
                key22.getClass();
                // Identical to case 9, including the flag merge and the mask-19 test, so the same
                // worked numbers apply.
                if ((intValue26 & 6) == 0) {
                    intValue26 |= composer27.changed(key22) ? 4 : 2;
                }
                if (ComposerNames.V(composer27, intValue26 & 1, (intValue26 & 19) != 18)) {
                    Logger3.content(key22, null, null, composer27, intValue26 & 14);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                Scope scopeParam23 = (Scope) obj;
                Composer composer28 = (Composer) obj2;
                int intValue27 = (Integer) obj3;
                scopeParam23.getClass();
                if (ComposerNames.V(composer28, intValue27 & 1, (intValue27 & 17) != 16)) {
                    // Same shape as case 0, showing text_save.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_save, composer28), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                Scope scopeParam24 = (Scope) obj;
                Composer composer29 = (Composer) obj2;
                int intValue28 = (Integer) obj3;
                scopeParam24.getClass();
                if (ComposerNames.V(composer29, intValue28 & 1, (intValue28 & 17) != 16)) {
                    // Shows text_edit; case 28 and the default branch draw exactly the same label.
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_edit, composer29), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                Scope scopeParam25 = (Scope) obj;
                Composer composer30 = (Composer) obj2;
                int intValue29 = (Integer) obj3;
                scopeParam25.getClass();
                if (ComposerNames.V(composer30, intValue29 & 1, (intValue29 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_edit, composer30), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer30, 0, 0, 262142);
                } else {
                    composer30.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Catches every caseId not listed above, from 29 upward and all negatives, and shows
            // the text_edit string.
            default:
                Scope scopeParam26 = (Scope) obj;
                Composer composer31 = (Composer) obj2;
                int intValue30 = (Integer) obj3;
                scopeParam26.getClass();
                if (ComposerNames.V(composer31, intValue30 & 1, (intValue30 & 17) != 16)) {
                    TextBlock.show(RuntimeUtil.getStringResource(R.string.text_edit, composer31), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer31, 0, 0, 262142);
                } else {
                    composer31.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
