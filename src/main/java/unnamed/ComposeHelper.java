/*
 * Gives fourteen static names to two calls on a Composer. The four that take a value and a
 * two-argument block hand on to UpdaterHandOn.set, and the ten that take a one-argument block hand
 * on to UpdaterHandOn.reconcile, each with its arguments unchanged. The class keeps no state and
 * adds no checks or ordering of its own, so any names with the same shape behave the same.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Updater.set (set, update, updateNode, u) and Updater.reconcile (the one-argument calls) on a layout node, as in UpdaterHandOn. */
@SuppressWarnings("rawtypes")
public final class ComposeHelper {
    /**
     * Private so the class is never instantiated; it only carries static methods.
     */
    private ComposeHelper() {
    }

    /**
     * The raw Function2 lets any two-argument block through at compile time.
     */
    public static void set(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    /**
     * update, updateNode and u make the same call as set.
     */
    public static void update(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void updateNode(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    public static void u(Composer composer, Object value, Function2 block) {
        UpdaterHandOn.set(composer, value, block);
    }

    /**
     * Every one-block method from here down makes this same reconcile call with the composer and
     * block as given.
     */
    public static void apply(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void init(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void t(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void applyHook(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void runHook(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void applyNode(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void applyKeyHash(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void updateKeyHash(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void initNode(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }

    public static void attach(Composer composer, Function1 block) {
        UpdaterHandOn.reconcile(composer, block);
    }
}
