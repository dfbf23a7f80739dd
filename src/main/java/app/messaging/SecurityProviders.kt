/*
 * Inserts a Conscrypt provider at the top of the JCA provider order, then logs every registered
 * provider name between banner lines.
 */
package app.messaging

import app.util.Logger
import java.security.Provider
import java.security.Security
import java.util.Arrays
import org.conscrypt.Conscrypt

object SecurityProviders {
    // Set when the GMS Core OpenSSL provider is found among the registered providers.
    var conscryptInstalled: Boolean = false

    fun listProviders(): List<Provider> {
        return Arrays.asList(*Security.getProviders())
    }

    fun installConscrypt() {
        // Position 1 is the most preferred slot. If a provider with the same name is already
        // installed, insertProviderAt returns -1 and the order is left unchanged.
        Security.insertProviderAt(
            Conscrypt.newProvider(),
            1
        )
        logProviders()
    }

    fun logProviders() {
        val providers = listProviders()
        Logger.log("========== Security Providers ==========")
        for (p in providers) {
            if ("GmsCore_OpenSSL" == p.name) {
                // The flag tracks a provider by that exact name, and nothing here sets it back to
                // false.
                conscryptInstalled = true
            }
            Logger.log(p.name)
        }
        Logger.log("========== Security Providers ==========")
    }
}
