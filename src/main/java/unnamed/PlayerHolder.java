/*
 * Passes the given parent straight to BaseHolder and adds nothing of its own.
 */
package unnamed;

public final class PlayerHolder extends BaseHolder {
    public PlayerHolder(final HolderParent holderParent) {
        super(holderParent);
    }
}
