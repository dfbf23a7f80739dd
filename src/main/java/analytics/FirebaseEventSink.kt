package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseEventSink(context: Context) : StoreListener {
    private val firebase: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun onStore(name: String, params: Map<String, Any?>) {
        val bundle =
            v8.a_2().apply {
                for ((k, v) in params) {
                    // Int and Boolean become Long (true as 1, false as 0) and Float becomes
                    // Double. Anything else, null included, is stored with toString(), so null
                    // becomes "null".
                    when (v) {
                        is String -> d(k, v)
                        is Int -> c(k, v.toLong())
                        is Long -> c(k, v)
                        is Double -> b(k, v)
                        is Float -> b(k, v.toDouble())
                        is Boolean -> c(k, if (v) 1L else 0L)
                        else -> d(k, v.toString())
                    }
                }
            }.a()
        firebase.logEvent(name, bundle)
    }

    /**
     * Passing null clears the Firebase user id.
     */
    override fun onRemove(s: String?) {
        firebase.setUserId(s)
    }
}
