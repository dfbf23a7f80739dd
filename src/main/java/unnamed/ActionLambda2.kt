/*
 * Shared lambda whose kind picks the action: 0 shows the dialog and returns a DialogDisposable for
 * it, while any other kind runs action only while settings are enabled.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ActionLambda2(val owner: PopupDialog, val kind: Int) : Lambda<Any>(1), Function1<Any?, Any> {
    override fun invoke(data1: Any?): Any {
        when (kind) {
            0 -> {
                owner.show()
                return DialogDisposable(owner, 1)
            }
            else -> {
                if (owner.settings.enabled) {
                    owner.action.invoke()
                }
                return Unit
            }
        }
    }
}
