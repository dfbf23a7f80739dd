package unnamed;

import androidx.compose.foundation.layout.BoxScope;

/** Box's scope object (foundation-layout's BoxScopeInstance). */
public final class BoxScopes {
    public static final BoxScope instance = LayoutScopes.BOX;
    public static final BoxScope INSTANCE = LayoutScopes.BOX;

    private BoxScopes() {
    }
}
