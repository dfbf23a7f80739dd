/*
 * Collects the data store's flow with a FetchStage bound to the given scope, key and shared
 * running total, and returns the collection result.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DataFetchCoroutine(
    val repository: DataStorePreferences,
    val key: String,
    val total: Ref.DoubleRef
) {
    suspend fun run(scope: TaskScope): Any? {
        val flow = repository.getDataStore().data
        val collector = FetchStage(scope, this.key, this.total, null)
        return FlowUtils.collectFlow(flow, collector)
    }
}
