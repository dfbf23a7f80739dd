/*
 * Binder interface that supplies two strings, a primary and a secondary value.
 */
package unnamed;

import android.os.IInterface;

public interface StringProvider extends IInterface {
    String getPrimaryValue();

    String getSecondaryValue();
}
