/*
 * Delivers a JSON result or an error to a future held only through a weak reference, so this
 * callback does not keep the future alive. If the future has already been collected, both paths
 * instead log an rl_gc_cleanup event that names the function, provided an event logger is set.
 */
package unnamed;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class WeakJsonCallback implements JsonCallback {
    public final WeakReference<SettableFutureAdapter> callbackRef;
    public final String functionName;

    public WeakJsonCallback(CallbackRegistry registry, WeakReference<SettableFutureAdapter> callbackRef, String functionName) {
        this.callbackRef = callbackRef;
        this.functionName = functionName;
    }

    @Override
    public final void onEvent(JSONObject json) {
        SettableFutureAdapter future = (SettableFutureAdapter) this.callbackRef.get();
        if (future != null) {
            future.set(json);
            return;
        }
        EventLogger logger = ServiceRegistry.instance.state.eventLogger;
        if (logger == null) {
            return;
        }
        EventBuilder event = logger.newEvent();
        event.put("action", "rl_gc_cleanup");
        event.put("fn", this.functionName);
        event.send();
    }

    @Override
    public final void onError(String error) {
        SettableFutureAdapter future = (SettableFutureAdapter) this.callbackRef.get();
        if (future != null) {
            // The error text is wrapped in an ErrorStatus with code 14, and that exception fails
            // the future.
            future.setException(new ErrorStatus(error, 14));
            return;
        }
        EventLogger logger = ServiceRegistry.instance.state.eventLogger;
        if (logger == null) {
            return;
        }
        EventBuilder event = logger.newEvent();
        event.put("action", "rl_gc_cleanup");
        event.put("fn", this.functionName);
        event.send();
    }
}
