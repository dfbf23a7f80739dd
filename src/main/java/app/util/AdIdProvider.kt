package app.util

import android.content.Context
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AdIdProvider(appContext: Context) {
    private val context = appContext

    /**
     * Any exception is logged and resumes with null, so callers get null instead of a throw.
     */
    suspend fun fetchAdId(): String? = suspendCoroutine { continuation ->
        try {
            continuation.resume(D6.a_2.a(context).a())
        } catch (e: Exception) {
            e.logError()
            continuation.resume(null)
        }
    }

    val adIdFlow = oe.g_2.t {
        fetchAdId()?.also { b(it) }
    }
}
