/*
 * Base for playback controllers that build signed login and session requests and, after a failure
 * or reset, schedule a delayed startPlayback with growing backoff. Subclasses supply startPlayback
 * and stopPlayback. loadData, handleError and resetAndRetry all first clear the playing state and
 * cancel pending and retry tasks. They then either call a configured callback or fall through to
 * scheduleRetry. The retry delay is coordinated across all instances through the shared
 * nextRetryTime, and updatePlayingState(true) resets the per-instance retry count so the backoff
 * restarts after a successful start.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.valsania.englishradio.EnglishRadioApp
import java.util.Random
import java.util.concurrent.atomic.AtomicLong

abstract class AbstractPlaybackController(
    app: EnglishRadioApp,
    val repository: RadioRepository2<*>
) {
    val mainHandler = Handler(Looper.getMainLooper())
    val requestCounter = AtomicLong(0)
    /**
     * The starting nonce is random in 0..999 and rises by one on every buildSignedRequest call.
     */
    var requestSequence: Long = Random().nextInt(1000).toLong()

    @JvmField
    var isLoading = false
    val playingState = LoginStateFlag(false)

    var pendingTask: SessionAdapter? = null
    var retryTask: SessionAdapter? = null
    /**
     * Number of retries since the last successful start; scheduleRetry increments it before
     * computing the delay.
     */
    var retryCount = 0

    /**
     * When set, loadData invokes it instead of scheduling a retry.
     */
    var onSuccess: (() -> Unit)? = null
    /**
     * When set, an UNAVAILABLE error in handleError invokes it instead of retrying; without it,
     * that error retries like any other.
     */
    var onUnavailable: (() -> Unit)? = null

    abstract fun startPlayback()
    abstract fun stopPlayback()

    val playbackQueue: PlaybackQueue
    val accountSession: AccountSession
    val deviceInfo: DeviceInfo2
    val authSettings: AuthSettings

    /**
     * Dependencies are pulled once from the app component and cast to their concrete types, so a
     * provider returning another type makes construction throw.
     */
    init {
        val appComponent = EntryPointHelper.resolve(app, AppEntryPoint::class.java) as AppComponent
        playbackQueue = appComponent.playbackQueueProvider.get() as PlaybackQueue
        accountSession = appComponent.accountSessionProvider.get() as AccountSession
        deviceInfo = appComponent.deviceInfoProvider.get() as DeviceInfo2
        authSettings = appComponent.authSettingsProvider.get() as AuthSettings
    }

    fun startOnMainThread() {
        runOnMainThread { startPlayback() }
    }

    fun buildLoginRequest(): LoginRequest {
        val builder = LoginRequest.newBuilder()
        val id = deviceInfo.deviceId
        builder.copyOnWrite()
        (builder.instance as LoginRequest).setDeviceId(id)
        val type = deviceInfo.platform
        builder.copyOnWrite()
        (builder.instance as LoginRequest).setPlatform(type)
        val token = authSettings.sessionToken
        builder.copyOnWrite()
        (builder.instance as LoginRequest).setToken(token)
        builder.copyOnWrite()
        (builder.instance as LoginRequest).enableTrustedDevice()
        // The signature is the SHA-256 of app id, device id, platform, token, a literal and the
        // device secret joined in exactly this order, so changing the order or any part changes
        // the digest.
        val digest = Sha256Util.sha256("${authSettings.appId}${deviceInfo.deviceId}$type${authSettings.sessionToken}2${deviceInfo.secret}")
        builder.copyOnWrite()
        (builder.instance as LoginRequest).setSignature(digest)
        return builder.build() as LoginRequest
    }

    fun buildSignedRequest(): SignedRequest {
        // 签名使用自增前的序号
        val currentSequence = requestSequence
        // Each call advances the sequence, so the next request from this instance gets the
        // following nonce.
        requestSequence = currentSequence + 1
        val builder = SignedRequest.newBuilder()
        builder.copyOnWrite()
        (builder.instance as SignedRequest).setUserId(accountSession.userId.toLong())
        builder.copyOnWrite()
        (builder.instance as SignedRequest).setAppId(authSettings.appId)
        builder.copyOnWrite()
        (builder.instance as SignedRequest).setDeviceId(accountSession.sessionKey)
        builder.copyOnWrite()
        (builder.instance as SignedRequest).setNonce(currentSequence)
        // The signed string joins user id, session key, app id and the same nonce placed in the
        // request.
        val digest = DigestUtil.hash("${accountSession.userId}${accountSession.sessionKey}${authSettings.appId}$currentSequence")
        builder.copyOnWrite()
        (builder.instance as SignedRequest).setSignature(digest)
        return builder.build() as SignedRequest
    }

    fun hasData(): Boolean {
        // True if a value is held in memory or the repository reports a stored cache.
        return repository.cache != null || repository.hasCache()
    }

    /** 重置状态；设置了 onSuccess 时直接回调，否则按需安排重试 */
    fun loadData(guardByLoginStatus: Boolean) {
        LogUtils.tag(this)
        try {
            updatePlayingState(false)
            cancelPending()

            // A configured onSuccess replaces the retry entirely.
            val callback = onSuccess
            if (callback != null) {
                callback.invoke()
                return
            }

            // With the guard on, a logged-out session schedules nothing.
            if (guardByLoginStatus && !accountSession.isLoggedIn()) return
            scheduleRetry()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleError(e: Exception, guardByLoginStatus: Boolean) {
        LogUtils.tag(this)
        e.message
        // Unlike loadData, this also releases the queue's busy flag, because
        // updatePlayingState(false) leaves it as it was.
        playbackQueue.setBusy(false)
        updatePlayingState(false)
        cancelPending()
        if (guardByLoginStatus && !accountSession.isLoggedIn()) {
            return
        }

        // Only UNAVAILABLE has a special path, and only when onUnavailable is set; every other
        // error reaches scheduleRetry.
        if (ErrorMapper.map(e).code == ErrorCode2.UNAVAILABLE) {
            val callback = onUnavailable
            if (callback != null) {
                callback.invoke()
                return
            }
        }

        scheduleRetry()
    }

    fun runOnMainThread(block: () -> Unit) {
        // On the main looper the block runs at once; from other threads it is posted, so the
        // caller returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke()
            return
        }
        mainHandler.post(Runnable {
            block.invoke()
        })
    }

    open fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun updatePlayingState(playing: Boolean) {
        setLoading(playing)
        if (playing) {
            // A successful start resets the backoff, so the next failure waits from 2 s again.
            retryCount = 0
            playbackQueue.setBusy(true)
            LogUtils.tag(this)
            playingState.setValue(true)
        } else {
            LogUtils.tag(this)
            playingState.setValue(false)
        }
    }

    /** 取消所有异步任务 */
    open fun cancelPending() {
        // Each cancellation advances requestCounter, giving a new generation number.
        requestCounter.incrementAndGet()
        pendingTask?.cancelPending()
        pendingTask = null
        retryTask?.cancelPending()
        retryTask = null
        setLoading(false)
    }

    fun scheduleRetry() {
        try {
            // The earlier retry is cancelled first, before retryTask is replaced below.
            retryTask?.cancelPending()
            // 是否存在尚未绑定回调的队列条目
            val hasIdleEntry = playbackQueue.entries.any { it.callback == null }
            // Example: with no idle entry and a next entry whose backoffSeconds is 5, this is
            // min(10, 60) * 1000 = 10000 ms; with no next entry it is 2000 ms.
            val nextEntryDelay = if (hasIdleEntry) 2000 else ((playbackQueue.nextEntry()?.backoffSeconds ?: 1) * 2).coerceAtMost(60) * 1000
            // Example: a third retry gives max(6000, 10000) = 10000 ms; a tenth gives 20000 ms;
            // anything above 60000 is capped before the 0–999 ms jitter is added.
            var delay = (++retryCount * 2000).coerceAtLeast(nextEntryDelay).coerceAtMost(60000)
            delay += kotlin.random.Random.nextInt(0, 1000)
            // 用 companion 的原子变量在所有实例间协调下一次重试时间
            val now = System.currentTimeMillis()
            // nextRetryTime only moves forward, so if another controller already booked a later
            // time, this one waits until then, spreading retries across instances.
            val retryAt = nextRetryTime.updateAndGet { current ->
                maxOf(current, now + delay)
            }
            val actualDelay = (retryAt - now).coerceAtLeast(1000)
            retryTask = SessionAdapter(2)
            retryTask?.scheduleDelayed(actualDelay.toInt()) {
                startPlayback()
            }
        } catch (e: Exception) {
            // ignore
        }
    }


    companion object {
        /** 跨所有实例共享的下一次重试时间 */
        val nextRetryTime = AtomicLong(0)

        /**
         * Builds a request from a type/value pair; createPingRequest uses it with the instance id
         * as the value.
         */
        fun createKeyValueRequest(key: String, value: String): PingRequest {
            val builder = PingRequest.newBuilder()
            builder.copyOnWrite()
            (builder.instance as PingRequest).setType(key)
            builder.copyOnWrite()
            (builder.instance as PingRequest).setValue(value)
            return builder.build() as PingRequest
        }
        fun createPingRequest(instanceId: Int): PingRequest {
            return createKeyValueRequest("pg", instanceId.toString())
        }
        fun isSuccess(response: DeviceInfo): Boolean {
            return response.status == ResponseStatus.ST_SUCCESS
        }
        /**
         * Returns null on success, otherwise an exception carrying the response's error code.
         */
        fun toResultOrNull(response: DeviceInfo): ErrorCodeException? {
            if (isSuccess(response)) return null
            return ErrorCodeException(response.errorCode, null)
        }
        fun findItemValue(list: ItemList, needType: String): String? {
            // Returns the value of the first item of the given type, or null when none matches.
            return list.firstOrNull { it.type == needType }?.value
        }
        /**
         * Same reset as handleError without error mapping: it always retries unless the login
         * guard stops it.
         */
        fun resetAndRetry(controller: AbstractPlaybackController, guardByLoginStatus: Boolean) {
            LogUtils.tag(controller)
            controller.playbackQueue.setBusy(false)
            controller.updatePlayingState(false)
            controller.cancelPending()
            if (guardByLoginStatus && !controller.accountSession.isLoggedIn()) {
                return
            }
            controller.scheduleRetry()
        }
    }
}
