package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

/**
 * Counts app starts (MainActivity writes "starts") and asks once per process for the rating
 * prompt when the count has reached [config].
 */
@SuppressLint("StaticFieldLeak")
object RatingRequestTracker {
    /** Number of starts from which the rating prompt is wanted. */
    val config: Int = 5

    /** The application context; set before [prefs] is read. */
    lateinit var context: Context

    /** Set once the "rating active" event has been posted in this process. */
    var eventPosted: Boolean = false

    private var promptPosted = false

    fun prefs(): SharedPreferences = context.getSharedPreferences("rating_request", Context.MODE_PRIVATE)

    fun showIfNeeded() {
        if (promptPosted || prefs().getInt("starts", 0) < config) return
        promptPosted = true
        EventBusHolder.instance.bus.post(RatingEvent().apply { active = true; show = true })
    }
}
