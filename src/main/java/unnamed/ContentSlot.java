/*
 * Modifier node holding three Friction values; apply ignores its inputs and returns the node
 * itself as parent data.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public final class ContentSlot extends Modifier.Node implements LayoutApplier {
    public Friction primary;
    public Friction secondary;
    public Friction tertiary;

    @Override
    public final Object apply(LayoutDensity density, Object parentData) {
        return this;
    }
}
