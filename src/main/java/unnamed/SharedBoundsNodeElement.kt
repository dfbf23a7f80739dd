/*
 * Creates a kh7 node from a sharedElementState and, on update, moves a flag from the old state to
 * the new one; equality and hash use only sharedElementState.
 */
package unnamed

import androidx.compose.runtime.MutableState

class SharedBoundsNodeElement(val sharedElementState: sh7) :
    re5() {
    override fun e(): me5 {
        return kh7(sharedElementState)
    }

    override fun h(me: me5) {
        with(me as kh7) {
            val previous = U
            val current = sharedElementState
            // On a change, the old state's MutableState is set false before the new one receives R, and
            // Y0() runs only when R is true; an equal state leaves the node untouched.
            if (current != previous) {
                (U.a as MutableState<Any?>).setValue(false)
                U = sharedElementState
                (current.a as MutableState<Any?>).setValue(R)
                if (R) {
                    Y0()
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? SharedBoundsNodeElement ?: return false
        return sharedElementState == otherModifier.sharedElementState
    }

    override fun hashCode(): Int {
        return sharedElementState.hashCode()
    }

    override fun toString(): String {
        return "SharedBoundsNodeElement(" +
                "sharedElementState=$sharedElementState)"
    }
}
