/*
 * Base class for one gRPC connection to a server chosen by the injected GrpcChannelMgr. It opens
 * an OkHttp channel, either plaintext or TLS with bundled certificates, tracks the connected state
 * and publishes it on a BehaviorSubject, and builds request messages that carry keys derived by
 * CryptoUtils. Subclasses drive the stream: they call connectGrpc, report success through
 * updateConnectionState, and send stream end or failure to onBiStreamComplete, onBiStreamError or
 * onChannelError. Those tear down the channel and may schedule a backoff reconnect that calls
 * onReconnectTimeout. Heartbeats are one-shot DelayedTasks that the subclass re-arms through
 * scheduleHeartbeat.
 */
package app.messaging

import io.grpc.ManagedChannel
import io.grpc.ManagedChannelBuilder
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.Status
import io.grpc.ForwardingClientCall
import io.grpc.ForwardingClientCallListener
import io.grpc.okhttp.OkHttpChannelBuilder
import app.di.CoreProvider
import android.content.Context
import java.io.BufferedInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.Random
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import app.session.Session
import app.util.AppLog
import app.util.CryptoUtils
import app.util.LogTags
import app.util.Logger
import app.proto.ClientInfo
import app.proto.KeyValue
import app.proto.SessionInfo
import app.proto.Response2
import app.net.HttpException
import app.device.AppSignatureHash
import app.device.DeviceManager
import device.DeviceConfig
import io.reactivex.rxjava3.subjects.BehaviorSubject
import dagger.hilt.android.EntryPointAccessors

/**
 * 基础 gRPC 连接管理。
 */
abstract class GrpcConnectionBase(private var app: Context) {
    private var connected: Boolean = false // 是否已连接
    @JvmField protected var channel: ManagedChannel? = null
    protected val clientType: Int = 2            // 客户端类型
    private var retryCount: Int = 0               // 重连次数
    private var heartbeatTask: DelayedTask? = null           // 心跳任务
    private var reconnectTask: DelayedTask? = null          // 重连任务
    private var serverInfo: ServerEndpoint? = null

    // 服务提供
    private val serverProvider: GrpcChannelMgr
    private val sessionStore: Session
    @JvmField protected val clientInfo: DeviceManager
    @JvmField protected val appInfo: AppSignatureHash

    /**
     * Starts at a random value in 0..999 and only increases. Each buildMessageRequest takes the
     * current value, so successive requests get distinct seqNo and secKey values.
     */
    private var requestSeq: Long = Random().nextInt(1000).toLong()
    /**
     * Starts as false so that a new subscriber immediately receives the current state.
     */
    private var connectionState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    // region 抽象方法

    protected abstract fun onHeartbeat()
    protected abstract fun onReconnectTimeout()

    // endregion

    // region 接口

    fun getChannel(): ManagedChannel? = channel                // gRPC Channel
    open fun isConnected() = connected     // 是否已连接
    fun getConnectionState(): BehaviorSubject<Boolean> = connectionState

    // endregion

    // region 初始化

    init {
        // Dependencies come from the Hilt entry point on the application, so construction needs a
        // context whose application is set up for Hilt.
        val provider = EntryPointAccessors.fromApplication(app, CoreProvider::class.java)
        serverProvider = provider.getGrpcServerMgr()
        sessionStore = provider.getSession()
        clientInfo = provider.getDeviceMgr()
        appInfo = provider.getVersionMgr()
    }

    // endregion


    // region 数据获取

    // 获取设备 ID
    fun getDeviceId(): String = clientInfo.deviceId

    protected class LogSanitizingInterceptor : ClientInterceptor {
        override fun <ReqT : Any?, RespT : Any?> interceptCall(
            method: MethodDescriptor<ReqT, RespT>,
            callOptions: CallOptions,
            next: Channel
        ): ClientCall<ReqT, RespT> {
            val call = next.newCall(method, callOptions)
            // Every call on the channel is wrapped, so outgoing messages, responses and the close
            // status are all logged through toSafeLogString.
            return ClientCallLogger(call, method, this)
        }

        class ClientCallLogger<ReqT : Any?, RespT : Any?>(
            delegate: ClientCall<ReqT, RespT>,
            private val method: MethodDescriptor<ReqT, RespT>,
            private val owner: LogSanitizingInterceptor
        ) : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(delegate) {
            override fun sendMessage(message: ReqT) {
                Logger.debug("[gRPC] send method=${method.fullMethodName} req=${owner.toSafeLogString(message)}")
                super.sendMessage(message)
            }

            override fun start(responseListener: ClientCall.Listener<RespT>, headers: Metadata) {
                Logger.debug("[gRPC] start method=${method.fullMethodName}")
                // The listener is wrapped here because responses reach the call only through the
                // listener passed to start.
                super.start(ResponseLogger(responseListener, method, owner), headers)
            }
        }

        class ResponseLogger<RespT : Any?>(
            delegate: ClientCall.Listener<RespT>,
            private val method: MethodDescriptor<*, RespT>,
            private val owner: LogSanitizingInterceptor
        ) : ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(delegate) {
            override fun onMessage(message: RespT) {
                Logger.debug("[gRPC] recv method=${method.fullMethodName} resp=${owner.toSafeLogString(message)}")
                super.onMessage(message)
            }

            override fun onClose(status: Status, trailers: Metadata) {
                Logger.debug("[gRPC] close method=${method.fullMethodName} code=${status.code} desc=${status.description.orEmpty()}")
                super.onClose(status, trailers)
            }
        }

        // 日志脱敏：隐藏密钥字段并截断过长内容
        private fun toSafeLogString(message: Any?): String {
            if (message == null) {
                return "null"
            }
            // The text is flattened so each log entry stays on one line. The masks below then
            // replace each quoted value after sessionKey:, secKey: or appKey: with *** and keep
            // the quotes, e.g. secKey: "abc" becomes secKey: "***".
            val raw = message.toString().replace('\n', ' ')
            val sanitized = raw.replace(Regex("(sessionKey:\\s*\").*?(\")"), "\$1***\$2")
                .replace(Regex("(secKey:\\s*\").*?(\")"), "\$1***\$2")
                .replace(Regex("(appKey:\\s*\").*?(\")"), "\$1***\$2")
            // Output is capped after masking: a 300-character string becomes its first 260
            // characters plus "...", 263 characters in all.
            return if (sanitized.length > 260) {
                sanitized.take(260) + "..."
            } else {
                sanitized
            }
        }
    }

    // 获取应用密钥
    fun getAppKey(): String = clientInfo.adId

    fun getAppInfo(): AppSignatureHash = appInfo

    // 获取应用验签和密钥
    fun getSecKey(): String = appInfo.hash

    // 获取会话 ID
    fun getSessionId(): String = sessionStore.sessionId

    // 获取用户 ID
    fun getUserId(): String = sessionStore.userId

    // 获取客户端 ID
    fun getClientId(): String = DeviceConfig.getInstance().clientId

    // 获取服务端地址
    fun getServerHost(): String? = this.serverProvider.getServer()?.getHost()

    // 获取会话
    fun getSessionStore(): Session = sessionStore

    // endregion


    // region 连接管理

    // 连接 gRPC 服务器
    fun connectGrpc(): Boolean {
        // Shuts down any previous channel and clears connected first, so a failed attempt leaves
        // no channel behind. A true result only means a channel was built; connected is set later
        // through updateConnectionState.
        disconnectGrpc()
        try {
            val server = this.serverProvider.getServer() ?: return false
            channel = openChannel(server.getHost(), server.getPort(), server.isPlaintext())
            Logger.debug("${LogTags.tagOf(this)} Connecting gRPC server ${server.getHost()}:${server.getPort()}")
            return channel != null
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }

    /**
     * Open so that subclasses can react to every state change; disconnectGrpc and
     * updateConnectionState both go through it.
     */
    protected open fun setConnected(value: Boolean) {
        connected = value
    }

    /**
     * 更新连接状态并记录日志。
     */
    fun updateConnectionState(connected: Boolean) {
        setConnected(connected)
        this.serverInfo?.recordResult(connected)
        if (connected) {
            // A successful connection restarts the reconnect backoff from its first step.
            retryCount = 0
            Logger.debug("${LogTags.tagOf(this)} service connected")
            this.connectionState.onNext(true)
        } else {
            Logger.debug("${LogTags.tagOf(this)} service disconnected")
            this.connectionState.onNext(false)
        }
    }

    /**
     * 创建 SSL 上下文（如果使用 TLS 连接）。
     * 从 assets/grpc.crt 加载自定义证书，用于 TLS 连接。
     */
    private fun createSslContext(context: Context): SSLContext? {
        try {
            val ks: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with null creates an empty store, so when the server is verified only the
            // certificates read from grpc.crt below are used, not the system store.
            ks.load(null, null)
            val keyRootCA = context.assets.open("grpc.crt")
            val bis = BufferedInputStream(keyRootCA)
            val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
            var certIndex = 0
            bis.use {
                // Reads certificates one after another while bytes remain, so the asset may hold
                // several. Each certificate gets its own alias through the incrementing index.
                while (bis.available() > 0) {
                    val cert = certificateFactory.generateCertificate(bis)
                    ks.setCertificateEntry("*.chatserver.example-${certIndex++}", cert)
                }
            }
            val factory: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(ks)
            val trustManagers: Array<TrustManager> = factory.trustManagers
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagers, null)
            return sslContext
        } catch (e: Exception) {
            // Any failure, such as a missing asset, yields null, which makes openChannel return
            // null and connectGrpc return false.
            AppLog.logException(e)
        }
        return null
    }

    // 断开 gRPC 连接
    protected open fun disconnectGrpc() {
        // shutdown() starts an orderly shutdown in which calls already in progress may finish and
        // new calls are rejected. The reference is cleared even if shutdown() throws.
        try { channel?.shutdown() }
        catch (e: Exception) { Logger.error(e) }
        channel = null
        setConnected(false)
    }

    /**
     * 打开指定主机/端口的新 ManagedChannel；plaintext 为 false 时使用 TLS。
     */
    private fun openChannel(host: String, port: Int, plaintext: Boolean): ManagedChannel? {
        try {
            val b: OkHttpChannelBuilder = OkHttpChannelBuilder.forAddress(host, port).intercept(LogSanitizingInterceptor())

            if (!plaintext){
                // Without an SSL context no channel is built; the code does not fall back to
                // plaintext.
                val sslContext = createSslContext(app) ?: return null
                if( b.sslSocketFactory(sslContext.socketFactory) == null)
                    return null
            }
            else {
                b.usePlaintext()
            }

            return b.build()
        } catch (e: Exception) {
            Logger.error(e)
        }
        return null
    }

    // 是否权限错误
    protected fun isPermissionDenied(throwable: Throwable?): Boolean {
        if (throwable is Throwable)
            // Status.fromThrowable yields UNKNOWN when the throwable carries no gRPC status, so
            // such errors return false.
            if (Status.fromThrowable(throwable).code.value() == 7) //PERMISSION_DENIED
                return true
        return false
    }

    // endregion

    // region 数据转换

    // 创建查询数据请求
    protected fun buildMessageRequest(): SessionInfo {
        // A non-numeric userId is sent as 0. secKey is derived from sessionId, userId, appKey and
        // seq concatenated in that order, e.g. "s" + "42" + "k" + 5 gives "s42k5".
        val seq = requestSeq++
        return SessionInfo.newBuilder()
            .setUserId(getUserId().toLongOrNull() ?: 0L)
            .setSessionKey(getSessionId())
            .setDevId(getDeviceId())
            .setSeqNo(seq)
            .setSecKey(CryptoUtils.buildKeyLeftRight(getSessionId() + getUserId() + getAppKey() + seq))
            .build() as SessionInfo
    }

    // 创建参数
    protected fun newStringParam(key: String, value: String) = KeyValue.newBuilder().setKey(key).setValue(value).build() as KeyValue

    // 创建参数
    protected fun newIntParam(key: String, value: Int) = KeyValue.newBuilder().setKey(key).setValue(value.toString()).build() as KeyValue

    // 解析 KeyValue 列表
    protected fun toMap(array: List<KeyValue>): HashMap<String, String> = HashMap<String, String>().apply {
        for (kv in array) {
            // A later duplicate key overwrites an earlier one, whereas findParam returns the first
            // match.
            this[kv.getKey()] = kv.getValue()
        }
    }

    // 查找 KeyValue 列表中的值
    protected fun findParam(params: List<KeyValue>, key: String): String? = params.firstOrNull { it.getKey() == key }?.getValue()

    // 创建客户端请求
    fun buildBiStreamRequest() = ClientInfo.newBuilder()
        .setAppId(getClientId())
        .setVersion(appInfo.versionName)
        .setLang(clientInfo.language)
        .setOs(clientType)
        .setAppKey(CryptoUtils.buildKeyLeftRight(getAppKey()+getClientId()+getDeviceId()+getSecKey()+clientType+appInfo.versionName))
        .build() as ClientInfo

    // endregion

    // region BiStream 处理

    // BiStream 完成
    protected fun onBiStreamComplete(isAuthenticated: Boolean) {
        // Performs the same teardown as onBiStreamError and onChannelError, and also tells the
        // server manager that the stream finished. Exceptions are caught here but not in the other
        // two.
        Logger.debug("${LogTags.tagOf(this)} onBiStreamChannelComplete")
        try {
            updateConnectionState(false)
            disconnectGrpc()
            this.serverProvider.onStreamCompleted()
            // Reconnects unless an authenticated stream ended with an invalid session. For
            // example, isAuthenticated=true with isValid()=false stays down, while an
            // unauthenticated stream always retries.
            if (!isAuthenticated || this.sessionStore.isValid())
                scheduleReconnect()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // BiStream 错误
    protected fun onBiStreamError(throwable: Throwable, isAuthenticated: Boolean) {
        Logger.debug("${LogTags.tagOf(this)} onBiStreamChannelError ${throwable.javaClass.simpleName}: ${throwable.message}")
        Logger.error(throwable)
        updateConnectionState(false)
        disconnectGrpc()
        if (!isAuthenticated || this.sessionStore.isValid())
            scheduleReconnect()
    }

    // 通道错误
    protected fun onChannelError(isAuthenticated: Boolean) {
        Logger.debug("${LogTags.tagOf(this)} onChannelError")
        updateConnectionState(false)
        disconnectGrpc()
        if (!isAuthenticated || this.sessionStore.isValid())
            scheduleReconnect()
    }

    /**
     * 安排自动重连任务。
     * 延迟计算：
     *  - 基础值：retryCount * 2000ms（每次增加 2 秒）
     *  - 下限：允许快速重试时为 2000ms，否则为 min(failedAttempts * 2, 60) * 1000ms
     *  - 钳位：最多 60000ms
     */
    protected open fun scheduleReconnect() {
        try {
            // Cancelling first keeps at most one reconnect pending.
            this.reconnectTask?.cancel()
            val delayMs = if (this.serverProvider.shouldRetryQuickly()) {
                2 * 1000
            } else {
                val server = this.serverProvider.getServer()
                // With no server the attempt count is treated as 1, which gives a 2000 ms floor.
                // With 40 failures the count is 80, capped to 60, which gives a 60000 ms floor.
                val retry = (server?.getFailedAttempts() ?: 1) * 2
                retry.coerceAtMost(60) * 1000
            }
            // Example: the third retry gives 6000 ms, raised to a 10000 ms floor. The 60000 ms cap
            // is reached at retry 30. retryCount is reset once a connection succeeds.
            var interval = (++retryCount) * 2 * 1000
            // With quick retry, the 2000 ms floor never raises the interval, because the first
            // retry already gives 2000 ms.
            interval = interval.coerceAtLeast(delayMs)
            interval = interval.coerceAtMost(60 * 1000)
            this.reconnectTask = DelayedTask().apply {
                // The task runs once; another reconnect happens only if a later failure calls
                // scheduleReconnect again.
                this.schedule(interval, false) { onReconnect() }
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    // 手动断开连接
    fun disconnect() {
        disconnectGrpc()
    }

    // 重新连接
    protected fun onReconnect() {
        // The subclass decides what reconnecting means.
        onReconnectTimeout()
    }

    // endregion

    // region 响应处理

    // 检查是否成功
    protected fun isSuccess(response: Response2) = response.getRetCode() == Response2.RetCode.ST_SUCCESS

    // 检查响应错误
    protected fun getResponseError(response: Response2): Exception? = if (this.isSuccess(response)) null
        else HttpException(response.getRetCodeValue(), response.getMessage())

    // endregion

    // 安排心跳
    protected fun scheduleHeartbeat(interval: Int) {
        cancelHeartbeat() // 取消心跳
        this.heartbeatTask = DelayedTask().apply {
            // The task does not repeat: each heartbeat fires once. Periodic heartbeats need
            // scheduleHeartbeat to be called again, and each call replaces any pending heartbeat.
            this.schedule(interval, false) { onHeartbeat() }
        }
    }

    // 取消心跳
    protected fun cancelHeartbeat() {
        // Null-safe, so it does nothing before the first scheduleHeartbeat.
        this.heartbeatTask?.cancel()
    }

}
