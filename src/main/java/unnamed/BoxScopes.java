// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.layout.BoxScope;

/** Box's scope object (foundation-layout's BoxScopeInstance). */
public final class BoxScopes {
    public static final BoxScope instance = LayoutScopes.BOX;
    public static final BoxScope INSTANCE = LayoutScopes.BOX;

    private BoxScopes() {
    }
}
