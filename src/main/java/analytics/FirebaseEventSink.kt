/*
 * Forwards analytics events and user ids to Firebase Analytics, converting each parameter to a
 * type its bundle accepts.
 */
package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

class FirebaseEventSink(context: Context) : StoreListener {
    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun onStore(name: String, params: Map<String, Any?>) {
        val bundle =
            ParametersBuilder().apply {
                for ((k, v) in params) {
                    // Int and Float widen to Long and Double, and Boolean becomes 1 or 0. Anything
                    // else, including null, is sent as its toString, so null becomes the text
                    // null.
                    when (v) {
                        is String -> param(k, v)
                        is Int -> param(k, v.toLong())
                        is Long -> param(k, v)
                        is Double -> param(k, v)
                        is Float -> param(k, v.toDouble())
                        is Boolean -> param(k, if (v) 1L else 0L)
                        else -> param(k, v.toString())
                    }
                }
            }.bundle
        firebase.logEvent(name, bundle)
    }

    /**
     * Null clears the user id in Firebase.
     */
    override fun onRemove(s: String?) {
        firebase.setUserId(s)
    }
}
