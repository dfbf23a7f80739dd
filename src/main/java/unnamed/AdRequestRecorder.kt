/*
 * Records the outcome of one ad request into a shared RequestTracker, and can also hold text
 * layout parameters together with a change flag. The generic slots take different types depending
 * on the constructor. The callbacks cast the slots to request types, so they need the
 * seven-argument constructor. updateParams casts them to layout types, so it needs the
 * five-argument one. Both callbacks measure latency from startTime and update the tracker while
 * holding its lock.
 */
package unnamed

import android.os.SystemClock
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

class AdRequestRecorder : RequestCallback {

    /**
     * In the request form this is the elapsedRealtime base; in the layout form it holds the
     * computed size.
     */
    var startTime: Long
    var requestKey: Any? = null
    var requestInfo: Any? = null
    var adUnitId: Any? = null
    var adFormat: Any? = null
    var extraData: Any? = null
    /**
     * Either the RequestTracker or a state value created as true, depending on the constructor.
     */
    val stateHolder: Any?

    constructor(layoutDirection: LayoutDirection, density: Density, fontResolver: FontResolver, style: TextStyle, extra: Any?) {
        this.requestKey = layoutDirection
        this.requestInfo = density
        this.adUnitId = fontResolver
        this.adFormat = style
        this.extraData = extra
        this.stateHolder = androidx.compose.runtime.mutableStateOf(true)

        // This runs after all slots are set, because it reads the style, density and font resolver
        // back from them.
        this.startTime = ParamsHelper.computeSize(this.adFormat as TextStyle, this.requestInfo as Density, this.adUnitId as FontResolver)
    }

    constructor(tracker: RequestTracker, startTime: Long, loadRequest: LoadRequest, adRequest: AdRequest, adUnitId: String, eventBuilder: EventBuilder, requestInfo: AdRequestInfo) {
        this.startTime = startTime
        this.requestKey = loadRequest
        this.requestInfo = adRequest
        this.adUnitId = adUnitId
        this.adFormat = eventBuilder
        this.extraData = requestInfo
        this.stateHolder = tracker
    }

    override fun onFailure(exception: Throwable) {
        val requestTracker = (stateHolder as RequestTracker)
        // Latency is measured in milliseconds on the elapsedRealtime clock, which does not jump
        // when the wall clock changes.
        val elapsedTime = SystemClock.elapsedRealtime() - startTime
        val cause: Throwable = exception
        val timeout = cause is TimeoutException
        var intValue: Int
        var errorCode: Int? = null

        // The checks run in order and the first matching type wins. For example, a
        // TimeoutException gives 2, and a type that matches nothing gives 6.
        if (timeout) {
            intValue = 2
        } else if (cause is FailedException) {
            intValue = 3
        } else if (cause is CancellationException) {
            intValue = 4
        } else if (cause is StoppedException) {
            intValue = 5
        } else if (cause is AdRequestException) {
            // An AdRequestException whose converted error has a equal to 3 gets 1; any other gets
            // 6.
            intValue = if (AdErrors.toAdError(cause).a == 3) 1 else 6

            val flag = AdFlags.includeErrorCode
            val flagReader = AdClientConfig.instance.flags
            val isFlagTrue = flagReader.get(flag) as Boolean

            // errorCode stays null unless the flag is on and the cause is an AdException carrying
            // a non-null error.
            if (isFlagTrue && (cause is AdException)) {
                val error = cause.error
                if (error != null) {
                    errorCode = error.a
                }
            }
        } else {
            intValue = 6
        }

        val safeThrowable = if (cause is AdException) cause else null
        // Locking the tracker serializes logging, record writes and listener calls with other
        // recorders that share the same tracker.
        synchronized(requestTracker) {

            if (requestTracker.loggingEnabled) {
                requestTracker.logger.logResult(
                    this.requestKey as LoadRequest,
                    this.requestInfo as AdRequest,
                    intValue,
                    safeThrowable,
                    elapsedTime
                )
            }

            val flag = AdFlags.logAdapterResponses
            val flagReader = AdClientConfig.instance.flags
            if (flagReader.get(flag) as Boolean) {
                requestTracker.eventSink.report(
                    (this.adFormat as EventBuilder).build(
                        this.extraData as AdRequestInfo,
                        this.requestInfo as AdRequest,
                        false,
                        "",
                        "",
                        (this.requestInfo as AdRequest).label,
                        null,
                        null,
                    ),
                    (this.requestInfo as AdRequest).reportTag
                )
            }

            // Once the tracker is stopped, no record is stored and the listener is not called.
            if (!requestTracker.stopped) {
                val adRequest: AdRequest = this.requestInfo as AdRequest
                requestTracker.records[adRequest] = RequestRecord(this.adUnitId as String, adRequest.sourceId, intValue, elapsedTime, errorCode)
                var adError = AdErrors.toAdError(cause)

                // Errors whose a is neither 0 nor 3 go to the listener unchanged.
                if (adError.a != 3 && adError.a != 0) {
                    requestTracker.listener.onResult(adRequest, elapsedTime, adError, false)
                    return
                }

                // Errors caused outside the ads domain are reported with code 13
                val responseInfo = adError.d
                if (responseInfo != null && responseInfo.c != "com.google.android.gms.ads") {
                    // The replacement error keeps the original response info d.
                    adError = AdErrors.toAdError(AdException(13, adError.d))
                }
                requestTracker.listener.onResult(adRequest, elapsedTime, adError, false)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        val requestTracker = (this.stateHolder as RequestTracker)
        val elapsedTime = SystemClock.elapsedRealtime() - this.startTime

        synchronized(requestTracker) {

            if (requestTracker.loggingEnabled) {
                requestTracker.logger.logResult(this.requestKey as LoadRequest, this.requestInfo as AdRequest, 0, null, elapsedTime)
            }

            if (!requestTracker.stopped) {
                val adRequest = (this.requestInfo as AdRequest)
                // A record already in status 8 keeps that status and only receives the new
                // latency. A missing record compares as null, so it is replaced by a record with
                // status 0.
                if (requestTracker.records[adRequest]?.status != 8) {
                    requestTracker.records[adRequest] = RequestRecord(adUnitId as String, adRequest.sourceId, 0, elapsedTime, null)
                } else {
                    requestTracker.records[adRequest]?.latency = elapsedTime
                }
                requestTracker.listener.onResult(adRequest, elapsedTime, null, true)
            }
        }
    }

    companion object {
        fun updateParams(
            recorder: AdRequestRecorder,
            layoutDirection: LayoutDirection = recorder.requestKey as LayoutDirection,
            density: Density = recorder.requestInfo as Density,
            style: TextStyle = recorder.adFormat as TextStyle,
        ) {
            val fontResolver = recorder.adUnitId as FontResolver
            val extra = recorder.extraData
            val state = (recorder.stateHolder as StateValue<Any?>)
            // Layout direction is compared by identity and the other values by equals. Any
            // difference writes the new values and sets the state to true.
            if (layoutDirection !== recorder.requestKey || density != recorder.requestInfo || fontResolver != recorder.adUnitId || style != recorder.adFormat) {
                recorder.requestKey = layoutDirection
                recorder.requestInfo = density
                recorder.adUnitId = fontResolver
                recorder.adFormat = style
                (state as SnapshotStateValue).value = true
            } else if (extra != recorder.extraData) {
                recorder.extraData = extra
                (state as SnapshotStateValue).value = true
            }
        }
    }
}
