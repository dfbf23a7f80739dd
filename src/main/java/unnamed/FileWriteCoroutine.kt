/*
 * Wraps one of two suspend jobs as a callable suspend function, chosen by which constructor built
 * it. Mode 0 runs an EnvelopeBlock for a ChannelHost in the envelope's caller context, then
 * settles the envelope's completion with the outcome. Mode 1 writes a value to a file through its
 * writer and syncs it to disk.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.coroutineContext

class FileWriteCoroutine private constructor(
    private val mode: Int,
    private val owner: Any?,
    private val target: Any?,
    private val value: Any?,
) : suspend () -> Any {

    constructor(host: ChannelHost, envelope: RequestEnvelope) : this(0, host, envelope, null)

    constructor(target: FileWriteTarget, value: Any?) : this(1, null, target, value)

    /**
     * Any mode other than 0 is treated as the file write.
     */
    override suspend fun invoke(): Any = when (mode) {
        0 -> {
            val host = owner as ChannelHost
            val envelope = target as RequestEnvelope
            val completion = envelope.completion
            // completes the envelope with the block's result or its failure
            val result = runCatching {
                // The caller context is combined with the current coroutine context, and the
                // current one's elements win where both define the same key.
                CoroutineLauncher.withContext(
                    envelope.callerContext.plus(coroutineContext),
                    EnvelopeBlock(host, envelope, null),
                )
            }
            val error = result.exceptionOrNull()
            // Failures are delivered through the completion instead of being thrown, so the
            // invoker returns normally.
            if (error == null) completion.complete(result.getOrNull()) else completion.completeExceptionally(error)
        }
        else -> {
            val writeTarget = target as FileWriteTarget
            try {
                FileOutputStream(writeTarget.file).use { outputStream ->
                    writeTarget.writer.write(value, OutputStreamWrapper(outputStream))
                    // Forces the written bytes to the storage device before the stream closes, so
                    // a normal return means the data has reached it.
                    outputStream.fd.sync()
                }
            } catch (e: Exception) {
                // A missing file or directory is rewrapped with the file's parent path; other
                // exceptions propagate unchanged.
                throw if (e is FileNotFoundException) FileErrors.wrapMissingFile(writeTarget.file.parent, e) else e
            }
            Unit
        }
    }
}
