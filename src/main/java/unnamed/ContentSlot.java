/*
 * Modifier node holding three Friction values; apply ignores its inputs and returns the node
 * itself as parent data.
 */
package unnamed;

public final class ContentSlot extends ModifierNode implements LayoutApplier {
    public Friction primary;
    public Friction secondary;
    public Friction tertiary;

    @Override
    public final Object apply(LayoutDensity density, Object parentData) {
        return this;
    }
}
