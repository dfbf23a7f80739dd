/*
 * Binder interface with one callback that receives a zzno result.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzno;

public interface ResultListener3 extends IInterface {
    void onResult(zzno result);
}
