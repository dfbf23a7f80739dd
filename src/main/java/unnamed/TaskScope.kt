/*
 * TaskScope: the scope that suspend tasks and launched jobs run in (kotlinx.coroutines.CoroutineScope).
 */
package unnamed

typealias TaskScope = kotlinx.coroutines.CoroutineScope
