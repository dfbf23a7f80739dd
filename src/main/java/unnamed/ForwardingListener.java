/*
 * Passes each pairing event's peer id and token unchanged to the PairHost's callback, reading that
 * field on every call.
 */
package unnamed;

public final class ForwardingListener implements PairCallback {
    public final PairHost pairHost;

    public ForwardingListener(PairHost pairHost) {
        this.pairHost = pairHost;
    }

    @Override
    public final void onPair(String peerId, String token) {
        this.pairHost.callback.onPair(peerId, token);
    }
}
