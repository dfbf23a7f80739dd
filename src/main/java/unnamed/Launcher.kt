package unnamed

import android.app.Activity
import com.valsania.englishradio.EnglishRadioApp

/**
 * Work that an activity posts to its window once it is created. Kind 11 starts the application's
 * deferred setup (services, billing, ads) after the first screen is up.
 */
class Launcher(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            11 -> (activity.application as EnglishRadioApp).performDeferredInit()
            else -> throw IllegalArgumentException("unknown launcher kind $kind")
        }
    }
}
