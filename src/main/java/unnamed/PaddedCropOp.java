/*
 * Runs the operation stored in slot 0 of the item. The list params are wrapped in hn0 when slot 1
 * holds a positive offset, and the callback is wrapped in JobRunnable when present.
 */
package unnamed;

public final class PaddedCropOp extends rx5 {
    public static final PaddedCropOp DEFAULT = new PaddedCropOp(0, 2, 1);

    @Override // unnamed.rx5
    public final void apply(aa0 cropItem, ComposerOperations listParams, pn7 listItem, ComposeRuntime operator, sx5 callback) {
        j44 offsetRef = (j44) cropItem.j(1);
        // A missing slot 1 counts as offset 0, which leaves listParams unwrapped.
        int offset = offsetRef != null ? offsetRef.a : 0;
        Preconditions2 operation = (Preconditions2) cropItem.j(0);
        operation.q(offset > 0 ? new hn0(listParams, offset) : listParams, listItem, operator,
                callback != null ? new JobRunnable(2, callback, listItem) : null);
    }

    public PaddedCropOp(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
