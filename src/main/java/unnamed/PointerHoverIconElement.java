/*
 * Hover-icon node that shows a pointer icon through the icon service read from
 * LocalKeys.iconService, for every pointer type except 3 and 4.
 */
package unnamed;

public final class PointerHoverIconElement extends HoverIconNode {
    public PointerHoverIconElement(IconSpec iconSpec, NodeOptions options) {
        super(iconSpec, options);
    }

    @Override
    public final boolean acceptsPointerType(int type) {
        // Rejects pointer types 3 and 4 and accepts all others.
        return (type == 3 || type == 4) ? false : true;
    }

    @Override
    public final void showIcon(PointerIconType icon) {
        IconService service = (IconService) Logger3.readLocal(this, LocalKeys.iconService);
        // Does nothing when no icon service is provided.
        if (service != null) {
            AndroidIconService androidService = (AndroidIconService) service;
            // A null icon falls back to TopBarControls.defaultIcon.
            if (icon == null) {
                PointerIconType.Companion.getClass();
                icon = TopBarControls.defaultIcon;
            }
            IconApplier.INSTANCE.apply(androidService.view, icon);
        }
    }

    @Override
    public final Object traversalKey() {
        // Fixed key that groups nodes of this kind during traversal.
        return "androidx.compose.ui.input.pointer.PointerHoverIcon";
    }
}
