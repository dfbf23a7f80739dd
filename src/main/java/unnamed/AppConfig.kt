/*
 * AppConfig: the app's configuration values that the recovered requests send.
 */
package unnamed

open class AppConfig(
    /** The OS version string sent as "ios" (the client's getIos()). */
    @JvmField val ios: String,
) {
    companion object
}
