/*
 * Turns callback-based MeasurementManager calls into suspending functions. Each working call wraps
 * the caller's continuation in a cancellable one, sets up cancellation, starts the request with an
 * executor and an OutcomeCallback that resumes that continuation, and returns awaitResult to
 * suspendCoroutineUninterceptedOrReturn.
 */
package unnamed

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Suspending wrapper around [MeasurementManager]. */
abstract class MeasurementClient(
    @JvmField val mMeasurementManager: MeasurementManager
) {
    open suspend fun getMeasurementApiStatus(): Int = suspendCoroutineUninterceptedOrReturn { c ->
        val continuation = CancellableCallbackContinuation(1, c.intercepted())
        // Cancellation is set up before the request starts, so it is in place however quickly the
        // callback fires.
        continuation.setUpCancellation()
        mMeasurementManager.getMeasurementApiStatus(
            SimpleExecutor(4),
            OutcomeCallback(continuation)
        )
        // This value decides the outcome: it is either a result that is already available or the
        // marker that makes the caller suspend until the callback resumes it.
        continuation.awaitResult()
    }

    open suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) {
        // The type is Any? because only completion matters here; the result is discarded.
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            val continuation = CancellableCallbackContinuation(1, c.intercepted())
            continuation.setUpCancellation()
            mMeasurementManager.registerSource(
                attributionSource,
                inputEvent,
                SimpleExecutor(4),
                OutcomeCallback(continuation)
            )
            continuation.awaitResult()
        }
    }

    open suspend fun registerTrigger(
        trigger: Uri
    ) {
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            val continuation = CancellableCallbackContinuation(1, c.intercepted())
            continuation.setUpCancellation()
            mMeasurementManager.registerTrigger(
                trigger,
                SimpleExecutor(4),
                OutcomeCallback(continuation)
            )
            continuation.awaitResult()
        }
    }

    open suspend fun deleteRegistrations(
        deletionRequest: RegistrationDeletionRequest?
    ) {
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            val continuation = CancellableCallbackContinuation(1, c.intercepted())
            continuation.setUpCancellation()
            mMeasurementManager.deleteRegistrations(
                DeletionRequest.Builder()
                    .setDeletionMode(deletionRequest!!.deletionMode)
                    .setMatchBehavior(deletionRequest.matchBehavior)
                    .setStart(deletionRequest.start)
                    .setEnd(deletionRequest.end)
                    .setDomainUris(deletionRequest.domainUris)
                    .setOriginUris(deletionRequest.originUris)
                    .build(),
                SimpleExecutor(4),
                OutcomeCallback(continuation)
            )
            continuation.awaitResult()
        }
    }

    // Always fails with a NullPointerException.
    open suspend fun registerWebSource(
        request: WebSourceRequest?
    ) {
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            CancellableCallbackContinuation(1, c.intercepted()).setUpCancellation()
            @Suppress("UNUSED_VARIABLE")
            val manager = mMeasurementManager
            throw NullPointerException()
        }
    }

    // Always fails with a NullPointerException.
    open suspend fun registerAppSource(
        request: AppSourceRequest?
    ) {
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            CancellableCallbackContinuation(1, c.intercepted()).setUpCancellation()
            @Suppress("UNUSED_VARIABLE")
            val manager = mMeasurementManager
            throw NullPointerException()
        }
    }

    // Always fails with a NullPointerException.
    open suspend fun registerWebTrigger(
        request: WebTriggerRequest?
    ) {
        suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            CancellableCallbackContinuation(1, c.intercepted()).setUpCancellation()
            @Suppress("UNUSED_VARIABLE")
            val manager = mMeasurementManager
            throw NullPointerException()
        }
    }
}
