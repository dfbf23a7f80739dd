/*
 * Composable lambda that Compose calls with a Composer and change bits, and that either skips its
 * whole group or emits one row node and then its children in order. For the node it sets the
 * measure policy, the composition locals, the key hash and the modifier. Callbacks kept across
 * recompositions are rebuilt only when their keys change, and the final button is chosen by
 * whether the trimmed query is empty.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

/**
 * Search bar row content.
 *
 * Structure:
 * - Back button (36dp) -> onBack
 * - Query field -> query / onQueryChange, keyboard action built from query and onSubmit
 * - Trailing button (36dp) -> onTrailing
 * - Last button (36dp)
 *   - trimmed query not empty: onSubmit
 *   - trimmed query empty: action remembered from clickState
 */
public final class SearchBarContent implements Function2 {
    public final ContentModifier modifier;
    public final Function0 onBack;
    public final Function0 onSubmit;
    public final boolean compact;
    public final String query;
    public final MutableState clickState;
    public final boolean enabled;
    public final boolean focused;
    public final Function0 onTrailing;
    public final Function1 onQueryChange;

    public SearchBarContent(Function0 onBack, boolean enabled, boolean focused,
                            boolean compact, String query, Function0 onSubmit,
                            ContentModifier modifier, Function1 onQueryChange,
                            Function0 onTrailing, MutableState clickState) {
        this.onBack = onBack;
        this.enabled = enabled;
        this.focused = focused;
        this.compact = compact;
        this.query = query;
        this.onSubmit = onSubmit;
        this.modifier = modifier;
        this.onQueryChange = onQueryChange;
        this.onTrailing = onTrailing;
        this.clickState = clickState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int bits = (Integer) obj2;
        // V decides from the change bits whether to compose. The expression (bits & 3) != 2 is
        // true unless the caller reported no changes, and when V declines, the group is skipped.
        if (ComposerNames.V(composer, bits & 1, (bits & 3) != 2)) {
            Alignment.Vertical middle = ModeHandler.MIDDLE;
            Modifier fill = Fill.INSTANCE;
            Modifier sharedSearchBarModifier = Logger3.padding(fill, 8.0F, 6.0F);
            RowLayout pair = ModifierCache.rememberPair(ArrangementHolder.DEFAULT, middle, composer, 48);
            // The compound key hash is folded from long to int before being stored on the node.
            int hashCodeLong = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap collectComposer = composer.getCurrentCompositionLocalMap();
            Modifier modifier2 = ComposeAnimatedContainer.materialize(composer, sharedSearchBarModifier);
            Function0 constructor = ComposeNode.CONSTRUCTOR;
            // startReusableNode must pair with endNode below, and between them a node is created
            // on first insertion or the existing one is reused on recomposition.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // These setters must run after createNode or useNode so that they target the current
            // node.
            ComposeHelper.set(composer, pair, ComposeNode.SET_POLICY);
            ComposeHelper.set(composer, collectComposer, ComposeNode.SET_LOCALS);
            ComposeHelper.set(composer, hashCodeLong, ComposeNode.SET_HASH);
            ComposeHelper.init(composer, ComposeNode.INIT);
            ComposeHelper.set(composer, modifier2, ComposeNode.SET_MODIFIER);

            /* back */
            ButtonComposable.iconButton(this.onBack, Size2.size(fill, 36.0F), false, null, null, Hashing.BACK_ICON, composer, 1572912, 60);
            /* field */
            TextStyle textStyle = new TextStyle(0L, FontWeightFactory.of(15), null, 0L, 0L, 0, 0L, 16777213);
            // The field is marked active only when it is both enabled and focused, and compact
            // passes 3 instead of 0 as the first SwitchState argument.
            boolean z3 = this.enabled && this.focused;
            SwitchState switchState = new SwitchState(this.compact ? 3 : 0, Boolean.valueOf(z3), 0, 4);
            String query = this.query;
            boolean queryChanged = composer.changed(query);
            Function0 onSubmit = this.onSubmit;
            // The bitwise or, not ||, makes sure changed(onSubmit) is always called, so the
            // sequence of changed calls stays the same on every composition.
            boolean changed = queryChanged | composer.changed(onSubmit);
            Object rowModifier = composer.rememberedValue();
            // The keyboard handler is recreated when query or onSubmit changes or when nothing is
            // remembered yet, so it never keeps an outdated query.
            if (changed || rowModifier == ComposerCache.EMPTY) {
                rowModifier = new ClickHandler2(query, onSubmit, 0);
                composer.updateRememberedValue(rowModifier);
            }
            Function1 function1 = (Function1) rowModifier;
            ContentSlot contentSlot = new ContentSlot(null, function1, 31);
            Modifier fieldModifier =
                    SharedHelpers.applyDrawModifier(Size2.heightRange(new FractionModifierElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE),
                            true), 0.0F, 52.0F, 1), this.modifier);
            SettingsToggle.textField(
                    query,
                    this.onQueryChange,
                    fieldModifier,
                    false, textStyle, null,
                    Hashing.FIELD_LABEL, null, null,
                    false, null,
                    switchState, contentSlot, false, 4, 1,
                    null, null, composer, 12779520, 918552576, 7372632
            );
            /* trailing */
            ButtonComposable.iconButton(
                    this.onTrailing,
                    Size2.size(fill, 36.0F),
                    false, null,
                    null, Hashing.TRAILING_ICON,
                    composer, 1572912,
                    60
            );

            // A query of only spaces, e.g. "  ", trims to empty and shows the idle button instead
            // of submit.
            if (StringsKt.trim(query).toString().length() > 0) {
                // Each branch has its own replace-group key, so switching between them replaces
                // the button rather than reusing the other branch's slots.
                composer.startReplaceGroup(973954918);
                ButtonComposable.iconButton(
                        onSubmit,
                        Size2.size(fill, 36.0F),
                        false, null,
                        null, Hashing.SUBMIT_ICON,
                        composer, 1572912,
                        60
                );
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(974366164);
                Object obj7 = composer.rememberedValue();
                // This is remembered once with no change keys, so it keeps the clickState from
                // first composition even if a later instance passes another.
                if (obj7 == ComposerCache.EMPTY) {
                    obj7 = new ClickAction3(this.clickState, 28);
                    composer.updateRememberedValue(obj7);
                }
                ButtonComposable.iconButton(
                        (Function0) obj7,
                        Size2.size(fill, 36.0F),
                        false, null,
                        null, Hashing.IDLE_ICON,
                        composer, 1572918,
                        60
                );
                composer.endReplaceGroup();
            }

            // Closes the row node opened by startReusableNode.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
