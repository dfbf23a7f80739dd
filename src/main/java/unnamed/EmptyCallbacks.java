/*
 * Base Callbacks whose four hooks do nothing; subclasses override selectively.
 */
package unnamed;

public abstract class EmptyCallbacks implements Callbacks {
    @Override
    public void onStart() {
    }

    @Override
    public void onAttach(CallbackSource source) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDetach(CallbackSource source) {
    }
}
