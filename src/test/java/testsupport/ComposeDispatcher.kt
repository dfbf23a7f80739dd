package testsupport

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's AndroidUiDispatcher.Main is made once per JVM, and it runs Compose's global snapshot
 * manager, which applies state written outside a composition (by view models, effects). When a test
 * ends while the dispatcher waits for its turn (a message on the main looper and a frame callback),
 * Robolectric's reset between tests drops both, and the dispatcher waits for good: in the later tests
 * of the JVM such writes stay pending, and Compose's idling, which advances frames while writes are
 * pending, never gets idle. Its callback is posted again, so that it runs what it holds and goes on.
 */
fun wakeComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback")
        .apply { isAccessible = true }.get(dispatcher) as Runnable
    Handler(Looper.getMainLooper()).post(callback)
}
