/*
 * Groups disposables in an entries channel that starts with 16 slots. On dispose it takes each one
 * out of the shared effects set and disposes it. onStart and onStop do nothing.
 */
package unnamed;

import java.util.Set;

public final class DisposableGroup implements Disposable {

    public final Set effects;

    public final Channel entries = new Channel(new DisposableEntry[16]);

    public DisposableGroup(Set effects) {
        this.effects = effects;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void dispose() {
        Channel channel = this.entries;
        Object[] items = channel.items;
        int size = channel.size;
        for (int index = 0; index < size; index++) {
            // Entries are not cleared afterwards, so a second dispose call repeats the removals
            // and dispose calls.
            Disposable disposable = ((DisposableEntry) items[index]).disposable;
            this.effects.remove(disposable);
            disposable.dispose();
        }
    }
}
