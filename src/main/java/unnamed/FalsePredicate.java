/*
 * Check that always reports false, whatever the state.
 */
package unnamed;

public final class FalsePredicate implements BooleanCheck {
    @Override
    public final boolean check() {
        return false;
    }
}
