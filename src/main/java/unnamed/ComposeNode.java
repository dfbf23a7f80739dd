/*
 * Exposes Compose UI's layout-node factory and node setters as static fields that Java reads
 * directly, without going through ComposeUiNode.Companion. Every field is assigned once, when the
 * class is initialized, from one of five ComposeUiNode.Companion getters or from
 * UpdaterHandOn.NODE_ASSERTION, and each of these six sources sits under several names. The
 * Function2 setters take the node first and the new value second, which is the raw type that
 * ComposeHelper's set-style methods accept for their block. The Function1 field has the type that
 * its reconcile-style methods take. There are no instances and no mutable state.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Compose UI's ComposeUiNode constructor and setters under the names read off their compiled uses (b, d, e, f, g, h as the minified names had them). */
@SuppressWarnings("rawtypes")
public final class ComposeNode {
    /**
     * Private so the class is never instantiated; it only holds static fields.
     */
    private ComposeNode() {
    }

    /**
     * Seven names for the node factory; invoking this Function0 yields a ComposeUiNode.
     */
    public static final Function0 b = ComposeUiNode.Companion.getConstructor();
    public static final Function0 factory = ComposeUiNode.Companion.getConstructor();
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    /**
     * Five names for the setter that applies a Modifier to a node.
     */
    public static final Function2 d = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
    /**
     * Five names for the setter that installs a MeasurePolicy on a node.
     */
    public static final Function2 f = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SET_MEASURE_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 policySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
    /**
     * Eight names, setDensity among them, all hold the setter for the node's resolved composition
     * locals; none of them holds a density setter.
     */
    public static final Function2 e = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setDensity = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCAL_MAP = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 localsSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * Six names for the setter that stores the Int composite key hash on a node.
     */
    public static final Function2 g = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SET_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 hashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /**
     * Seven names, hashApplier and applyKeyHash among them, hold UpdaterHandOn.NODE_ASSERTION
     * rather than a key-hash setter. It is a Function1, so it fits the one-block calls and not the
     * set-style ones.
     */
    public static final Function1 h = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 onAttach = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 ON_ATTACH = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 nodeHook = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 initializer = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 hashApplier = UpdaterHandOn.NODE_ASSERTION;
    public static final Function1 applyKeyHash = UpdaterHandOn.NODE_ASSERTION;
}
