/*
 * Fetches the owner a layout node is attached to, and throws the illegal-state error built by
 * AppUtils3 when the node has none.
 */
package unnamed;

public abstract class LayoutNodeOwners {
    public static final OwnerFactory DEFAULT = AppContext.create();

    public static final Owner requireOwner(LayoutNode node) {
        final Owner owner = node.owner;
        if (owner != null) {
            return owner;
        }
        // LayoutNode should be attached to an owner.
        throw AppUtils3.illegalState(
                "LayoutNode should be attached to an owner"
                );
    }
}
