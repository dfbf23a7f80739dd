package app.config

// Where the app finds its servers when it runs on this machine: set by the tests and the start
// runner (system properties), empty otherwise so the built-in hosts are used.
object ServerSettings {
    /** Base URL of the HTTP API, e.g. http://127.0.0.1:8080. */
    @JvmStatic
    val restHost: String
        get() = System.getProperty("englishradio.rest.host", "")

    /** Host of the gRPC services. */
    @JvmStatic
    val grpcHost: String
        get() = System.getProperty("englishradio.grpc.host", "")

    @JvmStatic
    val grpcPort: Int
        get() = System.getProperty("englishradio.grpc.port", "8080").toInt()

    /** True when the gRPC host is this machine's replacement server, which speaks plaintext. */
    @JvmStatic
    val grpcPlaintext: Boolean
        get() = System.getProperty("englishradio.grpc.plaintext", "false").toBoolean()
}
