/*
 * Runs one of two repeating loops for a PlayCenterViewImpl, chosen by kind: one counts
 * owner.sleepRemainingSecs down and stops playback at zero, the other counts playing seconds of
 * radio and podcast items and logs milestone events. invoke builds a fresh instance through
 * create, which keeps the receiver in scope, and then runs invokeSuspend. label 0 means first
 * entry and label 1 means resumption after Delays.delay returned COROUTINE_SUSPENDED. Every pass rechecks
 * lk1.d on the stored scope and returns Unit when it is false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

// Kind 0: sleep-timer countdown, ticking once a second.
// Kind 1: effective-listening tracker, ticking once a second.
class PlayTimerLambda(
    val owner: PlayCenterViewImpl,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 on first entry and 1 after every suspended wait; any other value reaches the failure
     * branch.
     */
    var label = 0
    /**
     * Receiver given to invoke, kept across suspensions so each resumption can cast it back to CoroutineScope
     * and test it again.
     */
    var scope: Any? = null

    /**
     * Each run gets a new instance with its own label and scope; any kind other than 0 becomes 1
     * here.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> {
                val lambda = PlayTimerLambda(owner, completion as Continuation<Any?>, 0)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
            else -> {
                val lambda = PlayTimerLambda(owner, completion as Continuation<Any?>, 1)
                lambda.scope = value
                return lambda as Continuation<Unit>
            }
        }
    }

    /**
     * Every call starts a new run from label 0 and returns Unit on an immediate exit, or
     * COROUTINE_SUSPENDED once the first wait suspends.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val receiver = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        when (kind) {
            0 -> return (create(receiver, continuation) as PlayTimerLambda).invokeSuspend(Result.success(Unit))
            else -> return (create(receiver, continuation) as PlayTimerLambda).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val sc = scope as CoroutineScope
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        // The countdown never starts when the timer is already at or below zero.
                        if (!lk1.d(sc)) return Unit
                        if (owner.sleepRemainingSecs <= 0) return Unit
                        scope = sc; label = 1
                        if (Delays.delay(1_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    // On resumption a failed result is rethrown here, which ends the loop before
                    // any further tick.
                    1 -> result.throwOnFailure()
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Each tick follows a wait. Starting at 3, the ticks give 2, then 1, then 0; at 0
                // playback stops, the job is cancelled and cleared, and the check below returns
                // Unit.
                while (true) {
                    val pv = owner
                    pv.sleepRemainingSecs--
                    pv.updateSleepDisplay()
                    if (pv.sleepRemainingSecs <= 0) {
                        pv.stopPlayback()
                        pv.sleepTimerJob?.cancel(null)
                        pv.sleepTimerJob = null
                    }
                    if (!lk1.d(sc)) return Unit
                    // Checked after the tick so the final display update and the stop both happen
                    // before the loop exits.
                    if (pv.sleepRemainingSecs <= 0) return Unit
                    scope = sc; label = 1
                    if (Delays.delay(1_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
            else -> {
                val sc = scope as CoroutineScope
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        if (!lk1.d(sc)) return Unit
                        scope = sc; label = 1
                        if (Delays.delay(1_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    val s = owner.mediaSession
                    // A second counts only while status is PLAYING, a play session id exists and
                    // the item is RADIO or PODCAST; otherwise the loop just waits again.
                    if ((s.status as PlaybackStatus) == PlaybackStatus.PLAYING) {
                        val playSessionId = (s.player as PlayerController).session.playSessionId
                        if (playSessionId != null) {
                            val ctx = s.currentItem as PlaybackItem
                            val type = ctx.type
                            if (type == ContentType.RADIO || type == ContentType.PODCAST) {
                                // The counter is kept on the session and nothing here resets it,
                                // so it keeps growing across ticks and across separate runs of
                                // this loop.
                                s.listenedSeconds++
                                val logger = s.eventLogger as EventLogger
                                val isRadio = type == ContentType.RADIO
                                // Radio events send the item id as radio_station_id; podcast
                                // events send stationId, or an empty string, plus the item id as
                                // podcast_id.
                                val params: Map<String, Any?> = if (isRadio) mapOf("radio_station_id" to ctx.id)
                                             else mapOf("radio_station_id" to (ctx.stationId ?: ""), "podcast_id" to (s.currentItem as PlaybackItem).id)
                                // effective_ms is seconds times 1,000 in Int arithmetic, so 30
                                // listened seconds give 30000.
                                val full = params + mapOf<String, Any?>("play_session_id" to playSessionId, "effective_ms" to s.listenedSeconds * 1_000)
                                // Logged once at 30 s because reported30s is set first; the third
                                // argument joins the event name, "|" and the play session id.
                                if (s.listenedSeconds >= 30 && !s.reported30s) { s.reported30s = true; val n = if (isRadio) "radio_listen_30s" else "podcast_listen_30s"; logger.invoke(n, full, StringHelper.concat(n, "|", playSessionId), "PlayCenterMgr.trackEffectiveListeningIfNeeded") }
                                // Same rule at 180 s with reported3min; each milestone fires on
                                // the first tick that reaches it while its flag is still unset.
                                if (s.listenedSeconds >= 180 && !s.reported3min) { s.reported3min = true; val n = if (isRadio) "radio_listen_3min" else "podcast_listen_3min"; logger.invoke(n, full, StringHelper.concat(n, "|", playSessionId), "PlayCenterMgr.trackEffectiveListeningIfNeeded") }
                            }
                        }
                    }
                    if (!lk1.d(sc)) return Unit
                    scope = sc; label = 1
                    if (Delays.delay(1_000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
            }
        }
    }
}
