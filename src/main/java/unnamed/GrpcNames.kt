/*
 * Names that the recovered classes give to gRPC's Status: the mapping from a throwable and the
 * status codes. Each hands on to io.grpc.Status.
 */
package unnamed

import io.grpc.Status

/** io.grpc.Status.Code. */
typealias ErrorCode2 = Status.Code

/** Status.fromThrowable and the CANCELLED status under the names their callers use. */
object ErrorMapper {
    @JvmStatic
    fun fromThrowable(error: Throwable): Status = Status.fromThrowable(error)

    @JvmStatic
    fun map(error: Throwable): Status = Status.fromThrowable(error)

    @JvmField
    val cancelled: Status = Status.CANCELLED
}

/** Status.withDescription under the name its callers use. */
fun Status.withMessage(description: String?): Status = withDescription(description)
