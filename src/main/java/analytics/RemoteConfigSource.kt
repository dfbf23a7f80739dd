/*
 * Backs the Store interface with Firebase Remote Config: lookups read the config's current values,
 * clear resets it, and setExpiry turns a millisecond value into the minimum fetch interval applied
 * asynchronously.
 */
package analytics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class RemoteConfigSource(
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
) : Store {
    override fun contains(key: String): Boolean = remoteConfig.getBoolean(key)
    override fun clear() {
        remoteConfig.reset()
    }
    override fun load(key: String): String = remoteConfig.getString(key)
    override fun setExpiry(expiry: Long) {
        val blogReplyState =
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(expiry / 1000)
                .build()
        remoteConfig.setConfigSettingsAsync(blogReplyState)
    }
}
