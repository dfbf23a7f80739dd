/*
 * Wraps an ad load controller behind the AdServiceBase methods. The constructor builds a listener
 * bridge and a coordinator from the component graph, loader and services, and then hands the
 * coordinator to a new controller. Ad requests go to the controller's load method. The status
 * getters read the controller's response and loaded state while holding the controller's lock.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzm;

public final class AdClientWrapper extends AdServiceBase {
   public final AdLoadController adHandler;

   /**
    * The bridge gets its version info from the graph's versionProvider, and the new listener is
    * stored in the bridge's holder. The coordinator gets the graph, context, bridge, loader and a
    * fresh request state from the graph before the controller is built from it.
    */
   public AdClientWrapper(Context context, AdComponentGraph graph, AdLoader loader, ServiceBundle services, AdEventListener listener) {
      ListenerBridge bridge = new ListenerBridge(services, (SdkVersionInfo) graph.versionProvider.zzb());
      ((ListenerHolder) bridge.holder).listener.set(listener);
      UserSyncCoordinator coordinator = new UserSyncCoordinator();
      coordinator.graph = graph;
      coordinator.context = context;
      coordinator.bridge = bridge;
      coordinator.loader = loader;
      coordinator.requestState = graph.newRequestState();
      // Loader and bridge share one holder object, so the listener stored above is the one the
      // loader sees.
      loader.listenerHolder = (ListenerHolder) bridge.holder;
      this.adHandler = new AdLoadController(9, coordinator, loader.callbackExecutor);
   }

   @Override
   public final synchronized void requestAd(zzm request, int attempt) {
      this.adHandler.load(request, attempt);
   }

   /**
    * Loads with attempt 1, and unlike requestAd it does not take the wrapper's own lock.
    */
   @Override
   public final void requestDefaultAd(zzm request) {
      this.adHandler.load(request, 1);
   }

   @Override
   public final synchronized String zzf() {
      AdLoadController controller = this.adHandler;
      String responseId;
      // Reads the response under the controller's lock and returns null while the controller holds
      // no response.
      synchronized (controller) {
         responseId = null;
         try {
            if (false) {
               throw (RemoteException) null;
            }
            AdResponseInfo response = (AdResponseInfo) controller.response;
            if (response != null) {
               responseId = response.responseId;
            }
         } catch (RemoteException e) {
            int level = AdLog.level;
            AdLog.error("#007 Could not call remote method.", e);
         }
      }
      return responseId;
   }

   @Override
   public final synchronized boolean zzg() {
      AdLoadController controller = this.adHandler;
      boolean active;
      synchronized (controller) {
         // Reports active only when the coordinator has a loaded state and that state's flag is
         // set; no loaded state counts as inactive.
         LoadedAdState state = (LoadedAdState) ((UserSyncCoordinator) controller.config).loadedState;
         active = state != null && state.active;
      }
      return active;
   }

   @Override
   public final synchronized String zzh() {
      AdLoadController controller = this.adHandler;
      String responseId;
      // Reads the response id the same way as zzf, under the controller's lock, with null when no
      // response is held.
      synchronized (controller) {
         responseId = null;
         try {
            if (false) {
               throw (RemoteException) null;
            }
            AdResponseInfo response = (AdResponseInfo) controller.response;
            if (response != null) {
               responseId = response.responseId;
            }
         } catch (RemoteException e) {
            int level = AdLog.level;
            AdLog.error("#007 Could not call remote method.", e);
         }
      }
      return responseId;
   }
}
