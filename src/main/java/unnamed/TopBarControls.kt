/*
 * TopBarControls: RxJava's stock callbacks under the callers' name (io.reactivex.rxjava3.internal.functions.Functions).
 */
package unnamed

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

object TopBarControls {
    /** The error callback of a subscriber that has none: it hands the error on to RxJavaPlugins. */
    @JvmField
    val onErrorMissing: Consumer<Throwable> = Functions.ON_ERROR_MISSING

    /** An action that does nothing. */
    @JvmField
    val emptyAction: Action = Functions.EMPTY_ACTION
}
