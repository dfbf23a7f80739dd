/*
 * Forwards the recovered callers' effect calls to the Compose runtime's EffectsKt, passing the
 * caller's composer and 0 for the changed flags. The overloads differ only in how many keys they
 * take and in argument order: the single-key launched forms take the composer first, the others
 * take it last.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The Compose runtime's LaunchedEffect and DisposableEffect, called with an explicit composer. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class Effects {
    // The constructor is private because the class only holds static forwards.
    private Effects() {
    }

    /** LaunchedEffect(key) */
    public static void launchedEffect(Composer composer, Object key, Function2 block) {
        // The block restarts whenever key differs from the key seen in the previous composition.
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** LaunchedEffect(key) */
    public static void launched(Composer composer, Object key, Function2 block) {
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** LaunchedEffect(key1, key2) */
    public static void launched(Object key1, Object key2, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** LaunchedEffect(vararg keys) */
    public static void launchedEffectKeys(Object[] keys, Function2 block, Composer composer) {
        // The array is passed on as the vararg keys, so a change in any element restarts the
        // block.
        EffectsKt.LaunchedEffect(keys, block, composer, 0);
    }

    /** DisposableEffect(key) */
    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    /** DisposableEffect(key1, key2) */
    public static void disposableEffect(Object key1, Object key2, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(key1, key2, effect, composer, 0);
    }
}
