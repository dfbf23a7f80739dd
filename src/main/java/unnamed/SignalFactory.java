/*
 * Produces ad-related objects chosen by kind from three injected suppliers. Kinds 0 and 1 go
 * through createSignal, which reads settings and flags. It then either loads an ad of the matching
 * format and wraps the response in a Pipeline, or returns Failure(9, false). Kind 2 and all other
 * kinds build a Client from a service bridge, a connection, a MacProvider value and fixed string
 * constants. The suppliers are cast to different types depending on kind, so a kind paired with
 * the wrong suppliers fails with ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfof;

public final class SignalFactory implements SignalSource{

	// 0: app open, 1: rewarded, otherwise a Client
	public final int kind;
    public final ContextSupplier contextSupplier;
    public final Provider3 requestProvider;
    public final Provider3 adLoaderProvider;
    
    public SignalFactory(ContextSupplier contextSupplier, Supplier2 requestSupplier, Supplier2 adLoaderSupplier, int kind) {
    	this.kind = kind;
        this.contextSupplier = contextSupplier;
        this.requestProvider = requestSupplier;
        this.adLoaderProvider = adLoaderSupplier;
    }

    
    public AdSignalResult createSignal() {
        // Only kind 0 loads an app-open ad; every other kind, including 1, takes the rewarded
        // branch.
        switch (this.kind) {
        case 0: {
        Context context = (Context) this.contextSupplier.instance;
        TrackHolder trackHolder = (TrackHolder) this.requestProvider.get();
        uwb adLoader = (uwb) this.adLoaderProvider.get();
        final Flag useFlag = Flags.useSettingsGetter;
        final Settings2 settings = Settings2.INSTANCE;
        SettingsInfo settingsInfo;
        // The useSettingsGetter flag decides whether settings come from the store's getter or from
        // its field read under the store's lock. Either way, only isUnity is used.
        if ((Boolean) settings.flags.get(useFlag)) {
          settingsInfo = AppComponents.INSTANCE.runtime.store().getSettings();
        } else {
          final Store store = AppComponents.INSTANCE.runtime.store();
          synchronized (store.lock) {
            settingsInfo = store.settings;
          }
        }
        boolean isUnity = settingsInfo.isUnity;

        final Flag countFlag = Flags.appOpenLimit;
        int count = ((Integer) settings.flags.get(countFlag)).intValue();
        // A limit of zero or less returns Failure(9, false) without calling the loader.
        if (count <= 0) {
          return new Failure(9, false);
        }
        final Flag unityFlag = Flags.requireUnity;
        // The load runs when requireUnity is off, or when it is on and the settings report Unity.
        // Otherwise control leaves the if and reaches the final Failure.
        if (!(Boolean) settings.flags.get(unityFlag) || isUnity) {
          Param param = new Param(8);
          final Callback callback =
              new Callback(param, 9);
          
          LoadResult result = adLoader.load(owb.AppOpen, context, trackHolder, callback);
          Response2 response = result.response;
          // The Pipeline receives a fallback Failure wrapped in an Adapter, a Mapper over the
          // response, the load's source, and the v field of the response config cast to zzfof.
          return new Pipeline(
        		  new Adapter(new Failure(9, false)),
				  new Mapper(response, Utils.DEFAULT), 
				  result.source, ((zzfof) response.config).v, Utils.DEFAULT);
        }
      }
        return new Failure(9, false);
     
        default:
            Context context = (Context) this.contextSupplier.instance;
            TrackHolder trackHolder = (TrackHolder) this.requestProvider.get();
            uwb adLoader = (uwb) this.adLoaderProvider.get();
            final Flag useFlag = Flags.useSettingsGetter;
            final Settings2 settings = Settings2.INSTANCE;
            SettingsInfo settingsInfo;
            if ((Boolean) settings.flags.get(useFlag)) {
              settingsInfo = AppComponents.INSTANCE.runtime.store().getSettings();
            } else {
              final Store store = AppComponents.INSTANCE.runtime.store();
              synchronized (store.lock) {
                settingsInfo = store.settings;
              }
            }
            boolean isUnity = settingsInfo.isUnity;
            final Flag countFlag = Flags.rewardedLimit;
            // Same steps as the app-open branch, except that rewardedLimit is the gate and the
            // Rewarded format is loaded.
            int count = ((Integer) settings.flags.get(countFlag)).intValue();
            if (count <= 0) {
              return new Failure(9, false);
            }
            final Flag unityFlag = Flags.requireUnity;
            if (!(Boolean) settings.flags.get(unityFlag) || isUnity) {
              Param param = new Param(8);
              final Callback callback =
                  new Callback(param, 9);
              LoadResult result =
                  adLoader.load(owb.Rewarded, context, trackHolder, callback);
              Response2 response = result.response;
              return new Pipeline(
            		  new Adapter(new Failure(9, false)),
                      new Mapper(response, Utils.DEFAULT),
                      result.source,
                      ((zzfof) response.config).v,
                      Utils.DEFAULT);
            }
          return new Failure(9, false);
        }

    }

    
    @Override
    public final Object get() {
        switch (this.kind) {
        case 0:
            return this.createSignal();
        case 1:
            return this.createSignal();
        case 2: {
        	final ServiceBridge serviceBridge = (ServiceBridge)(this.contextSupplier.instance);
        	final Connection connection = (Connection)this.requestProvider.get();
        	final MacProvider macProvider = (MacProvider)this.adLoaderProvider.get();
        	// Kind 2 asks the MacProvider for 114 and passes 1 last. The default branch uses 117
        	// and 0 with a different pair of constants.
        	return new Client("wZmsDxUwnWOYfEC6IybPugMC/+F8MJaGF4Dq7bWHWWfeEwGSZNHRv1ZpVdsal+NX", "S5hQu2fMXVVHeAr+s6ADiWuGqeaYSIiJFoJ3EF3pgvI=", serviceBridge, connection, macProvider.get(114), 1);

        }
        default: {
        	final ServiceBridge serviceBridge = (ServiceBridge)(this.contextSupplier.instance);
        	final Connection connection = (Connection)this.requestProvider.get();
        	final MacProvider macProvider = (MacProvider)this.adLoaderProvider.get();
        	return new Client("LXIDgMfeh3+UOXhzmzLmwkJBUBGavR+AsKDT2XwHvEs1doOw2Z2p5cZZXp5LNMS5", "R2vl1McChzN/9BEn0vDdRqQYfltFnMCieXe/zKShTTE=", serviceBridge, connection, macProvider.get(117), 0);
        }
        }
    }
}
