package analytics

import remoteconfig.BlogReplyState
import remoteconfig.ReviewLevel

class RemoteConfigSource(
    private val remoteConfig: ReviewLevel = ReviewLevel.getInstance()
) : Store {
    /**
     * Returns the flag stored under the key as a boolean, not whether the key is present.
     */
    override fun contains(key: String): Boolean = remoteConfig.getBoolean(key)
    override fun clear() {
        remoteConfig.clear()
    }
    override fun load(key: String): String = remoteConfig.getString(key)
    override fun setExpiry(expiry: Long) {
        val blogReplyState =
            BlogReplyState.Builder()
                .setExpiry(expiry)
                .build()
        remoteConfig.setSettings(blogReplyState)
    }
}
