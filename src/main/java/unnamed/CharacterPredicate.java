/*
 * Adapts a char test to the generic AbstractMatcher apply method.
 */
package unnamed;

public abstract class CharacterPredicate extends AbstractMatcher {
    @Override // unnamed.AbstractMatcher
    public final boolean apply(Object obj) {
        // The argument must be a Character: another type throws ClassCastException and null throws
        // NullPointerException.
        return matches(((Character) obj).charValue());
    }

    @Override // unnamed.AbstractMatcher
    public AbstractMatcher precompute() {
        // Precomputation wraps this predicate in a PrecomputedMatcher instead of changing it in
        // place.
        return new PrecomputedMatcher(this);
    }
}
