/*
 * Node type that passes its single int argument straight to the TreeNode constructor.
 */
package unnamed;

public final class IndexedNode extends TreeNode {
    public IndexedNode(int i) {
        super(i);
    }
}
