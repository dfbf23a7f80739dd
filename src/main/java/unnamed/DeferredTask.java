/*
 * Runs one of four actions chosen by kind, each reading what it needs from the TaskHost. The
 * actions are: enabling views for the host context, starting the shared device signals collector,
 * registering an error listener with a flag retriever proxy loaded through DynamiteLoader, and
 * verifying a stored pending value. Any kind other than 0, 1 or 2 takes the last action.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

/**
 * Runs one of several tasks for a {@link TaskHost}, selected by {@code kind}.
 */
public final class DeferredTask implements Runnable {

  public final TaskHost holder;
  public final int kind;

  public DeferredTask(TaskHost holder, int kind) {
    this.kind = kind;
    this.holder = holder;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        TaskHost host = this.holder;
        ViewUtils.setEnabled(host.context, true);
        break;
      }
      case 1: {
        TaskHost host = this.holder;
        DeviceSignalsCollector deviceSignalsCollector = AppComponents.INSTANCE.deviceSignalsCollector;
        Context hostContext = host.context;
        SignalsSnapshot signals = host.signalsSnapshot;
        // getAndSet lets only one run start the collector: the first run stores the context and
        // signals, and later runs of this kind do nothing.
        if (!deviceSignalsCollector.started.getAndSet(true)) {
          deviceSignalsCollector.context = hostContext;
          deviceSignalsCollector.signals = signals;
          // A receiver is registered only when the collector has no source yet, a context exists,
          // and the resolved package name differs from the host's own.
          if (deviceSignalsCollector.source == null && hostContext != null) {
            String packageName = PackageNameResolver.findPackageName(hostContext);
            if (packageName != null && !packageName.equals(hostContext.getPackageName())) {
              PackageNameResolver.registerReceiver(hostContext, packageName, deviceSignalsCollector);
            }
          }
        }
        break;
      }
      case 2: {
        ErrorEventListenerStub request = new ErrorEventListenerStub(
            "com.google.android.gms.ads.internal.report.IDynamiteErrorEventListener");
        TaskHost taskHandler = this.holder;
        ManagerHolder managerHolder = taskHandler.managerHolder;
        Context loaderContext = (Context) managerHolder.value;

        FlagRetrieverSupplierProxy flagRetrieverSupplierProxy;
        try {
          // Any loading failure is logged and ends the task. A binder from the same process is
          // used directly through its local interface; otherwise it is wrapped in a stub for the
          // interface name.
          IBinder binder = (IBinder) DynamiteLoader.createLoader(loaderContext)
              .getBinder("com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
          if (binder == null) {
            flagRetrieverSupplierProxy = null;
            AdLog.log("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy");
            return;
          } else {
            IInterface binderInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy");
            if (binderInterface instanceof FlagRetrieverSupplierProxyStub) {
              flagRetrieverSupplierProxy = (FlagRetrieverSupplierProxyStub) binderInterface;
            } else {
              flagRetrieverSupplierProxy = new FlagRetrieverSupplierProxyStub(binder, "com.google.android.gms.ads.internal.flags.IFlagRetrieverSupplierProxy", 6);
            }
          }
        } catch (Exception loadError) {
          DynamiteLoadException loadException = new DynamiteLoadException(loadError);
          AdLog.log(
              "Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:"
                  .concat(String.valueOf(loadException.getMessage()))
          );
          return;
        }

        try {
          // The parcel carries the error listener stub and is sent as transaction 1; a
          // RemoteException is logged rather than rethrown.
          Parcel data = flagRetrieverSupplierProxy.createParcel();
          ParcelUtils.writeInterface(data, request);
          flagRetrieverSupplierProxy.transact(data, 1);
          return;
        } catch (RemoteException callError) {
          AdLog.log(
              "Error calling setFlagsAccessedBeforeInitializedListener: "
                  .concat(String.valueOf(callError.getMessage()))
          );
          return;
        }
      }
      default: {
        AppComponents components = AppComponents.INSTANCE;
        Store store = components.settingsHolder.getStore();
        // ensureLoaded runs before each read, and each field is read under the store's lock.
        store.ensureLoaded();
        boolean enabled;
        synchronized (store.lock) {
          enabled = store.enabled;
        }
        if (enabled) {
          Store pendingStore = components.settingsHolder.getStore();
          pendingStore.ensureLoaded();
          String pendingValue;
          synchronized (pendingStore.lock) {
            pendingValue = pendingStore.pendingValue;
          }
          Context hostContext = this.holder.context;
          VersionInfoParcel versionInfo = this.holder.versionInfo;
          // If the pending value fails verification against the host context and version info, the
          // flag is turned off and the value is replaced with an empty string; when the store is
          // not enabled, nothing is checked.
          if (!components.validator.verify(hostContext, pendingValue, versionInfo.a)) {
            Store flagStore = components.settingsHolder.getStore();
            flagStore.setFlag(false);
            Store valueStore = components.settingsHolder.getStore();
            valueStore.setValue("");
          }
        }
        break;
      }
    }
  }
}
