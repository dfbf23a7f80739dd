package app.messaging

/**
 * The list of gRPC servers that the connection picks from (GrpcServerList): the server in use, the
 * next one after a failure, and whether a quick retry is worth it.
 */
interface GrpcChannelMgr {
    fun hasAvailable(): Boolean
    fun currentServer(): ServerEndpoint?
    fun nextServer(): ServerEndpoint?
    fun addServer(host: String, port: Int, strict: Boolean)
    fun isEmpty(): Boolean

    /** The server to connect to: the current one. */
    fun getServer(): ServerEndpoint? = currentServer()

    /** A stream ended: the next connect goes to the next server that has not failed. */
    fun onStreamCompleted() {
        nextServer()
    }

    /** A reconnect may come soon while some server has not failed yet. */
    fun shouldRetryQuickly(): Boolean = hasAvailable()
}
