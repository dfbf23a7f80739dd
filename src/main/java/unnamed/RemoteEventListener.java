/*
 * Callback that receives an EventPayload together with an int and may throw RemoteException.
 */
package unnamed;

import android.os.RemoteException;

public interface RemoteEventListener {
    void onEvent(EventPayload eventPayload, int i) throws RemoteException;
}
