// Stand-in: hands on to Compose library members under a name that the recovered files use.
package unnamed;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

/** The scope objects of Box, Row and Column from foundation-layout, for the stand-ins of this package. */
public final class LayoutScopes {
    public static final BoxScope BOX = BoxScopeInstance.INSTANCE;
    public static final RowScope ROW = RowScopeInstance.INSTANCE;
    public static final ColumnScope COLUMN = ColumnScopeInstance.INSTANCE;

    private LayoutScopes() {
    }
}
