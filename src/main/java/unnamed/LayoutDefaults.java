/*
 * Supplies box-style layout pieces. It keeps two maps, built once at class load, from each of nine
 * alignment keys to a ToggleValue measure policy, one map per flag value. getOrCreate looks a
 * policy up in the matching map or builds one. MeasuredBox emits a single childless node.
 * placeWithOffset positions a child using its own alignment or a fallback.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.Modifier;
public abstract class LayoutDefaults {
    public static final ArrayMap EnabledDefaults = buildDefaults(true);
    public static final ArrayMap DisabledDefaults = buildDefaults(false);
    public static final ScreenStyle FallbackStyle = ScreenStyle.DEFAULT;

    public static final void MeasuredBox(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-211209833);
        int dirty;
        // When the bits under mask 6 are clear, the modifier's change state is computed here: 4 if
        // the composer reports it changed, 2 if not. Example: changed = 0 with an unchanged
        // modifier gives dirty = 2, so dirty & 3 == 2 and the second argument to shouldExecute is
        // false.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (ComposerNames.V(composer, dirty & 1, (dirty & 3) != 2)) {
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            Modifier materialized = ModifierMaterializer.materialize(composer, modifier);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            ComposeNodes.Companion.getClass();
            Function0 setFactory = ComposeNode.factory;
            // On first insertion the node comes from the factory; otherwise the node already at
            // this position is reused, and the updates below push the fallback style, locals,
            // attach hook, modifier and key hash onto it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(setFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
            ComposeHelper.update(composer, LayoutDefaults.FallbackStyle, setMeasurePolicy);
            ComposeHelper.update(composer, localMap, ComposeNode.setLocalMap);
            ComposeHelper.applyHook(composer, ComposeNode.onAttach);
            ComposeHelper.update(composer, materialized, ComposeNode.setModifier);
            ComposeHelper.update(composer, keyHash, ComposeNode.setKeyHash);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope gets a restart block that keeps the original modifier and the caller's
        // changed flags, not the locally computed dirty value.
        ScopeUpdateScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateBlock = new MeasuredBoxRestart(modifier, changed);
        }
    }

    /**
     * Each of the nine keys maps to a ToggleValue for that same key and flag, so the capacity of 9
     * exactly fits.
     */
    public static final ArrayMap buildDefaults(boolean z) {
        ArrayMap arrayMap = new ArrayMap(9);
        AlignmentKey alignmentKey = ModeHandler.TOP_START;
        arrayMap.set(alignmentKey, new ToggleValue(alignmentKey, z));
        AlignmentKey alignmentKey2 = ModeHandler.TOP_CENTER;
        arrayMap.set(alignmentKey2, new ToggleValue(alignmentKey2, z));
        AlignmentKey alignmentKey3 = ModeHandler.TOP_END;
        arrayMap.set(alignmentKey3, new ToggleValue(alignmentKey3, z));
        AlignmentKey alignmentKey4 = ModeHandler.CENTER_START;
        arrayMap.set(alignmentKey4, new ToggleValue(alignmentKey4, z));
        AlignmentKey alignmentKey5 = ModeHandler.CENTER;
        arrayMap.set(alignmentKey5, new ToggleValue(alignmentKey5, z));
        AlignmentKey alignmentKey6 = ModeHandler.CENTER_END;
        arrayMap.set(alignmentKey6, new ToggleValue(alignmentKey6, z));
        AlignmentKey alignmentKey7 = ModeHandler.BOTTOM_START;
        arrayMap.set(alignmentKey7, new ToggleValue(alignmentKey7, z));
        AlignmentKey alignmentKey8 = ModeHandler.BOTTOM_CENTER;
        arrayMap.set(alignmentKey8, new ToggleValue(alignmentKey8, z));
        AlignmentKey alignmentKey9 = ModeHandler.BOTTOM_END;
        arrayMap.set(alignmentKey9, new ToggleValue(alignmentKey9, z));
        return arrayMap;
    }

    public static final MeasurePolicy getOrCreate(ContextKey contextKey, boolean z) {
        // The flag picks the map. A key that is absent gets a new ToggleValue, which is returned
        // but never stored, so each call for it builds a new object.
        MeasurePolicy measurePolicy = (MeasurePolicy) (z ? EnabledDefaults : DisabledDefaults).get(contextKey);
        return measurePolicy == null ? new ToggleValue(contextKey, z) : measurePolicy;
    }

    /**
     * Example: a 100 by 50 placeable packs to (100L << 32) | 50. The 0xffffffffL masks stop a
     * negative low half, such as i3 = -1, from sign-extending into the high half and overwriting
     * i2.
     */
    public static final void placeWithOffset(UnitHolder unitHolder, Placeable placeable, Measurable measurable, LayoutDirection layoutDirection, int i2, int i3, ContextKey contextKey) {
        Object parentData = measurable.getParentData();
        BoxChildData childData;
        if (parentData instanceof BoxChildData) {
            childData = (BoxChildData) parentData;
        } else {
            childData = null;
        }
        ContextKey contextKey2;
        if (childData == null || (contextKey2 = childData.alignment) == null) {
            contextKey2 = contextKey;
        }
        // Sizes and offsets are packed as two 32-bit halves of a long.
        UnitHolder.place(unitHolder, placeable, contextKey2.align((long) placeable.width << 32 | placeable.height & 0xffffffffL, (long) i2 << 32 | i3 & 0xffffffffL, layoutDirection));
    }
}
