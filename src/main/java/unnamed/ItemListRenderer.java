/*
 * Compose content that lays out a row of tabs for the strings in items. A first pass measures
 * every label and estimates the total width. If reverseLayout is set and that total exceeds the
 * available max width, a compact mode is used. The row is then emitted as a clipped, scrollable
 * node. Each item gets a box with its own modifier, a tab wired to onItemClick, and the caller's
 * itemContent slot. items and itemContents are read by the same index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.Density;

public final class ItemListRenderer implements Function3 {
    /**
     * Read by the same index as items, so it needs at least as many entries as items.
     */
    public final List itemContents;
    public final ArrayList items;
    public final Function4 itemContent;
    public final Function1 onItemClick;
    /**
     * The tab at this index is drawn as selected; a value outside the item range selects none.
     */
    public final int selectedIndex;
    public final boolean enabled;
    /**
     * Used only to allow the compact spacing when the measured content is wider than the max
     * width.
     */
    public final boolean reverseLayout;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ConstraintsScope constraintsScope = (ConstraintsScope) obj;
        CompositionComposer composer = (CompositionComposer) obj2;
        int i = (Integer) obj3;
        constraintsScope.getClass();
        // If the caller has not already reported whether the scope changed (bits 6 clear), 4 is
        // recorded for changed and 2 for unchanged.
        if ((i & 6) == 0) {
            i |= composer.changed(constraintsScope) ? 4 : 2;
        }
        // The body runs unless the flags show an unchanged scope ((i & 19) == 18) and the composer
        // allows skipping.
        if (composer.shouldExecute(i & 1, (i & 19) != 18)) {
            TextMeasurer textMeasurer = AppUrls.textMeasurer(composer);
            Density density = (Density) composer.consume(CompositionLocals.LocalDensity);
            ArrayList list2 = this.items;
            // First pass: measures each label in the body-medium style and converts the pixel
            // width to dp.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
            int size = list2.size();
            int index = 0;
            while (index < size) {
                Object text = list2.get(index);
                index++;
                // The upper 32 bits of the packed size hold the measured width.
                float width = density.toDp((int) (TextMeasurer.measure(textMeasurer, (String) text, TextStyles.current.bodyMedium, 1004).packedSize >> 32));
                arrayList.add(new Dp(width));
            }
            int size1 = arrayList.size();
            float contentWidth = 0.0f;
            int i1 = 0;
            while (i1 < size1) {
                Object next = arrayList.get(i1);
                i1++;
                // Adds each item's estimate to the total, working from its text width plus 28 dp
                // and a 48 dp value.
                contentWidth += ((Dp) RangesKt.a(new Dp(((Dp) next).value + 28.0f), new Dp(48.0f))).value;
            }
            // Adds 8 dp for each gap between neighbours. For example, 3 items add 16 dp; an empty
            // list adds nothing because the gap count is clamped at 0.
            float contentWidth2 = contentWidth + (RangesKt.coerceAtLeast(list2.size() - 1, 0) * 8);
            // Tighter spacing when the items do not fit the available width.
            boolean z2 = this.reverseLayout && Dp.compare(contentWidth2, constraintsScope.getMaxWidth()) > 0;
            // The row is clipped to a rounded shape and made scrollable with a state taken from
            // the composer, so tabs that do not fit can still be reached.
            Modifier modifier3ButtonModifier = ButtonComposable.scrollable(ClipModifiers.clip(Fill.INSTANCE, false, new RoundedShape(25)), ButtonComposable.rememberState(composer), false);
            // Compact mode cuts the gap between tabs from 8 to 4 dp. The same flag later cuts the
            // value passed to each tab from 14 to 4.
            float f = z2 ? 4.0f : 8.0f;
            MeasurePolicy measurePolicyRememberPair = ModifierCache.rememberPair(new SpacedArrangement(f, true, new Dimension2(27)), ModeHandler.MIDDLE, composer, 48);
            int i2 = Long.hashCode(composer.compoundKeyHash);
            PersistentCompositionLocalMap persistentCompositionLocalMapCurrentCompositionLocalScope = composer.currentCompositionLocalScope();
            Modifier modifier3Materialize = ComposeAnimatedContainer.materialize(composer, modifier3ButtonModifier);
            ComposeUiNode.Companion.getClass();
            Function0 function0 = NodeSetters.Constructor;
            // Node emission: a reusable node is started, created on first insertion or reused
            // otherwise, then given its measure policy, locals, key hash and modifier.
            // composer.end(true) at the end of the method closes the row.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(function0);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, measurePolicyRememberPair, NodeSetters.SetMeasurePolicy);
            ComposeHelper.set(composer, persistentCompositionLocalMapCurrentCompositionLocalScope, NodeSetters.SetResolvedCompositionLocals);
            ComposeHelper.set(composer, i2, NodeSetters.SetCompositeKeyHash);
            ComposeHelper.apply(composer, NodeSetters.ApplyOnDeferredCompositeKeyHash);
            ComposeHelper.set(composer, modifier3Materialize, NodeSetters.SetModifier);
            // Wraps the per-item loop; composer.end(false) after the loop closes it.
            composer.startReplaceGroup(222113348);
            int size2 = list2.size();
            int i3 = 0;
            int position = 0;
            while (position < size2) {
                Object objNext = list2.get(position);
                position++;
                int i4 = i3 + 1;
                // Kotlin's index-overflow check, raised if the counter wraps negative.
                if (i3 < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                final String str = (String) objNext;
                // A shorter itemContents list throws IndexOutOfBoundsException here.
                Modifier modifier3ButtonModifier2 = CryptoUtil.modifierFor(Fill.INSTANCE, (ImageScope) this.itemContents.get(i3));
                BoxMeasurePolicy measurePolicyRowColumnImplMeasurePolicy = LayoutDefaults.getOrCreate(ModeHandler.TOP_START, false);
                int i5 = Long.hashCode(composer.compoundKeyHash);
                PersistentCompositionLocalMap persistentCompositionLocalMapCurrentCompositionLocalScope2 = composer.currentCompositionLocalScope();
                Modifier modifier3Materialize2 = ComposeAnimatedContainer.materialize(composer, modifier3ButtonModifier2);
                ComposeUiNode.Companion.getClass();
                Function0 function02 = NodeSetters.Constructor;
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(function02);
                } else {
                    composer.useNode();
                }
                ComposeHelper.set(composer, measurePolicyRowColumnImplMeasurePolicy, NodeSetters.SetMeasurePolicy);
                ComposeHelper.set(composer, persistentCompositionLocalMapCurrentCompositionLocalScope2, NodeSetters.SetResolvedCompositionLocals);
                ComposeHelper.set(composer, i5, NodeSetters.SetCompositeKeyHash);
                ComposeHelper.apply(composer, NodeSetters.ApplyOnDeferredCompositeKeyHash);
                ComposeHelper.set(composer, modifier3Materialize2, NodeSetters.SetModifier);
                // Only the item whose index equals selectedIndex is marked as selected.
                boolean z3 = i3 == this.selectedIndex;
                final Function1 function1 = this.onItemClick;
                // The click lambda is created again only when onItemClick or the index has
                // changed, or when nothing is remembered yet. Otherwise the same instance is
                // reused, so the tab gets a stable callback.
                boolean zChanged = composer.changed(function1) | composer.changedInt(i3);
                // Copied to a final local so the lambda captures this item's index and not the
                // loop counter.
                final int i6 = i3;
                Object objRememberedValue = composer.rememberedValue();
                if (zChanged || objRememberedValue == Empty.INSTANCE) {
                    objRememberedValue = new Function0() {
                        @Override // kotlin.jvm.functions.Function0
                        public final Object invoke() {
                            function1.invoke(Integer.valueOf(i6));
                            return Unit.INSTANCE;
                        }
                    };
                    composer.updateRememberedValue(objRememberedValue);
                }
                ProgressBar.tab(str, z3, (Function0) objRememberedValue, null, z2 ? 4.0f : 14.0f, this.enabled, composer, 0, 8);
                // The caller's content is composed in the same box after the tab and receives the
                // item index.
                this.itemContent.invoke(ItemScope.INSTANCE, Integer.valueOf(i3), composer, 6);
                // Closes this item's box node before the next item starts.
                composer.end(true);
                i3 = i4;
            }
            composer.end(false);
            composer.end(true);
        } else {
            // Nothing changed, so the previous output is kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public ItemListRenderer(ArrayList arrayList, boolean z, List list, int i, Function1 function1, boolean z2, Function4 function4) {
        this.items = arrayList;
        this.reverseLayout = z;
        this.itemContents = list;
        this.selectedIndex = i;
        this.onItemClick = function1;
        this.enabled = z2;
        this.itemContent = function4;
    }
}
