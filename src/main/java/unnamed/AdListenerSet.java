/*
 * A listener set that forwards each ad event from the SDK to every registered listener.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Set;

public final class AdListenerSet extends ListenerSetBase implements AdEventListener {

    @Override
    public final void onAdEvent(final zze event) {
        // Wraps the event in an AdEventLambda and lets the base class call it once per listener.
        notifyListeners(new AdEventLambda(event, 3));
    }

    public AdListenerSet(Set set) {
        super(set);
    }

}
