/*
 * On each data store emission, copies the float preference under key into progress.
 */
package unnamed

import kotlin.jvm.internal.Ref

suspend fun PreferencesHolder.collectProgress(
  key: String,
  progress: Ref.FloatRef,
): Any? =
  dataStore().data
    .collectWith {
      progress.element = it[key.toFloatPreferencesKey()] ?: progress.element
    }
