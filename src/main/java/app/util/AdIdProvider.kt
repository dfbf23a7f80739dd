/*
 * Looks up the device advertising ID through Google Play services and turns any exception into a
 * logged null; adIdFlow emits the ID once when found and completes empty otherwise.
 */
package app.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdIdProvider(appContext: Context) {
    private val context = appContext

    suspend fun fetchAdId(): String? = suspendCoroutine { continuation ->
        try {
            continuation.resume(AdvertisingIdClient.getAdvertisingIdInfo(context).id)
        } catch (e: Exception) {
            e.logError()
            continuation.resume(null)
        }
    }

    val adIdFlow = flow {
        fetchAdId()?.also { emit(it) }
    }
}
