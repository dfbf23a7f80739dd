/*
 * Runs one of five activity setup steps chosen by caseIndex and returns what it builds. Case 0
 * calls reportFullyDrawn, and case 1 wraps activity.f together with a case-0 instance in an n63.
 * Case 2 hands a new b52 to activity.b().l, and case 3 builds an a37 from the application, the
 * activity and the intent extras. Every other index builds an ov5 callback and registers it.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper

class `ActivityInitLambda`(
    val activity: q71,
    val caseIndex: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                activity.reportFullyDrawn()
                Unit
            }
            1 -> {
                val defaultViewModelProviderFactory = activity.f
                val kotlinFunction = ActivityInitLambda(activity, 0)
                val value = n63(defaultViewModelProviderFactory, kotlinFunction)
                value
            }
            2 -> {
                val onBackPressedDispatcher = b52()
                val value = onBackPressedDispatcher
                activity.b().l(value)
                value
            }
            3 -> {
                // An activity with no intent passes null extras.
                val extras2 = if (activity.intent != null) {
                    activity.intent.extras
                } else {
                    null
                }
                a37(activity.application, activity, extras2)
            }
            else -> {
                val callback = ov5(g71(activity, 0))
                val value2 = callback
                // Below API 33 the callback is returned without this registration step.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Registration has to happen on the main thread
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        val mainHandler = Handler(Looper.getMainLooper())
                        val runnable = pg(15, activity, callback)
                        // Because the work is posted to the main looper, it runs asynchronously
                        // and may not have finished when invoke returns.
                        mainHandler.post(runnable)
                    } else {
                        val onBackInvokedCallback = activity.a
                        val onBackInvokedDispatcher = nj0(1, callback, activity)
                        onBackInvokedCallback.a(onBackInvokedDispatcher)
                    }
                }
                value2
            }
        }
    }
}
