/*
 * Forwards a layout node's updates to UpdaterHandOn under several names. The three-argument
 * methods go to set with a value and a Function2 block, and the two-argument ones go to reconcile
 * with a Function1 block.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Updater.set (set, update, updateNode, updateKeyHash) and Updater.reconcile (applyInit, init, update, applyNode) on a layout node, as in UpdaterHandOn. */
@SuppressWarnings("rawtypes")
public final class NodeUpdater {
    /**
     * Holds only static forwarders, so it is never instantiated.
     */
    private NodeUpdater() {
    }

    /**
     * The value and the block pass on unchanged, and what happens to them is decided in
     * UpdaterHandOn.set.
     */
    public static void set(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void update(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void updateNode(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void updateKeyHash(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void applyInit(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void init(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    /**
     * Overloads the three-argument update. A call with a composer and a Function1 resolves here
     * and reaches reconcile, not set.
     */
    public static void update(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void applyNode(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }
}
