/*
 * Process-wide registry that maps names to Parameters objects, reached through INSTANCE.
 * Registering a name that is already present with an equal object does nothing, while a different
 * object throws. The first registration of a name therefore always wins. Both methods lock the
 * instance, so concurrent registrations are serialized.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParametersRegistry {
   public final HashMap parameters;
   public static final ParametersRegistry INSTANCE = new ParametersRegistry();
   public ParametersRegistry() {
      this.parameters = new HashMap();
   }

   public final synchronized void register(String name, Parameters parameters)
      throws GeneralSecurityException {
      // Equality, not identity, decides whether a repeat registration is accepted.
      if (this.parameters.containsKey(name)) {
         // Compare Parameters
         if (!((Parameters)this.parameters.get(name)).equals(parameters)) {
            throw new GeneralSecurityException("Parameters object with name " + name + " already exists (" + this.parameters.get(name) + "), cannot insert " + parameters);
         }
      } else {
         this.parameters.put(name, parameters);
      }
   }

   /**
    * The batch is not atomic: entries registered before a conflicting one stay in the map when the
    * exception stops the loop.
    */
   public final synchronized void registerAll(Map map) throws GeneralSecurityException {
      Iterator iterator = map.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         register((String)entry.getKey(), (Parameters)entry.getValue());
      }
   }
}
