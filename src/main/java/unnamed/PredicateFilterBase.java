/*
 * Node matcher whose behavior is chosen by kind. Kind 0 checks a node against the root through
 * matchesPair and accepts a leaf only if it is a TextLeaf. Any other kind tests the node alone
 * through matchesNode. Subclasses supply both tests.
 */
package unnamed;

public abstract class PredicateFilterBase extends NodeMatcher {
    public final int kind;

    public PredicateFilterBase(int i) {
        this.kind = i;
    }

    @Override // unnamed.NodeMatcher
    public final boolean matches(TreeElement root, TreeElement element) {
        switch (this.kind) {
            case 0:
                return matchesPair(root, element);
            default:
                return matchesNode(element);
        }
    }

    @Override // unnamed.NodeMatcher
    public final boolean matchesLeaf(TreeElement root, TreeLeaf leaf) {
        switch (this.kind) {
            case 0:
                return leaf instanceof TextLeaf && matchesPair(root, leaf);
            default:
                return matchesNode(leaf);
        }
    }

    @Override // unnamed.NodeMatcher
    public boolean acceptsLeaves() {
        // Only kind 1 accepts leaves unconditionally; kind 0 and any other value defer to
        // NodeMatcher's default.
        switch (this.kind) {
            case 1:
                return true;
            default:
                return super.acceptsLeaves();
        }
    }

    public abstract boolean matchesNode(TreeNode node);

    public abstract boolean matchesPair(TreeElement root, TreeNode node);
}
