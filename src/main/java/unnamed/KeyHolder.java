/*
 * Turns raw key data into a typed primitive. toPrimitive builds a keyset handle from typeUrl, the
 * data, options chosen by keyVersion and the fixed params set 5. It then asks the shared primitive
 * registry for the keyset primitive and wraps that as keyClass.
 */
package unnamed;

import java.security.GeneralSecurityException;

public class KeyHolder {
   public final String typeUrl;
   public final Class keyClass;
   public final int keyVersion;

   /**
    * Arguments come in the order version, class, URL, unlike the field order.
    */
   public KeyHolder(int keyVersion, Class keyClass, String typeUrl) {
      this.typeUrl = typeUrl;
      this.keyClass = keyClass;
      this.keyVersion = keyVersion;
   }

   public final Object toPrimitive(KeyData keyData) throws GeneralSecurityException {
      KeyTemplateOptions options = KeyTemplates.optionsFor(this.keyVersion);
      KeyParams params = KeyTemplates.paramsFor(5);
      KeysetHandle handle = KeysetHandle.build(this.typeUrl, keyData, options, params, null);
      KeysetPrimitive primitive = ((PrimitiveRegistry) PrimitiveRegistryHolder.INSTANCE.registry.get()).getPrimitive(handle);
      return ((PrimitiveWrapper) PrimitiveWrappers.INSTANCE.registry.get()).wrap(primitive, this.keyClass);
   }
}
