/*
 * Coroutine context key whose toString always returns CompositionErrorContext.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CompositionErrorContextKey implements CoroutineContext.Key {
    @Override
    public final String toString() {
        return "CompositionErrorContext";
    }
}
