package unnamed

/**
 * Configuration for a gRPC server.
 */
data class GrpcServerConfiguration(
    val host: String,
    val port: Int,
    val enableSsl: Boolean
)
