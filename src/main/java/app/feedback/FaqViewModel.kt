/*
 * Tracks whether the server reports a newer app version than the installed build and exposes the
 * answer as a StateFlow. On creation it first subscribes to the purchase manager's serverSubject
 * and then calls loadProducts. Each server response's version is compared against versionName, and
 * the flow is updated with the result.
 */
package app.feedback

import app.chat.base.SnackbarQueueViewModel
import app.device.AppSignatureHash
import app.util.DateFormatUtils
import appdata.PurchaseManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FaqViewModel(
    private val appDataSource: PurchaseManager,
    private val versionMgr: AppSignatureHash,
) : SnackbarQueueViewModel() {

    /**
     * Starts false, so no update is reported until a server response arrives.
     */
    private val _updateAvailable = MutableStateFlow(false)
    val updateAvailableFlow: StateFlow<Boolean>
        get() = _updateAvailable

    val appVersion: String
        get() = appDataSource.authToken

    init {
        observeVersionCheck()
        appDataSource.loadProducts()
    }

    private fun observeVersionCheck() {
        queue.add(
            appDataSource.serverSubject
                .subscribe { serverResponse ->
                    val serverVersion = serverResponse.version
                    val appVersion = versionMgr.versionName

                    _updateAvailable.value = isNewerVersion(serverVersion, appVersion)

                    touchLastUpdate()
                }
        )
    }

    /** The version name of this build. */
    fun currentVersion(): String = versionMgr.versionName

    // Compares versions part by part, splitting on the dots
    fun isNewerVersion(serverVersion: String, currentVersion: String): Boolean {
        // Each dot-separated part is parsed and compared in order; missing parts count as 0.
        val serverParts = serverVersion.split(".").map { DateFormatUtils.parseIntOrZero(it) }
        val appParts = currentVersion.split(".").map { DateFormatUtils.parseIntOrZero(it) }
        // For example, server "1.10" against app "1.9" gives [1,10] and [1,9]; index 1 differs and
        // 10 > 9, so the result is true. Server "2.0" against app "2" pads the shorter list to
        // equal parts and falls through.
        for (i in 0 until maxOf(serverParts.size, appParts.size)) {
            val serverVersionNumber = serverParts.getOrElse(i) { 0 }
            val appVersionNumber = appParts.getOrElse(i) { 0 }
            if (serverVersionNumber != appVersionNumber) return serverVersionNumber > appVersionNumber
        }
        // Reached only when every part matches, so equal versions are not counted as newer.
        return false
    }
}
