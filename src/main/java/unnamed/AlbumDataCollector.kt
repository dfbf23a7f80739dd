/*
 * Returns what FlowSearch.first yields for the store's data flow, matched by an EntryMatcher built
 * from the scope, outputUri and ffmpegCommand.
 */
package unnamed

import kotlin.jvm.internal.Ref

class AlbumDataCollector(
    val processor: DataStoreHolder,
    val outputUri: String?,
    val ffmpegCommand: Ref.IntRef
) : suspend (TaskScope) -> Any? {

    override suspend fun invoke(scope: TaskScope): Any? {
        val data = processor.store().data
        return FlowSearch.first(data, EntryMatcher(scope, outputUri, ffmpegCommand, null))
    }
}
