/*
 * Collects the repository's DataStore data flow into a DataEntryLambda, handing it the launch
 * scope, tag and shared result reference.
 */
package unnamed

import kotlin.jvm.internal.Ref

class DataCollectLambda(
    val repository: DataStorePreferences,
    val tag: String,
    val resultRef: Ref.ObjectRef<Any>
) : suspend (LaunchScope) -> Any? {
    override suspend fun invoke(scope: LaunchScope): Any? {
        return repository.getDataStore().data.collectData(
            DataEntryLambda(scope, tag, resultRef)
        )
    }
}
