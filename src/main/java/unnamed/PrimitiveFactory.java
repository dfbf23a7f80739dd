/*
 * Builds a primitive from serialized key data and parameters, and reports the key and primitive
 * classes it serves.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    Class getKeyClass();

    Class getPrimitiveClass();

    Object getPrimitive(SerializedKey keyData, KeyParams params) throws GeneralSecurityException;
}
