/*
 * Turns each pair callback into a PairEvent and hands it to the base class's notifyListeners.
 * Because onPair is synchronized, concurrent callbacks are relayed one at a time.
 */
package unnamed;

import java.util.Set;

public final class EventRelay extends dxc implements PairCallback {
    @Override // unnamed.PairCallback
    public final synchronized void onPair(String str, String str2) {
        notifyListeners(new PairEvent(str, str2));
    }

    public EventRelay(Set set) {
        super(set);
    }
}
