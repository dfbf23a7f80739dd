/*
 * Gives the Compose runtime's effect functions names that Java can call, for callers that hold
 * their own composer, and forwards each to EffectsKt with 0 as the changed flags. LaunchedEffect
 * comes with one, two or three keys or an array of keys, and DisposableEffect with one key or an
 * array. SideEffect runs after each successful composition, and createCompositionCoroutineScope
 * builds a scope bound to the composition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The Compose runtime's effects (EffectsKt), called with an explicit composer. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class EffectsHandOn {
    // The constructor is private because the class only holds static forwards.
    private EffectsHandOn() {
    }

    /** DisposableEffect(key) */
    public static void DisposableEffect(Object key, Function1 effect, Composer composer) {
        // When key changes, the previous effect's dispose result runs before effect runs again.
        EffectsKt.DisposableEffect(key, effect, composer, 0);
    }

    /** DisposableEffect(vararg keys) */
    public static void DisposableEffectOfKeys(Object[] keys, Function1 effect, Composer composer) {
        EffectsKt.DisposableEffect(keys, effect, composer, 0);
    }

    /** LaunchedEffect(key) */
    public static void LaunchedEffect(Composer composer, Object key, Function2 block) {
        // Unlike the other LaunchedEffect overloads, this one takes the composer first.
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** LaunchedEffect(key1, key2, key3) */
    public static void LaunchedEffect(Object key1, Object key2, Object key3, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, key3, block, composer, 0);
    }

    /** LaunchedEffect(key1, key2) */
    public static void LaunchedEffect(Object key1, Object key2, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(key1, key2, block, composer, 0);
    }

    /** LaunchedEffect(vararg keys) */
    public static void LaunchedEffectOfKeys(Object[] keys, Function2 block, Composer composer) {
        EffectsKt.LaunchedEffect(keys, block, composer, 0);
    }

    /** SideEffect */
    public static void SideEffect(Function0 effect, Composer composer) {
        EffectsKt.SideEffect(effect, composer, 0);
    }

    /** The coroutine scope of rememberCoroutineScope, made for the composition. */
    public static CoroutineScope createCompositionCoroutineScope(CoroutineContext context, Composer composer) {
        // The scope is not remembered here, so calling this on each recomposition makes a new
        // scope.
        return EffectsKt.createCompositionCoroutineScope(context, composer);
    }
}
