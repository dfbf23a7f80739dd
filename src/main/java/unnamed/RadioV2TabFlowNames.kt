/*
 * Flow names that the RadioV2 tab's effects use: Compose's snapshotFlow and kotlinx.coroutines'
 * distinctUntilChanged, under the callers' names.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** androidx.compose.runtime.snapshotFlow: the block's value, again whenever a state it reads changes. */
fun <T> snapshotChanges(block: () -> T): Flow<T> = androidx.compose.runtime.snapshotFlow(block)

/** kotlinx.coroutines.flow.distinctUntilChanged: drops a value equal to the one before it. */
fun <T> Flow<T>.distinctValues(): Flow<T> = distinctUntilChanged()
