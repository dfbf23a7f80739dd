/*
 * Keeps Compose UI's layout-node factory and setter functions in static fields, under several
 * names each, so that any of those names reaches the same kind of function. Each Function0 and
 * Function2 field calls its ComposeUiNode.Companion getter on its own during static
 * initialization. The Function1 fields share one object from UpdaterHandOn. The Function2 fields
 * fit the block parameter of NodeUpdater.set and NodeUpdates.set, which hand them on to
 * UpdaterHandOn.set.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Compose UI's ComposeUiNode constructor and setters under the names read off their compiled uses. */
@SuppressWarnings("rawtypes")
public final class NodeSetters {
    /**
     * The class holds only static fields, so no instance is made.
     */
    private NodeSetters() {
    }

    /**
     * Five names for the node factory, a Function0 that yields a new layout node each time it is
     * invoked.
     */
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function0 factory = ComposeUiNode.Companion.getConstructor();
    public static final Function0 constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    /**
     * Each setter is a Function2 that takes the node and the new value, which here is the
     * Modifier.
     */
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 modifier = ComposeUiNode.Companion.getSetModifier();
    /**
     * Same shape as the setters above, with the node's MeasurePolicy as the value.
     */
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SET_MEASURE_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 measurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    /**
     * Seven names for the setter of the node's resolved composition locals.
     */
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCAL_MAP = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 localMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * Six names for the setter of the node's composite key hash, whose value is the int key hash.
     */
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SET_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SET_COMPOSITE_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 keyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /**
     * Seven names read UpdaterHandOn.NODE_ASSERTION. Reading it initializes UpdaterHandOn first if
     * that has not happened yet, and all seven names then refer to that one object.
     */
    public static final Function1 initHook = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 onAttach = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 nodeCheck = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 setCacheUnit = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 SetDeferred = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 UPDATE_KEY_HASH = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 ApplyOnDeferredCompositeKeyHash = UpdaterHandOn.NODE_ASSERTION;
}
