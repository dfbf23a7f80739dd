/*
 * Looks up the stored boolean for key and copies it into ref when present. Any failure is
 * swallowed, and the function always returns true.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun BooleanFetchContinuation(bm: PreferencesMap, scope: TaskScope, key: String, ref: Ref.BooleanRef): Boolean {
    try {
        (bm.read(PreferenceKeys.booleanKey(key)) as Boolean?)?.let { ref.element = it }
    } catch (ignored: Throwable) {}
    return true
}
