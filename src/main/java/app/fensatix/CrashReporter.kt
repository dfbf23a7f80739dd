/*
 * Records reported errors only after enable() has been called; until then report returns without
 * doing anything. Each report adds its context object to a weak-keyed set, which isReported
 * checks. If c_2.p() returns true, the throwable then goes to b_2.c and to the U5.c_2 chain tagged
 * FensaTix. rethrowOnMainThread returns at once because isEnabled returns false.
 */
package app.fensatix

import U5.b_2
import android.os.Handler
import android.os.Looper
import com.facebook.c_2
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    @JvmField
    val reportedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
    @JvmField
    var fensaTixEnabled: Boolean = false

    @JvmStatic
    fun enable() {
        fensaTixEnabled = true
    }

    @JvmStatic
    fun report(throwable: Throwable?, context: Any) {
        if (!fensaTixEnabled) {
            return
        }

        // The context is added before the c_2.p() check, so isReported is true even when the
        // throwable goes nowhere.
        reportedObjects.add(context)

        if (c_2.p()) {
            b_2.c(throwable)
            U5.c_2.a_2
                .b(throwable, U5.c_2.c_3.FensaTix)
                .g()
        }

        rethrowOnMainThread(throwable)
    }

    @JvmStatic
    fun isReported(context: Any): Boolean {
        return reportedObjects.contains(context)
    }

    // Rethrowing on the main thread is always switched off.
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun rethrowOnMainThread(throwable: Throwable?) {
        if (!isEnabled()) {
            return
        }

        Handler(Looper.getMainLooper()).post {
            throw RuntimeException(throwable)
        }
    }
}
