/*
 * Binder interface queried by string key for support, load state, a delegate and request info.
 */
package unnamed;

import android.os.IInterface;

public interface AdInfoService extends IInterface {

    boolean isSupported(String str);

    AdapterDelegate getDelegate(String str);

    boolean isLoaded(String str);

    RequestInfoBinder getRequestInfo(String str);
}
