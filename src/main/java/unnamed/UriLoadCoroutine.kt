/*
 * Feeds one loader's output into a shared update channel and, separately, resets a video trimmer
 * and launches its load job. Each instance owns one loader index. All instances share the
 * remaining counter, so the counter must start at the number of loaders.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.util.concurrent.atomic.AtomicInteger

class UriLoadCoroutine(private val loaders: Array<DataFlow>, private val index: Int, private val remaining: AtomicInteger, private val channel: UpdateChannel) {
    suspend fun loadAll() {
        try {
            val loader = loaders[index]
            // Emissions go through an emitter that carries this loader's index along with the
            // channel.
            loader.collect(IndexedEmitter(channel, index))
        } finally {
            // The last source to finish closes the shared channel
            if (remaining.decrementAndGet() == 0) {
                Subscription.close(channel)
            }
        }
    }
    fun start(trimmer: VideoTrimmer, context: Context, uri: Uri, quality: Int, bandwidth: Int) {
        trimmer.sourceUri = uri
        trimmer.qualityLevel = quality
        trimmer.bandwidth = bandwidth
        // Earlier error, progress and export state are cleared before launching, so each load
        // starts from an empty state.
        trimmer.errorState.post(null)
        trimmer.progressState.post(null)
        trimmer.exporting.updateState(null, false)

        CoroutineLauncher.launch(
            Sha256Util.getScope(trimmer),
            null,
            LoadJob(quality, trimmer, context, uri, null),
            3
        )
    }
}
