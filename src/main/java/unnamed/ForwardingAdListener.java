/*
 * Forwards each ad click to the listener in the holder, reading holder.listener anew on every
 * call.
 */
package unnamed;

public final class ForwardingAdListener implements AdClickListener {
    public final AdListenerHolder holder;

    public ForwardingAdListener(AdListenerHolder holder) {
        this.holder = holder;
    }

    @Override // unnamed.AdClickListener
    public final void onAdClicked() {
        this.holder.listener.onAdClicked();
    }
}
